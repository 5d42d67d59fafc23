package app.download.db;

import com.ttkx.live.bean.Site;

public final class SiteIgnoreInserter
extends oOoOo0O0o0O0o0oO.oOo0oO0o0O0O0Oo0_2 {
   public SiteIgnoreInserter(oOoOo0O0o0O0o0oO.oOoOoO0oOoO0OoOo_2 database) {
      super(database, 1);
   }

   @Override
   public final void oOoO0o0oOo0oO0Oo(OoO0oOoO0oO0o0o0.OoOoO0O0o0oOoO0O_2 statement, Object item) {
      Site site = (Site) item;
      if (site.getKey() == null) {
         statement.oOoOo0o0O0o0O0o0(1);
      } else {
         statement.oOoOoOo0oOo0o0oO(1, site.getKey());
      }
      if (site.getSearchable() == null) {
         statement.oOoOo0o0O0o0O0o0(2);
      } else {
         statement.oOoOoO0Oo0oO0o0O(2, site.getSearchable().intValue());
      }
      if (site.getChangeable() == null) {
         statement.oOoOo0o0O0o0O0o0(3);
         return;
      }
      statement.oOoOoO0Oo0oO0o0O(3, site.getChangeable().intValue());
   }

   @Override
   public final String oOoOoOo0oOo0o0oO() {
      // With OR IGNORE, a row that would break a constraint is skipped without an error.
      return "INSERT OR IGNORE INTO `Site` (`key`,`searchable`,`changeable`) VALUES (?,?,?)";
   }
}
