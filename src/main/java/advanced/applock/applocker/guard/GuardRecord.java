/*
 * Holds one row of the guardtimes table: a package name and its count. There are no setters, and
 * the no-argument constructor leaves both fields null.
 */
package advanced.applock.applocker.guard;

public class GuardRecord {

    private String packageName;
    private Integer times;

    public GuardRecord(){}

    public GuardRecord(String packageName, Integer times){
        this.packageName = packageName;
        this.times = times;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getTimes() {
        return times;
    }
}
