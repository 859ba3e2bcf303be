package com.quanolin.zpy.model;

/**
 * 职场资讯的 实体类
 */
public class CareerCounselingInfo {
    private String id;
    private String ntitle;//标题
    private String ninf;//内容
    private String ndate;//发布时间
    private String nitem;//类别

    public String getId() {
        return id;
    }

    public String getNtitle() {
        return ntitle;
    }

    public String getNinf() {
        return ninf;
    }

    public String getNdate() {
        return ndate;
    }

    public String getNitem() {
        return nitem;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }

    public void setNinf(String ninf) {
        this.ninf = ninf;
    }

    public void setNdate(String ndate) {
        this.ndate = ndate;
    }

    public void setNitem(String nitem) {
        this.nitem = nitem;
    }
}
