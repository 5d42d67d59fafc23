/*
 * Declares the Site DAO: the shared save path plus lookup by key.
 */
package app.download.db;

import com.ttkx.live.bean.Site;

public abstract class SiteDao extends BaseDao<Site> {

    public abstract Site findByKey(String key);
}
