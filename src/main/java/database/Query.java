package database;

import framework.FrameworkProgram;

/**
 * SQL with the arguments that it binds.
 */
public interface Query {
    String getSql();

    /**
     * Binds each argument at the 1-based index of its placeholder in getSql().
     */
    void bindTo(FrameworkProgram program);
}
