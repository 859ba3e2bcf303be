/*
 * Holds eight String values, each read and written through a plain getter and setter pair. Every
 * field reads null until set, and none is validated or derived from another.
 */
package com.quanolin.zpy.model;

public class YourLatestResumeInfo {
    private String infos;
    /**
     * jid and pid are separate texts; nothing here relates them to each other or checks that
     * either is present, so a half-filled instance is accepted.
     */
    private String jid;
    private String pid;
    /**
     * The property is pjobaddress here but pjobaddress1 in SewingWorkerZoneInfo, so name-based
     * copying between the two classes skips this field.
     */
    private String pjobaddress;
    private String pjobmoneys;
    private String pjoboffices;
    private String pperson;
    private String psex;

    public String getInfos() {
        return this.infos;
    }

    public String getJid() {
        return this.jid;
    }

    public String getPid() {
        return this.pid;
    }

    public String getPjobaddress() {
        return this.pjobaddress;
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

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPjobaddress(String pjobaddress) {
        this.pjobaddress = pjobaddress;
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
