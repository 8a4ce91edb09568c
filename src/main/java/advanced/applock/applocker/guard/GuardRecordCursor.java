/*
 * Turns the row the wrapped cursor currently points at into a GuardRecord, finding the
 * guardPackagename and guardTimes columns by name. The caller positions the cursor first.
 */
package advanced.applock.applocker.guard;

import android.database.Cursor;
import android.database.CursorWrapper;

public class GuardRecordCursor extends CursorWrapper {
    public GuardRecordCursor(Cursor cursor) {
        super(cursor);
    }

    public GuardRecord readRecord(){
        String packageName = getString(getColumnIndex("guardPackagename"));
        int times = getInt(getColumnIndex("guardTimes"));
        return new GuardRecord(packageName, times);
    }
}
