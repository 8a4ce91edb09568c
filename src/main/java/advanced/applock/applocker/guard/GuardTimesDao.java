/*
 * Keeps a per-package count in the guardtimes table. One lazily built instance owns the writable
 * database. addRecord and incrementTimes queue their work on a one-thread executor, each inside
 * its own transaction, while queryRecord reads on the caller's thread. With a single worker,
 * queued writes run one at a time in submission order, so an addRecord followed by incrementTimes
 * for the same package sees the inserted row.
 */
package advanced.applock.applocker.guard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GuardTimesDao {

    /**
     * Holds at most 128 pending tasks. With one core and one maximum thread, a further execute is
     * refused by the executor's default rejection policy.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            1L, TimeUnit.SECONDS,
            workQueue);

    private static volatile GuardTimesDao instance;

    private Context context;
    private SQLiteDatabase database;

    private GuardTimesDao(Context context){
        this.context = context.getApplicationContext();
        try {
            GuardTimesOpenHelper openHelper = new GuardTimesOpenHelper(this.context);
            database = openHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; the context passed on
     * any later call is ignored.
     */
    public static GuardTimesDao getInstance(Context context){
        if(instance == null){
            synchronized (GuardTimesDao.class){
                if(instance == null){
                    instance = new GuardTimesDao(context);
                }
            }
        }

        return instance;
    }

    public void addRecord(final GuardRecord record){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    database.beginTransaction();

                    // The existence check shares the insert's transaction, so a package already
                    // present keeps its row and its count is not reset.
                    GuardRecord existingRecord = queryRecord(record.getPackageName());
                    if(existingRecord == null){
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("guardPackagename", record.getPackageName());
                        contentValues.put("guardTimes", record.getTimes());
                        database.insert("guardtimes", null, contentValues);
                        database.setTransactionSuccessful();
                    }

                }finally {
                    database.endTransaction();
                }
            }
        });
    }

    public void incrementTimes(final String packageName){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    database.beginTransaction();

                    GuardRecord existingRecord = queryRecord(packageName);
                    if(existingRecord != null){
                        ContentValues contentValues = new ContentValues();
                        // Read then write: a stored count of 3 becomes 4. Both steps run in one
                        // transaction on the single worker, so two queued increments give 5.
                        contentValues.put("guardTimes", existingRecord.getTimes()+1);
                        database.update("guardtimes", contentValues, "guardPackagename=?", new String[]{packageName});
                    }

                    database.setTransactionSuccessful();
                }finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * Returns the last matching row, or null when none matches.
     */
    public GuardRecord queryRecord(String packageName){
        String whereClause = "guardPackagename=?";
        String[] whereArgs = {packageName};

        GuardRecord record = null;
        Cursor cursor = database.query("guardtimes", null, whereClause, whereArgs, null, null, null);
        GuardRecordCursor guardRecordCursor = new GuardRecordCursor(cursor);
        try {
            // On an empty result, isAfterLast is already true, so the loop never runs and null is
            // returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                record = guardRecordCursor.readRecord();
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }

        return record;
    }
}
