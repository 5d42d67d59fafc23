/*
 * Plain bean for one site row: its key plus two Integer flags, so a null stored in the table can
 * come back as null rather than 0.
 */
package com.ttkx.live.bean;

public class Site {
    private String key;
    private Integer searchable;
    private Integer changeable;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getSearchable() {
        return searchable;
    }

    public void setSearchable(Integer searchable) {
        this.searchable = searchable;
    }

    public Integer getChangeable() {
        return changeable;
    }

    public void setChangeable(Integer changeable) {
        this.changeable = changeable;
    }
}
