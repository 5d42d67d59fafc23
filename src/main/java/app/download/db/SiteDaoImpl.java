package app.download.db;

import android.database.Cursor;

import com.ttkx.live.bean.Site;

/**
 * DAO for the Site table. Each write sits in a try/finally so the closing database call runs even
 * when the write throws.
 */
public final class SiteDaoImpl
extends SiteDao {
   public final oOoOo0O0o0O0o0oO.oOoOoO0oOoO0OoOo_2 database;

   public final SiteIgnoreInserter insertIgnoreAdapter;
   public final SiteReplaceUpdater replaceUpdateAdapter;

   public SiteDaoImpl(oOoOo0O0o0O0o0oO.oOoOoO0oOoO0OoOo_2 database) {
      this.database = database;
      this.insertIgnoreAdapter = new SiteIgnoreInserter(database);
      this.replaceUpdateAdapter = new SiteReplaceUpdater(database);
      // Constructed but not kept.
      new SiteAbortUpdater(database);
   }

   @Override
   public final Site findByKey(String key) {
      oOoOo0O0o0O0o0oO.OoOoOo0O0Oo0o0oO_2 query = oOoOo0O0o0O0o0oO.OoOoOo0O0Oo0o0oO_2.OoOoOo0O0o0oO0o0("SELECT * FROM Site WHERE `key` = ?", 1);
      if (key == null) {
         query.oOoOo0o0O0o0O0o0(1);
      } else {
         query.oOoOoOo0oOo0o0oO(1, key);
      }
      this.database.oOo0oOo0Oo0oO0Oo();
      Cursor cursor = OoO0oOoO0O0O0O0O.oOo0oOo0Oo0oO0Oo_2.oOoOoOoOoOoOoO0o(this.database, query);
      try {
         int keyIndex = OoO0oOoO0O0O0O0O.oOoOoOoOoOoOoO0o_2.oOoOoOoOoOoOoO0o(cursor, "key");
         int searchableIndex = OoO0oOoO0O0O0O0O.oOoOoOoOoOoOoO0o_2.oOoOoOoOoOoOoO0o(cursor, "searchable");
         int changeableIndex = OoO0oOoO0O0O0O0O.oOoOoOoOoOoOoO0o_2.oOoOoOoOoOoOoO0o(cursor, "changeable");
         Site site = null;
         // Only the first row is read. With no matching key the method returns null.
         if (cursor.moveToFirst()) {
            Site loaded = new Site();
            // Stored NULLs stay null instead of becoming 0, which getInt alone would return.
            Integer changeable = null;
            loaded.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
            loaded.setSearchable(cursor.isNull(searchableIndex) ? null : Integer.valueOf(cursor.getInt(searchableIndex)));
            if (!cursor.isNull(changeableIndex)) {
               changeable = Integer.valueOf(cursor.getInt(changeableIndex));
            }
            loaded.setChangeable(changeable);
            site = loaded;
         }
         return site;
      } finally {
         // The cursor and the query are both released on every return or exception.
         cursor.close();
         query.OoOoO0O0o0oOoO0O();
      }
   }

   @Override
   public final Long insertAndReturnId(Site site) {
      this.database.oOo0oOo0Oo0oO0Oo();
      this.database.oOoOoOo0oOo0o0oO();
      try {
         // The insert uses OR IGNORE, so an existing row with a clashing key stays unchanged.
         Long rowId = this.insertIgnoreAdapter.oOoOo0O0Oo0o0OoO(site);
         // This call is inside try and follows the write, so it is skipped when the write throws.
         this.database.OoOoOo0O0Oo0o0oO();
         return rowId;
      } finally {
         this.database.oOoOoO0oOoO0OoOo();
      }
   }

   @Override
   public final void insert(Site site) {
      this.database.oOoOoOo0oOo0o0oO();
      try {
         super.insert(site);
         this.database.OoOoOo0O0Oo0o0oO();
      } finally {
         this.database.oOoOoO0oOoO0OoOo();
      }
   }

   @Override
   public final void update(Site site) {
      this.database.oOo0oOo0Oo0oO0Oo();
      this.database.oOoOoOo0oOo0o0oO();
      try {
         // This is UPDATE OR REPLACE, with the row matched by its current key.
         this.replaceUpdateAdapter.OoOoOo0O0o0oO0o0(site);
         this.database.OoOoOo0O0Oo0o0oO();
      } finally {
         this.database.oOoOoO0oOoO0OoOo();
      }
   }
}
