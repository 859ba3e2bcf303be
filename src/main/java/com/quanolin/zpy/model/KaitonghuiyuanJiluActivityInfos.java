/*
 * Holds nine String values for one record as a mutable bean, each reached only through its getter
 * and setter, with no checks, defaults or type conversion. Every value begins as null and is
 * replaced wholesale by its setter, so filling only some fields leaves the rest null.
 */
package com.quanolin.zpy.model;

/**
 * 开通会员记录2实体类
 */
public class KaitonghuiyuanJiluActivityInfos {
    private String billnumber;
    private String dcreatetime;
    private String id;
    /**
     * nconfigid is text, so matching it against another id has to be a string comparison.
     */
    private String nconfigid;
    /**
     * nprice is kept as text, so a caller that needs arithmetic must parse it and handle a null or
     * non-numeric value itself.
     */
    private String nprice;
    private String sconfigtitle;
    private String spaytype;
    private String sstatus;
    private String susertype;

    public String getBillnumber() {
        return billnumber;
    }

    public String getDcreatetime() {
        return dcreatetime;
    }

    public String getId() {
        return id;
    }

    public String getNconfigid() {
        return nconfigid;
    }

    public String getNprice() {
        return nprice;
    }

    public String getSconfigtitle() {
        return sconfigtitle;
    }

    public String getSpaytype() {
        return spaytype;
    }

    public String getSstatus() {
        return sstatus;
    }

    public String getSusertype() {
        return susertype;
    }

    public void setBillnumber(String billnumber) {
        this.billnumber = billnumber;
    }

    public void setDcreatetime(String dcreatetime) {
        this.dcreatetime = dcreatetime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNconfigid(String nconfigid) {
        this.nconfigid = nconfigid;
    }

    public void setNprice(String nprice) {
        this.nprice = nprice;
    }

    public void setSconfigtitle(String sconfigtitle) {
        this.sconfigtitle = sconfigtitle;
    }

    public void setSpaytype(String spaytype) {
        this.spaytype = spaytype;
    }

    public void setSstatus(String sstatus) {
        this.sstatus = sstatus;
    }

    public void setSusertype(String susertype) {
        this.susertype = susertype;
    }

}
