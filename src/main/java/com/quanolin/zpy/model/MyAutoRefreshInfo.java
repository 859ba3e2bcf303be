/*
 * Holds six String values for one record, each kept and handed back unchanged by its own getter
 * and setter; there is no constructor logic, and every field is null until set.
 */
package com.quanolin.zpy.model;

/**
 * 我的自动刷新页面的 实体类
 */
public class MyAutoRefreshInfo {
    private String id;
    private String nparams_id;
    /**
     * setNpay_price accepts any string, including null or empty, without checking its format.
     */
    private String npay_price;
    /**
     * prefresh_day and prefresh_daycount are independent text fields; nothing here keeps them
     * consistent or parses them as numbers.
     */
    private String prefresh_day;
    private String prefresh_daycount;
    private String stitle;

    public String getId() {
        return id;
    }

    public String getNparams_id() {
        return nparams_id;
    }

    public String getNpay_price() {
        return npay_price;
    }

    public String getPrefresh_day() {
        return prefresh_day;
    }

    public String getPrefresh_daycount() {
        return prefresh_daycount;
    }

    public String getStitle() {
        return stitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNparams_id(String nparams_id) {
        this.nparams_id = nparams_id;
    }

    public void setNpay_price(String npay_price) {
        this.npay_price = npay_price;
    }

    public void setPrefresh_day(String prefresh_day) {
        this.prefresh_day = prefresh_day;
    }

    public void setPrefresh_daycount(String prefresh_daycount) {
        this.prefresh_daycount = prefresh_daycount;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

}
