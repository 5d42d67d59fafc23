/*
 * Extends BaseDao for Live records with one abstract lookup taking the string sk.
 */
package app.download.db;

import com.ttkx.live.bean.Live;

public abstract class LiveDao extends BaseDao<Live> {

    public abstract Live getLive(String sk);
}
