package com.quanolin.zpy.model;

/**
 * 企业收到的简历的 实体类
 */
public class EnterpriseAccResumeInfo {
    private String id;
    private String jpid;
    private String pperson;//姓名
    private String psex;//性别
    private String jjob;//应聘职位
    private String jcreatedate;//投递时间
    private String status;//状态

    public String getId() {
        return id;
    }

    public String getJpid() {
        return jpid;
    }

    public String getPperson() {
        return pperson;
    }

    public String getPsex() {
        return psex;
    }

    public String getJjob() {
        return jjob;
    }

    public String getJcreatedate() {
        return jcreatedate;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJpid(String jpid) {
        this.jpid = jpid;
    }

    public void setPperson(String pperson) {
        this.pperson = pperson;
    }

    public void setPsex(String psex) {
        this.psex = psex;
    }

    public void setJjob(String jjob) {
        this.jjob = jjob;
    }

    public void setJcreatedate(String jcreatedate) {
        this.jcreatedate = jcreatedate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
