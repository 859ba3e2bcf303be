package com.quanolin.zpy.model;

/**
 * 求职者不合适通知的 实体类
 */
public class JobRefuseNoticeInfo {
    private String id;
    private String jcompanyjobid;
    private String jjob;
    private String ctitle;
    private String jremark;

    public String getId() {
        return id;
    }

    public String getJcompanyjobid() {
        return jcompanyjobid;
    }

    public String getJjob() {
        return jjob;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getJremark() {
        return jremark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJcompanyjobid(String jcompanyjobid) {
        this.jcompanyjobid = jcompanyjobid;
    }

    public void setJjob(String jjob) {
        this.jjob = jjob;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public void setJremark(String jremark) {
        this.jremark = jremark;
    }
}
