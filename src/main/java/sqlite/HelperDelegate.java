/*
 * Implements OpenHelper by delegating each call to one SQLiteOpenHelper, built for the given file
 * name at version 1. getWritableDatabase opens the helper's connection, or reuses it once open,
 * and wraps it in a new FrameworkDatabase on each call; close closes that connection.
 */
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import database.Database;
import database.OpenHelper;
import framework.FrameworkDatabase;

/**
 * Opens a database file by name through Android's SQLiteOpenHelper. The file comes prepared, so
 * no schema is created here.
 */
public final class HelperDelegate implements OpenHelper {
    public final Context context;
    public final SQLiteOpenHelper helper;

    public HelperDelegate(Context context, String name) {
        this.context = context;
        // The null factory selects the default cursor, and because the version stays at 1,
        // onUpgrade is never called.
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public String getDatabaseName() {
        return helper.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public Database getWritableDatabase() {
        return new FrameworkDatabase(helper.getWritableDatabase());
    }

    @Override
    public void close() {
        helper.close();
    }
}
