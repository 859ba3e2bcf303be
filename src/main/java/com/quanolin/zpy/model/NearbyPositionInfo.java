/*
 * Holds seven String values for one record, each read and written through a plain getter and
 * setter with no checks and null until set.
 */
package com.quanolin.zpy.model;

/**
 * 附近职位的 实体类
 */
public class NearbyPositionInfo {
    private String cfls;//分类(全职.兼职)
    private String cjob;//职位名称
    /**
     * cjobmoneys is text, so any range or amount in it stays as given and must be parsed by
     * callers.
     */
    private String cjobmoneys;//职位薪资
    private String crefreshs;//刷新时间
    private String ctitle;//公司名字
    /**
     * distances is also text; comparing two values as strings puts 10 before 9, so a numeric sort
     * needs parsing.
     */
    private String distances;//距离
    private String jid;//职位id

    public String getCfls() {
        return cfls;
    }

    public String getCjob() {
        return cjob;
    }

    public String getCjobmoneys() {
        return cjobmoneys;
    }

    public String getCrefreshs() {
        return crefreshs;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getDistances() {
        return distances;
    }

    public String getJid() {
        return jid;
    }

    public void setCfls(String cfls) {
        this.cfls = cfls;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }

    public void setCjobmoneys(String cjobmoneys) {
        this.cjobmoneys = cjobmoneys;
    }

    public void setCrefreshs(String crefreshs) {
        this.crefreshs = crefreshs;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public void setDistances(String distances) {
        this.distances = distances;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

}
