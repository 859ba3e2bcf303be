package com.quanolin.zpy.model;

/**
 * 求职者简历的 实体类
 */
public class JobPreviewYouResumeInfo {
    private String id;
    private String ptitle;
    private String pstep;
    private String popen;
    private String pcheck;

    public String getId() {
        return id;
    }

    public String getPtitle() {
        return ptitle;
    }

    public String getPstep() {
        return pstep;
    }

    public String getPopen() {
        return popen;
    }

    public String getPcheck() {
        return pcheck;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

    public void setPstep(String pstep) {
        this.pstep = pstep;
    }

    public void setPopen(String popen) {
        this.popen = popen;
    }

    public void setPcheck(String pcheck) {
        this.pcheck = pcheck;
    }
}
