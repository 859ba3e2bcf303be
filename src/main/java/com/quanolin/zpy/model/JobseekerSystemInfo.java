/*
 * Holds ten String values for one record as a mutable bean: each private field is reached only
 * through its own getter and setter, with no constructor logic, checks or conversion between them.
 * Each field starts as null and keeps whatever reference its setter last stored, so a new instance
 * reads null everywhere until it is filled.
 */
package com.quanolin.zpy.model;

/**
 * 求职者系统消息实体类
 */
public class JobseekerSystemInfo {
    private String dcreate_date;
    /**
     * isread is text, not a boolean, so callers test it by string comparison; it stays null until
     * setIsread runs.
     */
    private String isread;
    private String nreceive_id;
    private String pkid;
    private String scontent;
    private String sremark;
    private String ssite;
    private String stitle;
    private String stype;
    private String suser_type;

    /**
     * Getter and setter names keep the underscore of their fields, so getDcreate_date and
     * setDcreate_date form one property.
     */
    public String getDcreate_date() {
        return dcreate_date;
    }

    public String getIsread() {
        return isread;
    }

    public String getNreceive_id() {
        return nreceive_id;
    }

    public String getPkid() {
        return pkid;
    }

    public String getScontent() {
        return scontent;
    }

    public String getSremark() {
        return sremark;
    }

    public String getSsite() {
        return ssite;
    }

    public String getStitle() {
        return stitle;
    }

    public String getStype() {
        return stype;
    }

    public String getSuser_type() {
        return suser_type;
    }

    public void setDcreate_date(String dcreate_date) {
        this.dcreate_date = dcreate_date;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public void setNreceive_id(String nreceive_id) {
        this.nreceive_id = nreceive_id;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public void setScontent(String scontent) {
        this.scontent = scontent;
    }

    public void setSremark(String sremark) {
        this.sremark = sremark;
    }

    public void setSsite(String ssite) {
        this.ssite = ssite;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setSuser_type(String suser_type) {
        this.suser_type = suser_type;
    }

}
