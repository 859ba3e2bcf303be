/*
 * Groups five text values for one record behind plain getters and setters. Nothing is parsed, so
 * cendday and crefresh stay as whatever string was set, and any conversion of them happens in the
 * caller.
 */
package com.quanolin.zpy.model;

/**
 * Only the implicit no-argument constructor exists, so every field starts null and is filled by
 * its setter.
 */
public class EnterpriseNewCreateTopPromotionInfo {
    private String id;
    private String cjob;
    private String cparty;
    private String cendday;
    private String crefresh;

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

    public String getCrefresh() {
        return crefresh;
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

    public void setCrefresh(String crefresh) {
        this.crefresh = crefresh;
    }
}
