/*
 * Holds three text values, dcreate_date, npay_price and sips, through plain accessors. Nothing is
 * parsed or checked, so each getter returns exactly the string, or null, last given to its setter.
 */
package com.quanolin.zpy.model;

public class EnterprisePrecisionMarketingClickDetailsInfo {
    private String dcreate_date;
    private String npay_price;
    private String sips;

    public String getDcreate_date() {
        return dcreate_date;
    }

    public String getNpay_price() {
        return npay_price;
    }

    public String getSips() {
        return sips;
    }

    public void setDcreate_date(String dcreate_date) {
        this.dcreate_date = dcreate_date;
    }

    public void setNpay_price(String npay_price) {
        this.npay_price = npay_price;
    }

    public void setSips(String sips) {
        this.sips = sips;
    }
}
