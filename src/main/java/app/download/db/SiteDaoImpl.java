/*
 * Reads, inserts and updates Site rows through a Room database, using one adapter for
 * insert-or-ignore and another for update-or-replace. Each write runs inside a transaction that
 * commits only if setTransactionSuccessful is reached, so a thrown exception makes endTransaction
 * roll the work back.
 */
package app.download.db;

import android.database.Cursor;

import com.ttkx.live.bean.Site;

public final class SiteDaoImpl
extends SiteDao {
   public final room.RoomDatabase database;

   public final SiteIgnoreInserter insertIgnoreAdapter;
   public final SiteReplaceUpdater replaceUpdateAdapter;

   public SiteDaoImpl(room.RoomDatabase database) {
      this.database = database;
      this.insertIgnoreAdapter = new SiteIgnoreInserter(database);
      this.replaceUpdateAdapter = new SiteReplaceUpdater(database);
      // Constructed but not kept.
      new SiteAbortUpdater(database);
   }

   @Override
   public final Site findByKey(String key) {
      // Acquires a pooled query with one argument slot; the finally block releases it so the pool
      // can reuse it.
      room.RoomSQLiteQuery query = room.RoomSQLiteQuery.acquire("SELECT * FROM Site WHERE `key` = ?", 1);
      if (key == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, key);
      }
      this.database.assertNotMainThread();
      Cursor cursor = roomutil.DBUtil.query(this.database, query);
      try {
         int keyIndex = roomutil.CursorUtil.getColumnIndexOrThrow(cursor, "key");
         int searchableIndex = roomutil.CursorUtil.getColumnIndexOrThrow(cursor, "searchable");
         int changeableIndex = roomutil.CursorUtil.getColumnIndexOrThrow(cursor, "changeable");
         Site site = null;
         // Only the first row is read, and with no matching row the method returns null.
         if (cursor.moveToFirst()) {
            site = new Site();
            site.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
            site.setSearchable(cursor.isNull(searchableIndex) ? null : Integer.valueOf(cursor.getInt(searchableIndex)));
            site.setChangeable(cursor.isNull(changeableIndex) ? null : Integer.valueOf(cursor.getInt(changeableIndex)));
         }
         return site;
      } finally {
         cursor.close();
         query.release();
      }
   }

   @Override
   public final Long insertAndReturnId(Site site) {
      this.database.assertNotMainThread();
      this.database.beginTransaction();
      try {
         // A row that breaks a constraint is skipped rather than failing, as INSERT OR IGNORE
         // does.
         Long rowId = this.insertIgnoreAdapter.insertAndReturnId(site);
         this.database.setTransactionSuccessful();
         return rowId;
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public final void insert(Site site) {
      this.database.beginTransaction();
      try {
         // Delegates to the base class's insert inside this transaction, so all of its writes
         // commit or roll back as one.
         super.insert(site);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public final void update(Site site) {
      this.database.assertNotMainThread();
      this.database.beginTransaction();
      try {
         // On a constraint conflict, UPDATE OR REPLACE deletes the clashing row and applies the
         // update instead of failing.
         this.replaceUpdateAdapter.handle(site);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }
}
