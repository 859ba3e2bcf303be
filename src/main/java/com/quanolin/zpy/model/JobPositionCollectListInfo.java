package com.quanolin.zpy.model;

/**
 * 求职者职位收藏列表的 实体类
 */
public class JobPositionCollectListInfo {
    private String id;
    private String jjid;
    private String cjob;
    private String ctitle;
    private String moneys;
    private String jcreatedate;
    private String jenddate;

    public String getId() {
        return id;
    }

    public String getJjid() {
        return jjid;
    }

    public String getCjob() {
        return cjob;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getMoneys() {
        return moneys;
    }

    public String getJcreatedate() {
        return jcreatedate;
    }

    public String getJenddate() {
        return jenddate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJjid(String jjid) {
        this.jjid = jjid;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public void setMoneys(String moneys) {
        this.moneys = moneys;
    }

    public void setJcreatedate(String jcreatedate) {
        this.jcreatedate = jcreatedate;
    }

    public void setJenddate(String jenddate) {
        this.jenddate = jenddate;
    }
}
