/*
 * Stand-in for the support library's SupportSQLiteStatement: hands on to Android's SQLiteStatement.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

/**
 * A final class, unlike the library's interface; bindDouble, bindBlob and execute are absent.
 */
public final class SupportSQLiteStatement {
    private final SQLiteStatement statement;

    public SupportSQLiteStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void close() {
        statement.close();
    }
}
