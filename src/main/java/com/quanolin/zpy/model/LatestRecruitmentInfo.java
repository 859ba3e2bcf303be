/*
 * Holds eleven String values for one record as a plain mutable bean. Each field has one getter
 * that returns it as stored and one setter that replaces it, with no validation, trimming or
 * parsing, so empty strings and null pass through unchanged. Nothing ties the fields together, and
 * setting one does not affect another.
 */
package com.quanolin.zpy.model;

/**
 * 最新招聘页面 实体类
 */
public class LatestRecruitmentInfo {
    private String caddress;
    private String ccids;
    /**
     * ceducations, cexpryears and moneys are plain text, so any numeric or range handling is left
     * to callers.
     */
    private String ceducations;
    private String cexpryears;
    private String cfocus;
    private String cjob;
    private String crefresh;
    private String jid;
    private String moneys;
    private String sid;
    private String sspread_type;

    public String getCaddress() {
        return caddress;
    }

    public String getCcids() {
        return ccids;
    }

    public String getCeducations() {
        return ceducations;
    }

    public String getCexpryears() {
        return cexpryears;
    }

    public String getCfocus() {
        return cfocus;
    }

    public String getCjob() {
        return cjob;
    }

    public String getCrefresh() {
        return crefresh;
    }

    /**
     * jid and sid are separate fields, and nothing here enforces any link between them.
     */
    public String getJid() {
        return jid;
    }

    public String getMoneys() {
        return moneys;
    }

    public String getSid() {
        return sid;
    }

    public String getSspread_type() {
        return sspread_type;
    }

    public void setCaddress(String caddress) {
        this.caddress = caddress;
    }

    public void setCcids(String ccids) {
        this.ccids = ccids;
    }

    public void setCeducations(String ceducations) {
        this.ceducations = ceducations;
    }

    public void setCexpryears(String cexpryears) {
        this.cexpryears = cexpryears;
    }

    public void setCfocus(String cfocus) {
        this.cfocus = cfocus;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }

    public void setCrefresh(String crefresh) {
        this.crefresh = crefresh;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setMoneys(String moneys) {
        this.moneys = moneys;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * The underscore in sspread_type carries into the accessor names, giving getSspread_type and
     * setSspread_type.
     */
    public void setSspread_type(String sspread_type) {
        this.sspread_type = sspread_type;
    }

}
