package com.quanolin.zpy.model;

/**
 * 求职者外发简历记录的 实体类
 */
public class JobOutSendResumeRecordInfo {
    private String jcompany;
    private String jjob;
    private String jsenddate;

    public String getJcompany() {
        return jcompany;
    }

    public String getJjob() {
        return jjob;
    }

    public String getJsenddate() {
        return jsenddate;
    }

    public void setJcompany(String jcompany) {
        this.jcompany = jcompany;
    }

    public void setJjob(String jjob) {
        this.jjob = jjob;
    }

    public void setJsenddate(String jsenddate) {
        this.jsenddate = jsenddate;
    }
}
