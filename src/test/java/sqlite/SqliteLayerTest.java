/*
 * Tests a small SQLite layer made of three parts: a pool of reusable query objects, a statement
 * that is compiled once and lent out, and an open helper that passes its work to a delegate. Each
 * test starts from a freshly written locks.db with three rows and from an empty query pool. The
 * pool is static and would otherwise carry objects from one test to the next. Statements are
 * compiled on the platform database unwrapped from FrameworkDatabase, and each query fills its
 * statement through bindTo and a FrameworkStatement.
 */
package sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import framework.FrameworkDatabase;
import framework.FrameworkStatement;

@RunWith(RobolectricTestRunner.class)
public class SqliteLayerTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("locks.db");
        // The databases directory may not exist yet in a new app, and the file cannot be created
        // without it.
        file.getParentFile().mkdirs();
        SQLiteDatabase prepared = SQLiteDatabase.openOrCreateDatabase(file, null);
        prepared.execSQL("CREATE TABLE lock (id INTEGER, name TEXT, note TEXT)");
        // Rows 1 to 3: rows 1 and 3 are named pin, and only row 1 has a null note. The counts
        // below depend on this.
        prepared.execSQL("INSERT INTO lock VALUES (1, 'pin', NULL), (2, 'plain', 'x'), (3, 'pin', 'y')");
        prepared.close();
        SqlQuery.pool.clear();
    }

    DelegatingOpenHelper openHelper(String name) {
        DelegatingOpenHelper openHelper = new DelegatingOpenHelper();
        openHelper.delegate = new HelperDelegate(context, name);
        return openHelper;
    }

    /**
     * Compiles the query's SQL, binds its arguments and returns the single long it yields, here a
     * count(*).
     */
    static long count(SQLiteDatabase db, SqlQuery query) {
        SQLiteStatement statement = db.compileStatement(query.getSql());
        query.bindTo(new FrameworkStatement(statement));
        return statement.simpleQueryForLong();
    }

    @Test
    public void pooledQueriesBindExactlyTheirArguments() {
        DelegatingOpenHelper helper = openHelper("locks.db");
        SQLiteDatabase db = ((FrameworkDatabase) helper.getWritableDatabase()).sqliteDatabase;
        SqlQuery query = SqlQuery.acquire(2, "SELECT count(*) FROM lock WHERE name = ? AND id > ?");
        query.bindString(1, "pin");
        query.bindLong(2, 1);
        // name = 'pin' AND id > 1 matches only row 3, so the count is 1.
        assertEquals(1, count(db, query));
        query.release();

        // The released query has capacity 2, which is enough for one argument, so the same object
        // comes back and the pool is left empty.
        SqlQuery reused = SqlQuery.acquire(1, "SELECT count(*) FROM lock WHERE note IS ?");
        assertSame(query, reused);
        assertTrue(SqlQuery.pool.isEmpty());
        reused.bindNull(1);
        // Only row 1 has a null note, so the count is 1 when just this argument is bound and the
        // earlier 'pin' and 1 play no part.
        assertEquals(1, count(db, reused));
        helper.close();
    }

    @Test
    public void poolGivesTheSmallestRoomyQueryAndTrimsTheLargest() {
        // The pool is keyed by capacity. A request for 3, with 2 and 5 pooled, gets the smallest
        // one that fits, which is 5. A request for 4, with nothing left in the pool, gets a new
        // query of capacity 4.
        new SqlQuery(5).release();
        new SqlQuery(2).release();
        assertEquals(5, SqlQuery.acquire(3, "SELECT 1").capacity);
        assertEquals(2, SqlQuery.acquire(2, "SELECT 1").capacity);
        assertEquals(4, SqlQuery.acquire(4, "SELECT 1").capacity);

        for (int capacity = 1; capacity <= 15; capacity++) {
            new SqlQuery(capacity).release();
        }
        assertEquals(15, SqlQuery.pool.size());
        // A sixteenth release overfills the pool, which is cut back to 10 entries by dropping the
        // largest, leaving capacities 1 to 10.
        new SqlQuery(16).release();
        assertEquals(10, SqlQuery.pool.size());
        assertEquals(Integer.valueOf(10), SqlQuery.pool.lastKey());
    }

    @Test
    public void sharedStatementIsCompiledOnceAndLentToOneCallerAtATime() throws Exception {
        int[] compiled = {0};
        // The counter records how often createSql runs; three compiles are expected below.
        SharedStatement insert = new SharedStatement(new BaseDatabase(openHelper("locks.db"), true)) {
            @Override
            public String createSql() {
                compiled[0]++;
                return "INSERT INTO lock VALUES (4, 'pin', NULL)";
            }
        };
        FrameworkStatement cached = insert.acquire();
        // While the cached statement is lent out, another caller gets a newly compiled one.
        // Releasing that one does not replace the cache, so the third acquire compiles again.
        FrameworkStatement fresh = insert.acquire();
        assertNotSame(cached, fresh);
        insert.release(fresh);
        assertNotSame(cached, insert.acquire());
        insert.release(cached);
        // Once the cached statement is released it is lent out again, for three compiles in all.
        // The insert gets row id 4, following rows 1 to 3.
        assertSame(cached, insert.acquire());
        assertEquals(3, compiled[0]);
        assertEquals(4, ((SQLiteStatement) cached.delegate).executeInsert());

        SharedStatement refused = new SharedStatement(new BaseDatabase(openHelper("locks.db"), false)) {
            @Override
            public String createSql() {
                return "SELECT 1";
            }
        };
        // With false as the second BaseDatabase argument, acquire throws on the main thread, which
        // is the thread the tests run on, but succeeds on a worker thread.
        assertThrows(IllegalStateException.class, refused::acquire);
        FrameworkStatement[] offMain = new FrameworkStatement[1];
        Thread worker = new Thread(() -> offMain[0] = refused.acquire());
        worker.start();
        worker.join();
        assertTrue(offMain[0] != null);
    }

    @Test
    public void delegatingHelperSetsUpOnceAndPassesToItsDelegate() {
        DelegatingOpenHelper helper = openHelper("locks.db");
        assertEquals("locks.db", helper.getDatabaseName());
        SQLiteDatabase db = ((FrameworkDatabase) helper.getWritableDatabase()).sqliteDatabase;
        SQLiteDatabase delegates = ((FrameworkDatabase) helper.delegate.getWritableDatabase()).sqliteDatabase;
        assertSame(delegates, db);
        // Deleting the file does not change the result, because the helper keeps the database it
        // already opened and returns it again.
        assertTrue(context.getDatabasePath("locks.db").delete());
        assertSame(db, ((FrameworkDatabase) helper.getWritableDatabase()).sqliteDatabase);
        helper.setWriteAheadLoggingEnabled(true);
        assertTrue(db.isWriteAheadLoggingEnabled());
        helper.close();
        assertFalse(db.isOpen());

        DelegatingOpenHelper missing = openHelper("missing.db");
        IllegalStateException refused = assertThrows(IllegalStateException.class, missing::getWritableDatabase);
        // A name with no database file and no copy source fails with this message, and initialized
        // stays false afterwards.
        assertEquals("copyFromAssetPath and copyFromFile == null!", refused.getMessage());
        assertFalse(missing.initialized);
    }
}
