/*
 * Opens the app's SQLite file through an open helper, creating the four tables when the file is
 * first made, then builds one DAO per table on top of that connection. Callers reach the tables
 * only through the four getters.
 */
package app.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import room.RoomDatabase;

/**
 * The start: opens the app's SQLite file, creates the tables and hands out the DAOs. Each DAO call
 * must run off the main thread.
 */
public class AppDatabase extends RoomDatabase {
    private final DownloadDao downloadDao;
    private final SiteDao siteDao;
    private final HistoryDao historyDao;
    private final LiveDao liveDao;

    public AppDatabase(Context context) {
        // getWritableDatabase runs inside the super call, so the constructor opens or creates the
        // file on the calling thread before any DAO exists.
        super(new SQLiteOpenHelper(context, "app.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `Download` (`id` TEXT NOT NULL, `vodPic` TEXT, `vodName` TEXT, `url` TEXT, `header` TEXT, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Site` (`key` TEXT NOT NULL, `searchable` INTEGER, `changeable` INTEGER, PRIMARY KEY(`key`))");
                // History's key is mark alone, not mark with cid, so one mark holds at most one
                // row whatever its cid.
                db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`mark` TEXT NOT NULL, `key` TEXT, `cid` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`mark`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Live` (`sk` TEXT NOT NULL, PRIMARY KEY(`sk`))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase());
        // Each DAO receives this only after super has stored the open connection they all use.
        this.downloadDao = new DownloadDaoImpl(this);
        this.siteDao = new SiteDaoImpl(this);
        this.historyDao = new HistoryDaoImpl(this);
        this.liveDao = new LiveDaoImpl(this);
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public SiteDao getSiteDao() {
        return siteDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public LiveDao getLiveDao() {
        return liveDao;
    }
}
