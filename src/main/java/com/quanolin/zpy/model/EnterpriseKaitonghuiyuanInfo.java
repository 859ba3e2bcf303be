/*
 * Holds three text values, id, nprice and stitle, behind plain accessors with no checks or
 * conversion. Each field reads as null until its setter runs.
 */
package com.quanolin.zpy.model;

public class EnterpriseKaitonghuiyuanInfo {
    private String id;
    private String nprice;
    private String stitle;

    public String getId() {
        return id;
    }

    public String getNprice() {
        return nprice;
    }

    public String getStitle() {
        return stitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNprice(String nprice) {
        this.nprice = nprice;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }
}
