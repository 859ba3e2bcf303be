/*
 * Holds twenty-one text fields for one record behind plain getters and setters, with getters first
 * and setters after. Nothing is parsed, checked or derived: each getter returns exactly the
 * string, or null, last passed to its setter. Fields with number-like or date-like names are kept
 * as raw text.
 */
package com.quanolin.zpy.model;

public class EnterprisePrecisionDetailsInfo {
    private String id;
    private String ncompany_id;
    private String njob_id;
    private String sjob_name;
    /**
     * sstatus and sstatu are two separate fields one letter apart, and setSstatus and setSstatu
     * each write only their own.
     */
    private String sstatus;
    private String sstatu;
    /**
     * nbudget, npay_price and nclick_price are strings, so the class applies no ordering or
     * arithmetic between them. "100" and "100.0" stay distinct text, and any sum must be computed
     * by the caller after parsing.
     */
    private String nbudget;
    private String npay_price;
    /**
     * The class never compares dcreate_date with dend_date, so a record is stored without
     * complaint whatever the two strings hold.
     */
    private String dcreate_date;
    private String dend_date;
    /**
     * nshow_time and nclick_time are independent, and no rule here ties one to the other.
     */
    private String nshow_time;
    private String nclick_time;
    private String sjobtype;
    private String sjobtypes;
    private String sarea;
    private String sareas;
    private String nclick_price;
    private String sspread_type;
    private String sinfo1;
    private String sinfo2;
    private String sinfo3;

    public String getId() {
        return id;
    }

    /**
     * Underscored names carry into the accessors, so JavaBeans introspection maps getNcompany_id
     * and setNcompany_id to a property named ncompany_id, the same as the field.
     */
    public String getNcompany_id() {
        return ncompany_id;
    }

    public String getNjob_id() {
        return njob_id;
    }

    public String getSjob_name() {
        return sjob_name;
    }

    public String getSstatus() {
        return sstatus;
    }

    public String getSstatu() {
        return sstatu;
    }

    public String getNbudget() {
        return nbudget;
    }

    public String getNpay_price() {
        return npay_price;
    }

    public String getDcreate_date() {
        return dcreate_date;
    }

    public String getDend_date() {
        return dend_date;
    }

    public String getNshow_time() {
        return nshow_time;
    }

    public String getNclick_time() {
        return nclick_time;
    }

    public String getSjobtype() {
        return sjobtype;
    }

    public String getSjobtypes() {
        return sjobtypes;
    }

    public String getSarea() {
        return sarea;
    }

    public String getSareas() {
        return sareas;
    }

    public String getNclick_price() {
        return nclick_price;
    }

    public String getSspread_type() {
        return sspread_type;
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

    /**
     * Accepts null or empty text and stores the value without trimming.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setNcompany_id(String ncompany_id) {
        this.ncompany_id = ncompany_id;
    }

    public void setNjob_id(String njob_id) {
        this.njob_id = njob_id;
    }

    public void setSjob_name(String sjob_name) {
        this.sjob_name = sjob_name;
    }

    public void setSstatus(String sstatus) {
        this.sstatus = sstatus;
    }

    public void setSstatu(String sstatu) {
        this.sstatu = sstatu;
    }

    public void setNbudget(String nbudget) {
        this.nbudget = nbudget;
    }

    public void setNpay_price(String npay_price) {
        this.npay_price = npay_price;
    }

    public void setDcreate_date(String dcreate_date) {
        this.dcreate_date = dcreate_date;
    }

    public void setDend_date(String dend_date) {
        this.dend_date = dend_date;
    }

    public void setNshow_time(String nshow_time) {
        this.nshow_time = nshow_time;
    }

    public void setNclick_time(String nclick_time) {
        this.nclick_time = nclick_time;
    }

    public void setSjobtype(String sjobtype) {
        this.sjobtype = sjobtype;
    }

    public void setSjobtypes(String sjobtypes) {
        this.sjobtypes = sjobtypes;
    }

    public void setSarea(String sarea) {
        this.sarea = sarea;
    }

    public void setSareas(String sareas) {
        this.sareas = sareas;
    }

    public void setNclick_price(String nclick_price) {
        this.nclick_price = nclick_price;
    }

    public void setSspread_type(String sspread_type) {
        this.sspread_type = sspread_type;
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
}
