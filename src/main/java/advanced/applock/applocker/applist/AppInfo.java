/*
 * Holds one app as shown in a list: its package name, icon, label and a lock flag. The flag starts
 * false and changes only through setLocked.
 */
package advanced.applock.applocker.applist;

import android.graphics.drawable.Drawable;

public class AppInfo{
	
	private String packageName;
	private Drawable icon;
	private String label;
	private boolean locked = false;

	public String getPackageName() {
		return packageName;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public Drawable getIcon() {
		return icon;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * 检测包名是否已被加锁
	 */
	public boolean isLocked() {
		// Returns only the flag last passed to setLocked; no store is consulted.
		return locked;
	}
	
}
