/*
 * Holds seven String values, each behind a plain getter and setter pair with no checks or
 * conversions, so a field reads null until its setter runs and otherwise returns exactly what was
 * last stored.
 */
package com.quanolin.zpy.model;

public class SewingWorkerZoneInfo {
    private String id;
    private String infos;
    /**
     * The trailing 1 is kept in the accessors, so the bean property is pjobaddress1. Copying by
     * property name from ResumeInfo or YourLatestResumeInfo, whose property is pjobaddress, will
     * not match these two names.
     */
    private String pjobaddress1;
    private String pjobmoneys;
    private String pjoboffices;
    private String pperson;
    private String psex;

    public String getId() {
        return this.id;
    }

    public String getInfos() {
        return this.infos;
    }

    public String getPjobaddress1() {
        return this.pjobaddress1;
    }

    public String getPjobmoneys() {
        return this.pjobmoneys;
    }

    public String getPjoboffices() {
        return this.pjoboffices;
    }

    public String getPperson() {
        return this.pperson;
    }

    public String getPsex() {
        return this.psex;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public void setPjobaddress1(String pjobaddress1) {
        this.pjobaddress1 = pjobaddress1;
    }

    public void setPjobmoneys(String pjobmoneys) {
        this.pjobmoneys = pjobmoneys;
    }

    public void setPjoboffices(String pjoboffices) {
        this.pjoboffices = pjoboffices;
    }

    public void setPperson(String pperson) {
        this.pperson = pperson;
    }

    public void setPsex(String psex) {
        this.psex = psex;
    }
}
