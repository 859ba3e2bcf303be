/*
 * Holds two String values, btitle and burl, with a getter and setter each; burl is kept as text
 * and is never parsed or checked as a URL.
 */
package com.quanolin.zpy.model;

/**
 * 我的置顶信息 的 实体类
 */
public class MyStickyInformationInfo {
    private String btitle;//标题
    private String burl;//url地址

    public String getBtitle() {
        return btitle;
    }

    public String getBurl() {
        return burl;
    }

    public void setBtitle(String btitle) {
        this.btitle = btitle;
    }

    public void setBurl(String burl) {
        this.burl = burl;
    }

}
