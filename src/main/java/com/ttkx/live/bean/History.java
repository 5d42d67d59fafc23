/*
 * Plain bean for one history row; cid and createTime are primitives, so they default to 0 and are
 * never null, while mark and key may be.
 */
package com.ttkx.live.bean;

public class History {
    private String mark;
    private String key;
    private int cid;
    private long createTime;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
