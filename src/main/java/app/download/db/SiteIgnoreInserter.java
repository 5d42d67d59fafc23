/*
 * Binds a Site's key, searchable and changeable values into an INSERT OR IGNORE statement, so a
 * row that breaks a table constraint is silently skipped and the table stays unchanged instead of
 * an error being thrown.
 */
package app.download.db;

import com.ttkx.live.bean.Site;

public final class SiteIgnoreInserter
extends room.EntityAdapter {
   public SiteIgnoreInserter(room.RoomDatabase database) {
      super(database, 1);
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
      // Null fields bind as SQL NULL, so a Site with no changeable value stores NULL rather than
      // zero.
      if (site.getChangeable() == null) {
         statement.bindNull(3);
         return;
      }
      statement.bindLong(3, site.getChangeable().intValue());
   }

   @Override
   public final String createQuery() {
      return "INSERT OR IGNORE INTO `Site` (`key`,`searchable`,`changeable`) VALUES (?,?,?)";
   }
}
