/*
 * Declares Download-specific deletes and a full listing on top of the BaseDao operations.
 */
package app.download.db;

import com.ttkx.live.bean.Download;

import java.util.List;

public abstract class DownloadDao extends BaseDao<Download> {

    public abstract void deleteById(String id);

    public abstract void deleteAll();

    public abstract List<Download> getAll();
}
