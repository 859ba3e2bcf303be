package com.quanolin.zpy.model;

/**
 * 求职者面试通知的 实体类
 */
public class JobACKInfo {
    private String id;
    private String ccompanyjobid;
    private String cjob;
    private String ctitle;
    private String caddress;
    private String cdate;
    private String cnotice;

    public String getId() {
        return id;
    }

    public String getCcompanyjobid() {
        return ccompanyjobid;
    }

    public String getCjob() {
        return cjob;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getCaddress() {
        return caddress;
    }

    public String getCdate() {
        return cdate;
    }

    public String getCnotice() {
        return cnotice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCcompanyjobid(String ccompanyjobid) {
        this.ccompanyjobid = ccompanyjobid;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public void setCaddress(String caddress) {
        this.caddress = caddress;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public void setCnotice(String cnotice) {
        this.cnotice = cnotice;
    }
}
