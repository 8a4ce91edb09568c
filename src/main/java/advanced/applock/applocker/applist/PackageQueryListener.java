/*
 * Receives LockedPackageStore results; only onQueried must be implemented, and the insert and
 * delete notices do nothing by default.
 */
package advanced.applock.applocker.applist;

import java.util.List;

public abstract class PackageQueryListener { 

	public abstract void onQueried(List<String> packageNames);
	
	public void onInserted(long rowId){}
	public void onDeleted(long rowsDeleted){}
	
}
