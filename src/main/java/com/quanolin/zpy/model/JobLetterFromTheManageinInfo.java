package com.quanolin.zpy.model;

/**
 * 求职者职信的 实体类
 */
public class JobLetterFromTheManageinInfo {
    private String id;
    private String ccid;
    private String jcompanyjobid;
    private String cjob;
    private String ctitle;
    private String ccreatedate;
    private String cenddate;
    private String rulestatus;
    private String statuss;

    public String getId() {
        return id;
    }

    public String getCcid() {
        return ccid;
    }

    public String getJcompanyjobid() {
        return jcompanyjobid;
    }

    public String getCjob() {
        return cjob;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getCcreatedate() {
        return ccreatedate;
    }

    public String getCenddate() {
        return cenddate;
    }

    public String getRulestatus() {
        return rulestatus;
    }

    public String getStatuss() {
        return statuss;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public void setJcompanyjobid(String jcompanyjobid) {
        this.jcompanyjobid = jcompanyjobid;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public void setCcreatedate(String ccreatedate) {
        this.ccreatedate = ccreatedate;
    }

    public void setCenddate(String cenddate) {
        this.cenddate = cenddate;
    }

    public void setRulestatus(String rulestatus) {
        this.rulestatus = rulestatus;
    }

    public void setStatuss(String statuss) {
        this.statuss = statuss;
    }
}
