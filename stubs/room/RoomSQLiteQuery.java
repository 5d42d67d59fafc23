/*
 * Stand-in for Room's RoomSQLiteQuery: a query's SQL and its bound values, null included, which
 * RoomDatabase.query binds to the SQLite query it runs.
 */
package room;

import android.database.sqlite.SQLiteProgram;

import java.util.Arrays;

public final class RoomSQLiteQuery {
    private final String sql;
    private final Object[] arguments;

    private RoomSQLiteQuery(String sql, int argumentCount) {
        this.sql = sql;
        this.arguments = new Object[argumentCount];
    }

    /**
     * Creates a new query on each call, unlike Room, which reuses pooled instances and returns
     * them to the pool on release.
     */
    public static RoomSQLiteQuery acquire(String sql, int argumentCount) {
        return new RoomSQLiteQuery(sql, argumentCount);
    }

    public String getSql() {
        return sql;
    }

    public void bindNull(int index) {
        arguments[index - 1] = null;
    }

    public void bindString(int index, String value) {
        arguments[index - 1] = value;
    }

    public void bindLong(int index, long value) {
        arguments[index - 1] = value;
    }

    void bindTo(SQLiteProgram program) {
        for (int i = 0; i < arguments.length; i++) {
            if (arguments[i] == null) {
                program.bindNull(i + 1);
            } else if (arguments[i] instanceof Long) {
                program.bindLong(i + 1, (Long) arguments[i]);
            } else {
                program.bindString(i + 1, (String) arguments[i]);
            }
        }
    }

    public void release() {
        Arrays.fill(arguments, null);
    }
}
