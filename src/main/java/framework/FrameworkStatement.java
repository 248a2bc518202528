package framework;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled statement that arguments are bound to.
 */
public final class FrameworkStatement extends FrameworkProgram {

    /**
     * The statement is passed up as the program, so the inherited bind methods apply to it.
     */
    public FrameworkStatement(SQLiteStatement statement) {
        super(statement);
    }
}
