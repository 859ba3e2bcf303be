package com.quanolin.zpy.model;

/**
 * 最新公告的 实体类
 */
public class NewNoticeInfo {
    private String id;
    private String ntitle;

    public String getId() {
        return id;
    }

    public String getNtitle() {
        return ntitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }
}
