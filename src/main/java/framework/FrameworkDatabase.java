/*
 * Wraps an open SQLiteDatabase so that HelperDelegate.getWritableDatabase can return it as a
 * Database; the wrapped object stays reachable through the public field.
 */
package framework;

import android.database.sqlite.SQLiteDatabase;

import database.Database;

/**
 * A Database over Android's SQLiteDatabase.
 */
public final class FrameworkDatabase implements Database {
    public final SQLiteDatabase sqliteDatabase;

    public FrameworkDatabase(SQLiteDatabase sqliteDatabase) {
        this.sqliteDatabase = sqliteDatabase;
    }
}
