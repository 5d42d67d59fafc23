/*
 * Keeps live entries in a one-column table whose only column, sk, is also its key, using the same
 * insert-then-update save path as the other DAOs. Since the row is just its key, saving an sk that
 * already exists leaves the table unchanged.
 */
package app.download.db;

import android.database.Cursor;

import com.ttkx.live.bean.Live;

import room.EntityAdapter;
import room.RoomDatabase;
import room.RoomSQLiteQuery;
import sqlite.SupportSQLiteStatement;
import roomutil.CursorUtil;
import roomutil.DBUtil;

/**
 * Each write runs in its own transaction, and every method except insert asserts it is called off
 * the main thread.
 */
public final class LiveDaoImpl extends LiveDao {
    public final RoomDatabase __db;
    public final EntityAdapter __insertAdapterOfLive;
    public final EntityAdapter __updateAdapterOfLive;

    public LiveDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfLive = new EntityAdapter(database, 1) {
            @Override
            public final String createQuery() {
                // Re-inserting an existing sk is skipped and returns -1; a null sk breaks NOT NULL
                // and is skipped too.
                return "INSERT OR IGNORE INTO `Live` (`sk`) VALUES (?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                Live live = (Live) entity;
                if(live.getSk() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, live.getSk());
                }

            }
        };
        this.__updateAdapterOfLive = new EntityAdapter(database, 0) {
            @Override
            public final String createQuery() {
                // sk fills both SET and WHERE, so a matched row is rewritten with the value it
                // already holds; a null sk matches no row.
                return "UPDATE OR REPLACE `Live` SET `sk` = ? WHERE `sk` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                Live live = (Live) entity;
                if(live.getSk() == null) {
                    statement.bindNull(1);
                    statement.bindNull(2);
                } else {
                    statement.bindString(1, live.getSk());
                    statement.bindString(2, live.getSk());
                }

            }
        };
    }

    @Override
    public final Long insertAndReturnId(Live live) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        Long id;
        try {
            id = this.__insertAdapterOfLive.insertAndReturnId(live);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return id;
    }

    @Override
    public final void insert(Live live) {
        // If the main-thread check inside insertAndReturnId throws, this transaction ends unmarked
        // and nothing is written.
        this.__db.beginTransaction();

        try {
            super.insert(live);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public final void update(Live live) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfLive.handle(live);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public final Live getLive(String sk) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Live WHERE sk = ?", 1);
        if(sk == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sk);
        }

        // The check comes after binding but before the query runs, so on the main thread nothing
        // reaches the database.
        this.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.__db, query);

        try {
            int skIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sk");
            Live live = null;
            // Only one row can match since sk is the key; moveToFirst reads it, and null is
            // returned when there is none.
            if(cursor.moveToFirst()) {
                live = new Live();
                live.setSk(cursor.isNull(skIndex) ? null : cursor.getString(skIndex));
            }

            return live;
        } finally {
            // Closes the cursor and clears the query's values whether the read succeeded or threw.
            cursor.close();
            query.release();
        }
    }
}
