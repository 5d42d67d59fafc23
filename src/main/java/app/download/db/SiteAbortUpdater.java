package app.download.db;

import com.ttkx.live.bean.Site;

public final class SiteAbortUpdater
extends oOoOo0O0o0O0o0oO.oOo0oO0o0O0O0Oo0_2 {
   public SiteAbortUpdater(oOoOo0O0o0O0o0oO.oOoOoO0oOoO0OoOo_2 database) {
      super(database, 0);
   }

   /**
    * Binding matches the replace variant: 1–3 are the SET values and 4 is the WHERE key. Null
    * fields take the null branch rather than unboxing.
    */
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
      } else {
         statement.oOoOoO0Oo0oO0o0O(3, site.getChangeable().intValue());
      }
      if (site.getKey() == null) {
         statement.oOoOo0o0O0o0O0o0(4);
         return;
      }
      statement.oOoOoOo0oOo0o0oO(4, site.getKey());
   }

   @Override
   public final String oOoOoOo0oOo0o0oO() {
      // With OR ABORT, a constraint clash stops the statement and undoes its changes.
      return "UPDATE OR ABORT `Site` SET `key` = ?,`searchable` = ?,`changeable` = ? WHERE `key` = ?";
   }
}
