/*
 * Stand-in for Room's entity insertion and update adapters, joined in one class: binds an entity
 * to its statement and runs it. The second constructor argument is 1 for an insert, 0 for an
 * update; the statement run is chosen by the method called.
 */
package room;

import sqlite.SupportSQLiteStatement;

public abstract class EntityAdapter extends SharedSQLiteStatement {
    public EntityAdapter(RoomDatabase database, int kind) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, Object entity);

    /** Returns the new row id, or -1 when OR IGNORE skipped the row. */
    public final long insertAndReturnId(Object entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    public final int handle(Object entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }
}
