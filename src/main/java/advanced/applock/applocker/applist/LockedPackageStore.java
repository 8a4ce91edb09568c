/*
 * Keeps lists of package names in SQLite tables whose names the callers pass in, creating each
 * table on first use. All work shares one static single-thread executor, so inserts, deletes and
 * queued queries run one after another in submission order. Listeners are called on that worker
 * thread. loadPackages blocks its caller until the query finishes, while the other methods return
 * at once. Every database open goes through the synchronized openTable, which first runs CREATE
 * TABLE IF NOT EXISTS, so a query never meets a missing table.
 */
package advanced.applock.applocker.applist;

import advanced.applock.applocker.util.LockSettings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 已上锁应用包名存储类.
 */
public class LockedPackageStore {

    /**
     * Runs once, from InstanceHolder, and sets the static executor every later call uses.
     */
    private LockedPackageStore(Context context){
        appContext = context;
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * The holder class loads on the first getInstance call, so appContext must already be set by
     * then. getInstance assigns it before touching the holder, but a null context on that first
     * call builds the store with a null context.
     */
    static class InstanceHolder {
        private static LockedPackageStore instance = new LockedPackageStore(appContext);
    }

    private static ExecutorService executor;
    private static Context appContext;

    /**
     * Only the first non-null context counts, and its application context is kept; contexts passed
     * later change nothing.
     */
    public static LockedPackageStore getInstance(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
        return InstanceHolder.instance;
    }

    /**
     * 创建表.
     * <p><i>NOTE: 该方法会阻塞调用线程！！！请慎重使用~</i></p>
     */
    private synchronized SQLiteDatabase openTable(String tableName) {
        SQLiteDatabase db = null;

        if (!TextUtils.isEmpty(tableName)) {
            // The table name is joined straight into the SQL, so it must be a valid identifier.
            // The package column has no uniqueness rule, so adding the same name twice stores two
            // rows.
            String sql = "CREATE TABLE IF NOT EXISTS " + tableName + "(_id INTEGER PRIMARY KEY,package TEXT);";

            try {
                // A fresh helper gives a fresh connection each call. Any SQLException from opening
                // or creating the table skips the assignment below, so null is returned, and
                // callers treat null as nothing to do.
                SQLiteDatabase writableDb = new LockedPackageDbHelper(appContext).getWritableDatabase();
                if (writableDb.isOpen()) {
                    writableDb.execSQL(sql);
                }
                db = writableDb;
            } catch (SQLiteFullException e) {
                // ignore SQLiteFullException
            } catch (SQLException e) {
                // ignore SQLException
            }
        }

        return db;
    }

    private List<String> queryPackages(String tableName) {
        List<String> pkgList = new ArrayList<>();
        SQLiteDatabase db = openTable(tableName);

        if (null != db) {
            String columns[] = new String[] { "package" };
            Cursor cursor = db.query(tableName, columns,
                    null, null, null, null, null);

            try {
                // Reads the package column of every row; duplicates come back once per stored row.
                while (cursor.moveToNext()) {
                    String pkgName = cursor.getString(cursor.getColumnIndex("package"));
                    pkgList.add(pkgName);
                }
            } catch (Exception e) {
                //ignored
            } finally {
                cursor.close();
                // Closes the connection openTable handed out, since every query gets its own.
                db.close();
            }

        }

        return pkgList;
    }

    public class PackageListCallable implements Callable<List<String>>{

        private String tableName;

        public PackageListCallable(String tableName) {
            this.tableName = tableName;
        }

        @Override
        public List<String> call() throws Exception {
            return loadPackages();
        }

        public List<String> loadPackages(){
            return queryPackages(tableName);
        }
    }

    /**
     * Waits until the single worker has run everything queued before this query and then the query
     * itself. Returns null when the table can't be opened or the wait is interrupted or fails;
     * otherwise it returns a list, possibly empty.
     */
    public List<String> loadPackages(String tableName){
        List<String> packages = null;
        SQLiteDatabase db = openTable(tableName);
        if (db != null) {
            db.close();

            Future<List<String>> future = executor.submit(new PackageListCallable(tableName));
            try {
                packages = future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

        }

        return packages;
    }

    /**
     * 查询DB中所有已保存的包名列表
     */
    public void loadPackagesAsync(final String tableName, final PackageQueryListener listener) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // With a null listener nothing is read at all.
                if (listener != null) {
                    listener.onQueried(queryPackages(tableName));
                }
            }
        });

    }

    /**
     * The where clause has a single placeholder, so exactly one package is expected; every row
     * holding that name, duplicates included, is removed.
     */
    public void deletePackages(final String tableName, final PackageQueryListener listener, final String... packages){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = openTable(tableName);

                if (null != db) {
                    long count = db.delete(tableName, "package = ?", packages);
                    db.close();
                    // The lock setting is switched on after every delete, even when the count is
                    // 0, and only then does the listener hear the number of rows removed.
                    LockSettings.setEnabled(appContext, true);
                    if (listener != null) {
                        listener.onDeleted(count);
                    }
                }
            }
        });
    }

    /**
     * Add package name to specific Table-name.
     * @param packageName
     * @param tableName
     */
    public void addPackage(final String tableName, final String packageName) {
        // The arguments change places here: addPackage takes the table first, insertPackage takes
        // the package first.
        insertPackage(packageName, tableName, null);
    }

    /**
     * A null or empty package name is dropped without a listener call. Otherwise the row is added
     * on the worker, and onInserted gets the new row id, or -1 when the insert fails.
     */
    public void insertPackage(final String packageName, final String tableName, final PackageQueryListener listener){
        if (!TextUtils.isEmpty(packageName)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    SQLiteDatabase db = openTable(tableName);

                    if (null != db) {
                        ContentValues values = new ContentValues();
                        values.put("package", packageName);
                        long rowId = db.insert(tableName, null, values);
                        db.close();
                        LockSettings.setEnabled(appContext, true);
                        if (listener != null) {
                            listener.onInserted(rowId);
                        }
                    }
                }
            });

        }
    }

    public void removePackages(String tableName, String... packages) {
        deletePackages(tableName, null, packages);
    }

    public void dropTable(final String tableName) {
    }

}
