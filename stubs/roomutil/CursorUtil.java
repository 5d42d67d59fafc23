/*
 * Stand-in for Room's CursorUtil: hands on to Cursor.getColumnIndexOrThrow.
 */
package roomutil;

import android.database.Cursor;

public final class CursorUtil {
    private CursorUtil() {
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
