package database;

/**
 * Opens and closes one database.
 */
public interface OpenHelper {
    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);

    Database getWritableDatabase();

    /**
     * Database objects returned earlier are not to be used after close.
     */
    void close();
}
