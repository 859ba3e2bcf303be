/*
 * Carries six String values for one record, each stored and returned unchanged by its getter and
 * setter pair, with null until set and no validation of any kind.
 */
package com.quanolin.zpy.model;

/**
 * 开通会员记录实体类
 */
public class KaitonghuiyuanJiluActivityInfo {
    private String dcreate_date;
    private String id;
    /**
     * The field is spelled nrpice, and its accessors follow that spelling; this class has no
     * nprice accessor.
     */
    private String nrpice;
    private String sinfo1;
    private String sstatus;
    private String stitle;

    public String getDcreate_date() {
        return dcreate_date;
    }

    public String getId() {
        return id;
    }

    public String getNrpice() {
        return nrpice;
    }

    public String getSinfo1() {
        return sinfo1;
    }

    public String getSstatus() {
        return sstatus;
    }

    public String getStitle() {
        return stitle;
    }

    public void setDcreate_date(String dcreate_date) {
        this.dcreate_date = dcreate_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNrpice(String nrpice) {
        this.nrpice = nrpice;
    }

    public void setSinfo1(String sinfo1) {
        this.sinfo1 = sinfo1;
    }

    public void setSstatus(String sstatus) {
        this.sstatus = sstatus;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

}
