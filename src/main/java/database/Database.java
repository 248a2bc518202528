package database;

/**
 * An open database, as an OpenHelper gives it.
 */
public interface Database {
}
