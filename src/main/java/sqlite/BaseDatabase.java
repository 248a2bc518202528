package sqlite;

import android.os.Looper;

import database.OpenHelper;

/**
 * A database with the checks that run before each statement.
 */
public class BaseDatabase {
    public final OpenHelper openHelper;
    /**
     * When this is true, checkAccess never throws.
     */
    public final boolean allowMainThreadQueries;

    public BaseDatabase(OpenHelper openHelper, boolean allowMainThreadQueries) {
        this.openHelper = openHelper;
        this.allowMainThreadQueries = allowMainThreadQueries;
    }

    /**
     * Refuses access from the main thread, where a query could hold up the screen, unless
     * main-thread queries were allowed.
     */
    public void checkAccess() {
        // This compares threads rather than loopers, so any thread other than the main one passes,
        // whether or not it has a looper.
        if (!allowMainThreadQueries && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access the database on the main thread.");
        }
    }

    /**
     * Every statement is allowed here.
     */
    public void checkStatementAllowed() {
    }
}
