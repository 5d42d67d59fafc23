/*
 * Stand-in for Room's DBUtil: runs a query on the stub RoomDatabase.
 */
package roomutil;

import android.database.Cursor;

import room.RoomDatabase;
import room.RoomSQLiteQuery;

public final class DBUtil {
    private DBUtil() {
    }

    public static Cursor query(RoomDatabase database, RoomSQLiteQuery query) {
        return database.query(query);
    }
}
