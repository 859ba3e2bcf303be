package com.quanolin.zpy.model;

/**
 * 求职者屏蔽企业的 实体类
 */
public class JobShieldingEnterpriseInfo {
    private String id;
    private String scid;
    private String ctitle;
    private String sdate;

    public String getId() {
        return id;
    }

    public String getScid() {
        return scid;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getSdate() {
        return sdate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }
}
