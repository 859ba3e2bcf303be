/*
 * Holds ten String values for one record as a mutable bean, each reached through a plain getter
 * and setter with no checks or conversion. Nothing here compares records or decides which one is
 * newer, so callers work from the raw strings.
 */
package com.quanolin.zpy.model;

/**
 * 最新版本的 实体类
 */
public class NewVersionInfo {
    private String dcreate_time;
    private String dmodi_time;
    private String ndownload_times;
    /**
     * nver_no is text, so comparing two values as strings can mislead: 10 sorts before 9, and
     * callers that need an order must parse it.
     */
    private String nver_no;
    private String pkid;
    /**
     * rownumber is an ordinary settable field, and nothing in this class assigns it.
     */
    private String rownumber;
    private String sremark;
    private String stype;
    /**
     * surl is stored as given and is not parsed or checked here.
     */
    private String surl;
    private String sver_name;

    public String getDcreate_time() {
        return dcreate_time;
    }

    public String getDmodi_time() {
        return dmodi_time;
    }

    public String getNdownload_times() {
        return ndownload_times;
    }

    public String getNver_no() {
        return nver_no;
    }

    public String getPkid() {
        return pkid;
    }

    public String getRownumber() {
        return rownumber;
    }

    public String getSremark() {
        return sremark;
    }

    public String getStype() {
        return stype;
    }

    public String getSurl() {
        return surl;
    }

    public String getSver_name() {
        return sver_name;
    }

    public void setDcreate_time(String dcreate_time) {
        this.dcreate_time = dcreate_time;
    }

    public void setDmodi_time(String dmodi_time) {
        this.dmodi_time = dmodi_time;
    }

    public void setNdownload_times(String ndownload_times) {
        this.ndownload_times = ndownload_times;
    }

    public void setNver_no(String nver_no) {
        this.nver_no = nver_no;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public void setRownumber(String rownumber) {
        this.rownumber = rownumber;
    }

    public void setSremark(String sremark) {
        this.sremark = sremark;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public void setSver_name(String sver_name) {
        this.sver_name = sver_name;
    }

}
