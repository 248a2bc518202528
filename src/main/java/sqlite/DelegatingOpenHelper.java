/*
 * Wraps a HelperDelegate and, on the first getWritableDatabase call, checks that the delegate's
 * database file exists before handing out the database. Every other method forwards straight to
 * the delegate.
 */
package sqlite;

import java.io.File;

import database.Database;
import database.OpenHelper;

/**
 * Open helper that runs its delegate setup once, on first database access.
 */
public final class DelegatingOpenHelper implements OpenHelper {
    public HelperDelegate delegate;
    public boolean initialized;

    public final void ensureDelegate() {
        String databaseName = getDatabaseName();
        File databaseFile = delegate.context.getDatabasePath(databaseName);
        // When the file is missing, copyFromFile throws IllegalStateException, which propagates
        // out of getWritableDatabase.
        if (!databaseFile.exists()) {
            copyFromFile(databaseFile);
        }
    }

    public final void copyFromFile(File mFile) {
        throw new IllegalStateException("copyFromAssetPath and copyFromFile == null!");
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public final synchronized void close() {
        delegate.close();
    }

    @Override
    public final String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public final synchronized Database getWritableDatabase() {
        if (!initialized) {
            ensureDelegate();
            // The flag is set only after ensureDelegate returns normally. If it throws, the flag
            // stays false and the next call checks again.
            initialized = true;
        }
        return delegate.getWritableDatabase();
    }
}
