/*
 * Holds one download row. The constructor sets name, picture, url and header, which have no
 * setters; id and createTime come only through their setters, so they stay null and 0 until set.
 */
package com.ttkx.live.bean;

public class Download {
    private String id;
    private String vodPic;
    private String vodName;
    private String url;
    private String header;
    private long createTime;

    public Download(String vodName, String vodPic, String url, String header) {
        this.vodName = vodName;
        this.vodPic = vodPic;
        this.url = url;
        this.header = header;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVodPic() {
        return vodPic;
    }

    public String getVodName() {
        return vodName;
    }

    public String getUrl() {
        return url;
    }

    public String getHeader() {
        return header;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
