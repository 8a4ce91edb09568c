/*
 * Creates guardTimes.db at version 1 with one guardtimes table keyed by an auto-increment _id.
 * GuardTimesDao and GuardRecordCursor rely on the guardPackagename and guardTimes column names
 * defined here.
 */
package advanced.applock.applocker.guard;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GuardTimesOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "guardTimes.db";
    private static final int DB_VERSION = 1;

    public GuardTimesOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table guardtimes(" +
                "_id integer primary key autoincrement, "+
                "guardPackagename varchar(128), " +
                "guardTimes integer" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
