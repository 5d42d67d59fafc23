package app.download.db;

import com.ttkx.live.bean.Site;

public abstract class SiteDao extends android.support.v4.media.oOoOoOoOoOoOoO0o_2<Site> {

    public abstract Site findByKey(String key);
}
