/*
 * Holds seven String values behind plain getters and setters, each null until set and returned
 * exactly as stored, with no validation, conversion or derived values.
 */
package com.quanolin.zpy.model;

public class SubmitPositionofInterestInfo {
    private String caddress;
    private String ccidname;
    private String ceducations;
    private String cexpryears;
    private String cjob;
    /**
     * jid also appears in ResumeInfo and YourLatestResumeInfo, but no method links these objects,
     * so keeping the values matched across them is left to callers.
     */
    private String jid;
    private String moneys;

    public String getCaddress() {
        return this.caddress;
    }

    public String getCcidname() {
        return this.ccidname;
    }

    public String getCeducations() {
        return this.ceducations;
    }

    public String getCexpryears() {
        return this.cexpryears;
    }

    public String getCjob() {
        return this.cjob;
    }

    public String getJid() {
        return this.jid;
    }

    public String getMoneys() {
        return this.moneys;
    }

    public void setCaddress(String caddress) {
        this.caddress = caddress;
    }

    public void setCcidname(String ccidname) {
        this.ccidname = ccidname;
    }

    public void setCeducations(String ceducations) {
        this.ceducations = ceducations;
    }

    public void setCexpryears(String cexpryears) {
        this.cexpryears = cexpryears;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setMoneys(String moneys) {
        this.moneys = moneys;
    }
}
