/*
 * Binds a Site's key, searchable and changeable values into an UPDATE OR ABORT statement that
 * rewrites the row matching that key, aborting the statement if the update breaks a constraint.
 * Null fields bind as SQL NULL, and integer flags bind as longs.
 */
package app.download.db;

import com.ttkx.live.bean.Site;

public final class SiteAbortUpdater
extends room.EntityAdapter {
   public SiteAbortUpdater(room.RoomDatabase database) {
      super(database, 0);
   }

   @Override
   public final void bind(sqlite.SupportSQLiteStatement statement, Object item) {
      Site site = (Site) item;
      if (site.getKey() == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, site.getKey());
      }
      if (site.getSearchable() == null) {
         statement.bindNull(2);
      } else {
         statement.bindLong(2, site.getSearchable().intValue());
      }
      if (site.getChangeable() == null) {
         statement.bindNull(3);
      } else {
         statement.bindLong(3, site.getChangeable().intValue());
      }
      // Placeholder 4 is the WHERE key, so the row keeps its own key; a null key matches no row,
      // since NULL never compares equal in SQL.
      if (site.getKey() == null) {
         statement.bindNull(4);
         return;
      }
      statement.bindString(4, site.getKey());
   }

   @Override
   public final String createQuery() {
      return "UPDATE OR ABORT `Site` SET `key` = ?,`searchable` = ?,`changeable` = ? WHERE `key` = ?";
   }
}
