/*
 * Carries six independent text fields for one record, written and read through plain setters and
 * getters with no validation or parsing. Each field keeps whatever reference was last set,
 * including null or an empty string, and a field never set reads as null.
 */
package com.quanolin.zpy.model;

public class EnterpriseNewCreatePrecisionMarketingInfo {
    private String id;
    private String cjob;
    private String cjobtype;
    /**
     * Kept apart from cjobtype, and caddresss apart from caddress. Setting one never changes the
     * other, so a caller that needs both must call both setters.
     */
    private String cjobtypes;
    private String caddress;
    private String caddresss;

    public String getId() {
        return id;
    }

    public String getCjob() {
        return cjob;
    }

    public String getCjobtype() {
        return cjobtype;
    }

    public String getCjobtypes() {
        return cjobtypes;
    }

    public String getCaddress() {
        return caddress;
    }

    public String getCaddresss() {
        return caddresss;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }

    public void setCjobtype(String cjobtype) {
        this.cjobtype = cjobtype;
    }

    public void setCjobtypes(String cjobtypes) {
        this.cjobtypes = cjobtypes;
    }

    public void setCaddress(String caddress) {
        this.caddress = caddress;
    }

    public void setCaddresss(String caddresss) {
        this.caddresss = caddresss;
    }
}
