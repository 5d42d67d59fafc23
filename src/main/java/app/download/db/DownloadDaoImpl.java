/*
 * Persists Download records in a SQLite table through adapters and shared statements that the
 * constructor prepares once and the methods reuse. Inserts go through an INSERT OR IGNORE adapter
 * and updates through an UPDATE OR REPLACE adapter matched on id. Deletes use two shared
 * statements, and each call acquires, binds, runs and releases one of them. getAll reads every row
 * with the newest createTime first and rebuilds Download objects. Each write method pairs
 * beginTransaction with endTransaction in a finally block and marks success only after its
 * statement has run.
 */
package app.download.db;

import android.database.Cursor;

import com.ttkx.live.bean.Download;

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
 * Each write runs in its own transaction, and every method except insert asserts it is
 * called off the main thread.
 */
public final class DownloadDaoImpl extends DownloadDao {
    /**
     * Database every adapter and statement is bound to; it also supplies the transaction calls and
     * the main-thread check each method uses.
     */
    public final RoomDatabase __db;
    /**
     * Runs update(); its seven-placeholder UPDATE targets the row whose id equals the entity's id.
     */
    public final DownloadDaoImpl.UpdateOrReplaceAdapter __updateAdapterOfDownload;
    /**
     * Shared DELETE without a WHERE clause; deleteAll acquires it and must release it afterwards.
     */
    public final SharedSQLiteStatement __deleteAllStatement;
    public final EntityAdapter __insertAdapterOfDownload;
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Wires each adapter and shared statement to the same database, with the SQL text supplied by
     * its createQuery override.
     */
    public DownloadDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfDownload = new EntityAdapter(database, 1) {
            @Override
            public final String createQuery() {
                // With OR IGNORE, a row that breaks a table constraint, such as a repeated id when
                // id is a key, is skipped instead of raising an error.
                return "INSERT OR IGNORE INTO `Download` (`id`,`vodPic`,`vodName`,`url`,`header`,`createTime`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                Download download = (Download) entity;
                if(download.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, download.getId());
                }

                if(download.getVodPic() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, download.getVodPic());
                }

