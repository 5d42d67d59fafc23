/*
 * Plain bean for one live row, holding only its sk.
 */
package com.ttkx.live.bean;

public class Live {
    private String sk;

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }
}
