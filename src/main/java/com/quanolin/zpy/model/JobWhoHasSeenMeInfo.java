package com.quanolin.zpy.model;

/**
 * 谁看过我的 实体类
 */
public class JobWhoHasSeenMeInfo {
    private String jcid;
    private String ctitle;
    private String jreaddate;
    private String jisreadtel;

    public String getJcid() {
        return jcid;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getJreaddate() {
        return jreaddate;
    }

    public String getJisreadtel() {
        return jisreadtel;
    }

    public void setJcid(String jcid) {
        this.jcid = jcid;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public void setJreaddate(String jreaddate) {
        this.jreaddate = jreaddate;
    }

    public void setJisreadtel(String jisreadtel) {
        this.jisreadtel = jisreadtel;
    }
}
