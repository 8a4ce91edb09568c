/*
 * Opens the database that LockedPackageStore keeps its package tables in. No table is made here:
 * the store creates each table on demand.
 */
package advanced.applock.applocker.applist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LockedPackageDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "lockedPackages.db";
    private static final int DB_VERSION = 1;

    public LockedPackageDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
