/*
 * Holds three String values, csite, pkid and tag, for one record, each read and written through a
 * plain getter and setter and null until set.
 */
package com.quanolin.zpy.model;

/**
 * 我的企业标签
 */
public class MyEnterpriseAddressBqInfo {
    private String csite;
    private String pkid;
    private String tag;

    public String getCsite() {
        return csite;
    }

    public String getPkid() {
        return pkid;
    }

    public String getTag() {
        return tag;
    }

    public void setCsite(String csite) {
        this.csite = csite;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
