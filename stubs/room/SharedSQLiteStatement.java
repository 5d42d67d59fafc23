/*
 * Stand-in for Room's SharedSQLiteStatement: compiles its query on the database of the stub
 * RoomDatabase, and closes the statement when it is released.
 */
package room;

import sqlite.SupportSQLiteStatement;

public abstract class SharedSQLiteStatement {
    private final RoomDatabase database;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    protected abstract String createQuery();

    public SupportSQLiteStatement acquire() {
        return database.compileStatement(createQuery());
    }

    public void release(SupportSQLiteStatement statement) {
        statement.close();
    }
}
