package app.download.db;

import com.ttkx.live.bean.Live;

public abstract class LiveDao extends android.support.v4.media.oOoOoOoOoOoOoO0o_2{

    public abstract Live getLive(String sk);
}
