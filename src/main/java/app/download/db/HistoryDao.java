/*
 * Declares abstract History operations on top of BaseDao: lookup and removal by an int cid plus a
 * mark string, list queries from a start int, and deleteOlder with a limit.
 */
package app.download.db;

import com.ttkx.live.bean.History;

import java.util.List;

public abstract class HistoryDao extends BaseDao<History> {

    public abstract History getHistory(int cid, String mark);

    public abstract void deleteHistory(int cid, String mark);

    public abstract List<History> getRecent(int start);

    public abstract List<History> getRecentByKey(int start, String key);

    public abstract void deleteOlder(int limit);
}
