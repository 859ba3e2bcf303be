package com.quanolin.zpy.model;

/**
 * 关注企业的职位动态的 实体类
 */
public class JobHavaFocusEnterprisePositionVariationInfo {
    private String cjob;
    private String ctitle;
    private String ccreatedate;

    public String getCjob() {
        return cjob;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getCcreatedate() {
        return ccreatedate;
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
}
