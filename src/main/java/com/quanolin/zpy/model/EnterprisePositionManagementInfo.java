/*
 * Keeps six text values per record through matching getters and setters, with getters first in the
 * file and setters after. No logic runs beyond storing and returning the reference, and unset
 * fields read as null.
 */
package com.quanolin.zpy.model;

public class EnterprisePositionManagementInfo {
    private String id;
    private String cjob;
    private String cparty;
    private String cendday;
    /**
     * rstatus and chot are plain Strings. The class never checks them against a fixed set, so any
     * text or null is kept as given.
     */
    private String rstatus;
    private String chot;

    public String getId() {
        return id;
    }

    public String getCjob() {
        return cjob;
    }

    public String getCparty() {
        return cparty;
    }

    public String getCendday() {
        return cendday;
    }

    public String getRstatus() {
        return rstatus;
    }

    public String getChot() {
        return chot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }

    public void setCparty(String cparty) {
        this.cparty = cparty;
    }

    public void setCendday(String cendday) {
        this.cendday = cendday;
    }

    public void setRstatus(String rstatus) {
        this.rstatus = rstatus;
    }

    public void setChot(String chot) {
        this.chot = chot;
    }
}
