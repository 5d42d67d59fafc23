/*
 * Maps History beans to the History table, keyed by mark: two entity adapters bind a bean to an
 * insert-or-ignore and to an update, two shared statements delete rows, and __query turns each
 * SELECT into beans. insert runs BaseDao's insert-then-update inside one outer transaction, in
 * which the transactions of insertAndReturnId and update nest, so both writes commit or roll back
 * together.
 */
package app.download.db;

import android.database.Cursor;

import com.ttkx.live.bean.History;

import java.util.ArrayList;
import java.util.List;

import room.EntityAdapter;
import room.RoomDatabase;
import room.RoomSQLiteQuery;
import room.SharedSQLiteStatement;
import sqlite.SupportSQLiteStatement;
import roomutil.CursorUtil;
import roomutil.DBUtil;

/**
 * Each write runs in its own transaction, and every method except insert asserts it is called off
 * the main thread.
 */
public final class HistoryDaoImpl extends HistoryDao {
    public final RoomDatabase __db;
    public final EntityAdapter __insertAdapterOfHistory;
    public final EntityAdapter __updateAdapterOfHistory;
    public final SharedSQLiteStatement __preparedStmtOfDeleteHistory;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOlder;

    public HistoryDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfHistory = new EntityAdapter(database, 1) {
            @Override
            public final String createQuery() {
                // OR IGNORE turns a clash on mark into a skipped row that returns -1 instead of an
                // exception, the signal insert uses to fall back to update; a null mark breaks NOT
                // NULL and is skipped the same way.
                return "INSERT OR IGNORE INTO `History` (`mark`,`key`,`cid`,`createTime`) VALUES (?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                History history = (History) entity;
                if(history.getMark() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, history.getMark());
                }

                if(history.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, history.getKey());
                }

                statement.bindLong(3, history.getCid());
                statement.bindLong(4, history.getCreateTime());
            }
        };
        this.__updateAdapterOfHistory = new EntityAdapter(database, 0) {
            @Override
            public final String createQuery() {
                // Matches on mark alone and sets mark to that same value, so cid, key and
                // createTime are all overwritten; this is how an update can move a row from one
                // cid to another.
                return "UPDATE OR REPLACE `History` SET `mark` = ?,`key` = ?,`cid` = ?,`createTime` = ? WHERE `mark` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                // Slots 1-4 are bound as the insert binds them; slot 5 feeds the WHERE clause.
                __insertAdapterOfHistory.bind(statement, entity);
                History history = (History) entity;
                if(history.getMark() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, history.getMark());
                }

            }
        };
        this.__preparedStmtOfDeleteHistory = new SharedSQLiteStatement(database) {
            public String createQuery() {
                // Both cid and mark must match, so a call with the right mark but another cid
                // deletes nothing.
                return "DELETE FROM History WHERE cid = ? AND mark = ?";
            }
        };
        this.__preparedStmtOfDeleteOlder = new SharedSQLiteStatement(database) {
            public String createQuery() {
                // Keeps the limit newest rows by createTime: with times 30, 10, 40, 20 and limit 2
                // the subquery yields the rows at 40 and 30 and the other two are deleted. Limit 0
                // yields no marks, so every row goes; a negative limit means no limit in SQLite,
                // so nothing goes.
                return "DELETE FROM History WHERE mark NOT IN (SELECT mark FROM History ORDER BY createTime DESC LIMIT ?)";
            }
        };
    }

    @Override
    public final Long insertAndReturnId(History history) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        Long id;
        try {
            id = this.__insertAdapterOfHistory.insertAndReturnId(history);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return id;
    }

    @Override
    public final void insert(History history) {
        // The main-thread check happens in insertAndReturnId after this transaction has begun; if
        // it throws, the finally ends the transaction unmarked and nothing is written.
        this.__db.beginTransaction();

        try {
            // If either inner call throws, this transaction is never marked successful, so neither
            // write is kept.
            super.insert(history);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public final void update(History history) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            // The changed-row count from handle is dropped; a mark with no row changes nothing and
            // inserts nothing.
            this.__updateAdapterOfHistory.handle(history);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public final History getHistory(int cid, String mark) {
        // mark is the primary key, so at most one row matches; null comes back when the mark
        // exists only under another cid.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE cid = ? AND mark = ?", 2);
        query.bindLong(1, cid);
        if(mark == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, mark);
        }

        List<History> list = this.__query(query);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public final void deleteHistory(int cid, String mark) {
        this.__db.assertNotMainThread();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteHistory.acquire();
        statement.bindLong(1, cid);
        if(mark == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, mark);
        }

        this.__execute(this.__preparedStmtOfDeleteHistory, statement);
    }

    @Override
    public final List<History> getRecent(int start) {
        // LIMIT -1 lifts the limit, so this skips the first start rows and returns the rest newest
        // first: times 20, 10, 30 with start 1 give the rows at 20 and 10.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM History ORDER BY createTime DESC LIMIT -1 OFFSET ?", 1);
        query.bindLong(1, start);
        return this.__query(query);
    }

    @Override
    public final List<History> getRecentByKey(int start, String key) {
        // The key filter runs before the offset, so start counts rows of that key only; a null key
        // binds NULL, which key = ? never matches, giving an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE `key` = ? ORDER BY createTime DESC LIMIT -1 OFFSET ?", 2);
        if(key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }

        query.bindLong(2, start);
        return this.__query(query);
    }

    @Override
    public final void deleteOlder(int limit) {
        this.__db.assertNotMainThread();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteOlder.acquire();
        statement.bindLong(1, limit);
        this.__execute(this.__preparedStmtOfDeleteOlder, statement);
    }

    private void __execute(SharedSQLiteStatement shared, SupportSQLiteStatement statement) {
        try {
            this.__db.beginTransaction();

            try {
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            shared.release(statement);
        }

    }

    /**
     * Columns are looked up by name, so SELECT * may return them in any order; the nullable text
     * columns go through isNull, while cid and createTime, both NOT NULL, are read directly.
     */
    private List<History> __query(RoomSQLiteQuery query) {
        this.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.__db, query);

        try {
            int markIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mark");
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int cidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            ArrayList<History> list = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
                History history = new History();
                history.setMark(cursor.isNull(markIndex) ? null : cursor.getString(markIndex));
                history.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                history.setCid(cursor.getInt(cidIndex));
                history.setCreateTime(cursor.getLong(createTimeIndex));
                list.add(history);
            }

            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
