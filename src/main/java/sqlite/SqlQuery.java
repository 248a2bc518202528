/*
 * Holds SQL text plus positional arguments in parallel arrays indexed from 1 to capacity, where
 * bindTypes tells bindTo which array to read for each index. acquire reuses the smallest pooled
 * query that can hold the argument count, or allocates a new one. Callers then bind values, bindTo
 * copies them into a FrameworkProgram, and release returns the query to the shared static pool.
 */
package sqlite;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import database.Query;
import framework.FrameworkProgram;

/**
 * A query with its bound arguments. Instances are pooled by argument capacity
 * so they can be reused for later queries.
 */
public final class SqlQuery implements Query, Closeable {
    private static final int POOL_LIMIT = 15;
    private static final int DESIRED_POOL_SIZE = 10;
    /**
     * Keyed by capacity, so the pool keeps at most one query per capacity, and releasing a
     * capacity already present replaces that entry. Every access synchronizes on the map itself.
     */
    public static final TreeMap<Integer, SqlQuery> pool = new TreeMap<>();

    public volatile String sql;
    public final long[] longArgs;
    public final double[] doubleArgs;
    public final String[] stringArgs;
    public final byte[][] blobArgs;
    public final int[] bindTypes;

    public final int capacity;
    // number of arguments in the current binding
    public int bindCount;

    /**
     * Example: with pooled capacities 2, 5 and 8, acquire(3, sql) takes the capacity-5 query,
     * removes it from the pool and sets bindCount to 3. acquire(9, sql) finds no ceiling entry and
     * allocates. The arrays are not cleared, so every index up to bindCount must be bound again
     * before bindTo.
     */
    public static SqlQuery acquire(int argumentCount, String sql) {
        synchronized (pool) {
            final Map.Entry<Integer, SqlQuery> entry =
                    pool.ceilingEntry(argumentCount);
            if (entry != null) {
                pool.remove(entry.getKey());
                SqlQuery query = entry.getValue();
                query.sql = sql;
                query.bindCount = argumentCount;
                return query;
            }
        }
        // The allocation runs outside the lock because no other thread can see the new query yet.
        SqlQuery query = new SqlQuery(argumentCount);
        query.sql = sql;
        query.bindCount = argumentCount;
        return query;
    }

    /**
     * After release the caller must stop using this query, since a later acquire may hand it to
     * someone else.
     */
    public void release() {
        synchronized (pool) {
            pool.put(capacity, this);
            // trim the pool, dropping the largest queries first
            if (pool.size() > POOL_LIMIT) {
                // Example: when a put raises the size to 16, 16 - 10 = 6 entries with the largest
                // capacities are dropped, leaving 10.
                int toBeRemoved = pool.size() - DESIRED_POOL_SIZE;
                final Iterator<Integer> iter = pool.descendingKeySet().iterator();
                while (toBeRemoved-- > 0) {
                    iter.next();
                    iter.remove();
                }
            }
        }
    }

    public SqlQuery(int capacity) {
        this.capacity = capacity;
        // because they are indexed from 1..n, we need to allocate one extra space
        final int limit = capacity + 1;
        bindTypes = new int[limit];
        longArgs = new long[limit];
        doubleArgs = new double[limit];
        stringArgs = new String[limit];
        blobArgs = new byte[limit][];
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(FrameworkProgram program) {
        // Index 0 is never read. An index whose tag is still 0, the array default, matches no case
        // and stays unbound.
        for (int index = 1; index <= bindCount; index++) {
            switch (bindTypes[index]) {
                case Null:
                    program.bindNull(index);
                    break;
                case Long:
                    program.bindLong(index, longArgs[index]);
                    break;
                case Double:
                    program.bindDouble(index, doubleArgs[index]);
                    break;
                case String:
                    program.bindString(index, stringArgs[index]);
                    break;
                case Blob:
                    program.bindBlob(index, blobArgs[index]);
                    break;
            }
        }
    }

    @Override
    public void close() {
    }

    /**
     * The index must lie in 1..capacity. A larger index throws ArrayIndexOutOfBoundsException, and
     * index 0 is stored but never bound.
     */
    public void bindLong(int index, long value) {
        bindTypes[index] = Long;
        longArgs[index] = value;
    }

    public void bindNull(int index) {
        bindTypes[index] = Null;
    }

    public void bindString(int index, String value) {
        bindTypes[index] = String;
        stringArgs[index] = value;
    }

    /**
     * Type tags written to bindTypes. They start at 1 so that the default 0 means nothing was
     * bound.
     */
    private static final int Null = 1;
    private static final int Long = 2;
    private static final int Double = 3;
    private static final int String = 4;
    private static final int Blob = 5;
}
