/*
 * Holds four text values, dcreate_date, id, nclick_time and npay_price, through plain accessors
 * with no parsing. Each getter returns the reference last set, or null if none was.
 */
package com.quanolin.zpy.model;

public class EnterprisePrecisionMarketingDetailInfo {
    private String dcreate_date;
    private String id;
    /**
     * The dcreate_date and npay_price names match those in
     * EnterprisePrecisionMarketingClickDetailsInfo, but neither class copies values between them.
     */
    private String nclick_time;
    private String npay_price;

    public String getDcreate_date() {
        return dcreate_date;
    }

    public String getId() {
        return id;
    }

    public String getNclick_time() {
        return nclick_time;
    }

    public String getNpay_price() {
        return npay_price;
    }

    public void setDcreate_date(String dcreate_date) {
        this.dcreate_date = dcreate_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNclick_time(String nclick_time) {
        this.nclick_time = nclick_time;
    }

    public void setNpay_price(String npay_price) {
        this.npay_price = npay_price;
    }
}
