/*
 * Checks how GuardTimesDao counts protects per package: adding a record for a package that already
 * has one keeps its count, and incrementing a package with no record creates nothing. Writes run
 * on GuardTimesDao's executor, so the test waits on it before querying.
 */
package advanced.applock.applocker.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The protect counts behind the locked rows: locking again keeps a count, unknown apps count nothing. */
@RunWith(RobolectricTestRunner.class)
public class GuardTimesDaoTest {

    @Test
    public void addingAnExistingRecordKeepsItsCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GuardTimesDao dao = GuardTimesDao.getInstance(app);
        dao.addRecord(new GuardRecord("com.example.one", 0));
        dao.incrementTimes("com.example.one");
        dao.incrementTimes("com.example.one");
        // A second add for "com.example.one" after two increments must not reset its count; the
        // assertion expects 2.
        dao.addRecord(new GuardRecord("com.example.one", 0));
        dao.incrementTimes("com.example.two");
        // Blocks on an empty task so the queued adds and increments have had time to run before
        // the queries.
        GuardTimesDao.executor.submit(() -> { }).get();
        assertEquals(2, dao.queryRecord("com.example.one").getTimes().intValue());
        assertNull(dao.queryRecord("com.example.two"));
    }
}
