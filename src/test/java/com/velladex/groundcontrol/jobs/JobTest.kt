/*
 * Base for the job tests: it resets the local server to its seed before each test, gives access to
 * the app's Room database from a worker thread, counts rows by table and retries assertions while
 * the app's background work finishes. eventually is the usual way to wait, since it swallows any
 * failure and idles until a deadline before one last attempt.
 */
package com.velladex.groundcontrol.jobs

import com.velladex.groundcontrol.AppTest
import com.velladex.groundcontrol.data.sync.SiteSyncManager
import com.velladex.groundcontrol.domain.AppDatabase
import org.junit.Before
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** What the job tests share: a server fresh from the seed, Room off the main thread, waiting for the app's background work. */
abstract class JobTest : AppTest() {
    /** Tests change the server's store, so each starts from the seed. */
    @Before
    fun freshServer() {
        // Stopping and starting again reloads the server store from its seed.
        stopServer()
        startServer()
    }

    /** The app's own database (the graph's single instance). */
    val db: AppDatabase get() = SiteSyncManager().database

    /** Room refuses the main thread; the test reads and writes it from another. */
    fun <T> bg(work: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(work)).get()

    /**
     * The table name is placed straight into the SQL; the cursor is moved to its single row and
     * closed by use.
     */
    fun count(table: String) = bg { db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) } }

    /** Runs the app until the checks pass, at most 20 s, then once more to report what failed. */
    fun <T> eventually(checks: () -> T): T {
        // The deadline is fixed at 20 s from the first attempt.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            try {
                // The first attempt that completes without throwing ends the wait and returns its
                // value.
                return checks()
            } catch (e: Throwable) {
                // Any Throwable, assertion errors included, leads to 200 ms of app time and
                // another attempt.
                idle(200)
            }
        }
        // After the deadline the checks run once more outside the try, so the real failure reaches
        // the test.
        return checks()
    }
}