                if(download.getVodName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, download.getVodName());
                }

                if(download.getUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, download.getUrl());
                }

                if(download.getHeader() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, download.getHeader());
                }

                statement.bindLong(6, download.getCreateTime());
            }
        };
        this.__updateAdapterOfDownload = new DownloadDaoImpl.UpdateOrReplaceAdapter(database);
        // The UPDATE OR ABORT adapter is built but never kept
        new EntityAdapter(database, 0) {
            @Override
            public final String createQuery() {
                return "UPDATE OR ABORT `Download` SET `id` = ?,`vodPic` = ?,`vodName` = ?,`url` = ?,`header` = ?,`createTime` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                Download download = (Download) entity;
                if(download.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, download.getId());
                }

                if(download.getVodPic() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, download.getVodPic());
                }

                if(download.getVodName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, download.getVodName());
                }

                if(download.getUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, download.getUrl());
                }

                if(download.getHeader() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, download.getHeader());
                }

                statement.bindLong(6, download.getCreateTime());
                if(download.getId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, download.getId());
                }

            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM Download WHERE id = ?";
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM Download";
            }
        };
    }

    /**
     * Runs the insert adapter inside a transaction and returns the value the adapter reports; if
     * the insert throws, the transaction ends without being marked successful and the exception
     * propagates.
     */
    @Override
    public final Long insertAndReturnId(Download download) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        Long id;
        try {
            id = this.__insertAdapterOfDownload.insertAndReturnId(download);
            // Marking success only after the insert returns lets endTransaction commit; any
            // exception skips this line and the work is rolled back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return id;
    }

    /**
     * Wraps the inherited insert in this DAO's own transaction, so its writes commit together, or
     * none do if it throws.
     */
    @Override
    public final void insert(Download download) {
        this.__db.beginTransaction();

        try {
            super.insert(download);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * The update matches on the entity's id; when no row has that id, SQL UPDATE changes nothing.
     */
    @Override
    public final void update(Download download) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfDownload.handle(download);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Binding a null id gives WHERE id = NULL, which matches no row in SQL, so a null id deletes
     * nothing.
     */
    @Override
    public final void deleteById(String id) {
        this.__db.assertNotMainThread();
        // Acquired before the transaction and released in the outer finally, so the shared
        // statement is handed back even when the delete or the commit fails.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteById.acquire();
        if(id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }

        try {
            this.__db.beginTransaction();

            try {
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteById.release(statement);
        }

    }

    /**
     * Removes every row in one transaction, using the same acquire, execute and release order as
     * deleteById.
     */
    @Override
    public final void deleteAll() {
        this.__db.assertNotMainThread();
        SupportSQLiteStatement statement = this.__deleteAllStatement.acquire();

        try {
            this.__db.beginTransaction();

            try {
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__deleteAllStatement.release(statement);
        }

    }

    @Override
    public final List<Download> getAll() {
        // DESC puts the largest createTime first, so rows created at 100, 300 and 200 come back as
        // 300, 200, 100.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Download ORDER BY createTime DESC", 0);
        this.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.__db, query);

        try {
            // Column indexes are looked up once by name before any row is read, so a missing
            // column throws here rather than inside the loop.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int vodPicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vodPic");
            int vodNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vodName");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int headerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "header");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            // Sized from the row count; an empty table yields an empty list, never null.
            ArrayList<Download> list = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
                String vodPic;
                if(cursor.isNull(vodPicIndex)) {
                    vodPic = null;
                } else {
                    vodPic = cursor.getString(vodPicIndex);
                }

                String vodName;
                if(cursor.isNull(vodNameIndex)) {
                    vodName = null;
                } else {
                    vodName = cursor.getString(vodNameIndex);
                }

                String url;
                if(cursor.isNull(urlIndex)) {
                    url = null;
                } else {
                    url = cursor.getString(urlIndex);
                }

                String header;
                if(cursor.isNull(headerIndex)) {
                    header = null;
                } else {
                    header = cursor.getString(headerIndex);
                }

                // The constructor takes vodName before vodPic, the reverse of the column order; id
                // and createTime are set afterwards through setters.
                Download download = new Download(vodName, vodPic, url, header);
                String id;
                if(cursor.isNull(idIndex)) {
                    id = null;
                } else {
                    id = cursor.getString(idIndex);
                }

                download.setId(id);
                // createTime is read without an isNull check, matching how it is written as a
                // plain long.
                download.setCreateTime(cursor.getLong(createTimeIndex));
                list.add(download);
            }

            return list;
        } finally {
            // Runs on both return and exception: the cursor is closed first, then the query object
            // is released.
            cursor.close();
            query.release();
        }
    }

    /**
     * Adapter used by update(); it binds seven placeholders, the six SET values followed by the id
     * for the WHERE clause.
     */
    public static final class UpdateOrReplaceAdapter extends EntityAdapter {
        public UpdateOrReplaceAdapter(RoomDatabase database) {
            super(database, 0);
        }

        @Override
        public final String createQuery() {
            // OR REPLACE means that a row conflicting with the new values on a unique constraint
            // is deleted so the update can go ahead.
            return "UPDATE OR REPLACE `Download` SET `id` = ?,`vodPic` = ?,`vodName` = ?,`url` = ?,`header` = ?,`createTime` = ? WHERE `id` = ?";
        }

        /**
         * The id is bound twice: for a download with id x7, placeholder 1 writes x7 back into id
         * and placeholder 7 selects WHERE id = x7, so the row keeps its id.
         */
        @Override
        public final void bind(SupportSQLiteStatement statement, Object entity) {
            Download download = (Download) entity;
            if(download.getId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, download.getId());
            }

            if(download.getVodPic() == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, download.getVodPic());
            }

            if(download.getVodName() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, download.getVodName());
            }

            if(download.getUrl() == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, download.getUrl());
            }

            if(download.getHeader() == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, download.getHeader());
            }

            statement.bindLong(6, download.getCreateTime());
            if(download.getId() == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, download.getId());
            }

        }
    }
}
