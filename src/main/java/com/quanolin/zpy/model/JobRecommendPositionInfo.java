package com.quanolin.zpy.model;

/**
 * 求职者推荐职位的 实体类
 */
public class JobRecommendPositionInfo {
    private String id;
    private String pjobname;
    private String pcname;
    private String padddate;

    public String getId() {
        return id;
    }

    public String getPjobname() {
        return pjobname;
    }

    public String getPcname() {
        return pcname;
    }

    public String getPadddate() {
        return padddate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPjobname(String pjobname) {
        this.pjobname = pjobname;
    }

    public void setPcname(String pcname) {
        this.pcname = pcname;
    }

    public void setPadddate(String padddate) {
        this.padddate = padddate;
    }
}
