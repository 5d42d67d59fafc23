/*
 * Binds a Site into an UPDATE OR REPLACE statement that rewrites the row matching its key; when
 * the new values clash with a constraint, SQLite deletes the clashing rows rather than failing.
 * Null fields bind as SQL NULL.
 */
package app.download.db;

import com.ttkx.live.bean.Site;

public final class SiteReplaceUpdater
extends room.EntityAdapter {
   public SiteReplaceUpdater(room.RoomDatabase database) {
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
      // Placeholder 4 repeats the key for the WHERE clause, so the row keeps its key and a null
      // key updates nothing.
      if (site.getKey() == null) {
         statement.bindNull(4);
         return;
      }
      statement.bindString(4, site.getKey());
   }

   @Override
   public final String createQuery() {
      return "UPDATE OR REPLACE `Site` SET `key` = ?,`searchable` = ?,`changeable` = ? WHERE `key` = ?";
   }
}
