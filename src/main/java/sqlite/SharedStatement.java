package sqlite;

import java.util.concurrent.atomic.AtomicBoolean;

import framework.FrameworkDatabase;
import framework.FrameworkStatement;

// Keeps one cached compiled statement; callers that find it in use get a fresh one.
public abstract class SharedStatement {
	public final BaseDatabase helper;
	public volatile FrameworkStatement cached;
	public final AtomicBoolean inUse;

	public SharedStatement(BaseDatabase database) {
		inUse = new AtomicBoolean(false);
		helper = database;
	}

    public abstract String createSql();

    /**
	 * Call this method when the statement is no longer needed in this instance.
	 * It marks the cached statement as free for reuse.
	 */
	public final void release(FrameworkStatement statement) {
		// Only the cached statement clears the flag; extra statements handed out while it was busy
		// do not touch it.
		if (statement == cached) {
			inUse.set(false);
		}
	}

	public final FrameworkStatement acquire() {
		helper.checkAccess();
		// The compare-and-set claims the cached statement for one caller at a time.
		if (inUse.compareAndSet(false, true)) {
			// The cached statement is compiled lazily on first claim and then kept for later
			// callers.
			if (cached == null) {
				final String query = createSql();
				// Access is checked again after createSql, which runs subclass code, and before
				// compiling.
				helper.checkAccess();
				helper.checkStatementAllowed();
				final FrameworkDatabase db = (FrameworkDatabase) helper.openHelper.getWritableDatabase();
				cached = new FrameworkStatement(db.sqliteDatabase.compileStatement(query));
			}
			return cached;
		} else { // create a new one
			// A statement compiled here is not cached, so each concurrent caller gets its own.
			final String query = createSql();
			helper.checkAccess();
			helper.checkStatementAllowed();
			final FrameworkDatabase db = (FrameworkDatabase) helper.openHelper.getWritableDatabase();
			return new FrameworkStatement(db.sqliteDatabase.compileStatement(query));
		}
	}
}
