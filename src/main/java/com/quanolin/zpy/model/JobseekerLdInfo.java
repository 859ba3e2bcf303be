package com.quanolin.zpy.model;

/**
 * 求职者亮点的 实体类
 */
public class JobseekerLdInfo {
    private String pkid;
    private String highlights;

    public String getPkid() {
        return pkid;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }
}
