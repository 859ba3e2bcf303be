/*
 * Holds twelve String values for one record as a mutable bean, with one getter and one setter per
 * field and no logic between them. ndiscount, norder, noriginal_price, nprice and nspread_day are
 * all stored as text. Nothing here computes or checks one of them from another, so callers parse
 * them and handle null or malformed values.
 */
package com.quanolin.zpy.model;

/**
 * 求职者置顶模块模块类
 */
public class MyJobseekerZhidingInfo {
    private String id;
    /**
     * is_show is text rather than a boolean, so callers compare it as a string.
     */
    private String is_show;
    /**
     * ndiscount is not derived from nprice and noriginal_price; each of the three is set
     * separately, so they can disagree.
     */
    private String ndiscount;
    private String norder;
    private String noriginal_price;
    private String nprice;
    private String nspread_day;
    /**
     * sinfo1, sinfo2 and sinfo3 are three independent slots, and nothing here requires them to be
     * filled in order.
     */
    private String sinfo1;
    private String sinfo2;
    private String sinfo3;
    private String ssite;
    private String stitle;

    public String getId() {
        return id;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getNdiscount() {
        return ndiscount;
    }

    public String getNorder() {
        return norder;
    }

    public String getNoriginal_price() {
        return noriginal_price;
    }

    public String getNprice() {
        return nprice;
    }

    public String getNspread_day() {
        return nspread_day;
    }

    public String getSinfo1() {
        return sinfo1;
    }

    public String getSinfo2() {
        return sinfo2;
    }

    public String getSinfo3() {
        return sinfo3;
    }

    public String getSsite() {
        return ssite;
    }

    public String getStitle() {
        return stitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setNdiscount(String ndiscount) {
        this.ndiscount = ndiscount;
    }

    public void setNorder(String norder) {
        this.norder = norder;
    }

    public void setNoriginal_price(String noriginal_price) {
        this.noriginal_price = noriginal_price;
    }

    public void setNprice(String nprice) {
        this.nprice = nprice;
    }

    public void setNspread_day(String nspread_day) {
        this.nspread_day = nspread_day;
    }

    public void setSinfo1(String sinfo1) {
        this.sinfo1 = sinfo1;
    }

    public void setSinfo2(String sinfo2) {
        this.sinfo2 = sinfo2;
    }

    public void setSinfo3(String sinfo3) {
        this.sinfo3 = sinfo3;
    }

    public void setSsite(String ssite) {
        this.ssite = ssite;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

}
