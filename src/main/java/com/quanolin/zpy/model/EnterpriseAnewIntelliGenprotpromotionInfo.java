package com.quanolin.zpy.model;

/**
 * 企业智能推广职位的 实体类
 */
public class EnterpriseAnewIntelliGenprotpromotionInfo {
    private String id;
    private String cjob;//职位
    private String cparty;
    private String caddress;
    private String caddresss;
    private String cendday;
    private String crefresh;//刷新时间

    public String getId() {
        return id;
    }

    public String getCjob() {
        return cjob;
    }

    public String getCparty() {
        return cparty;
    }

    public String getCaddress() {
        return caddress;
    }

    public String getCaddresss() {
        return caddresss;
    }

    public String getCendday() {
        return cendday;
    }

    public String getCrefresh() {
        return crefresh;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }

    public void setCparty(String cparty) {
        this.cparty = cparty;
    }

    public void setCaddress(String caddress) {
        this.caddress = caddress;
    }

    public void setCaddresss(String caddresss) {
        this.caddresss = caddresss;
    }

    public void setCendday(String cendday) {
        this.cendday = cendday;
    }

    public void setCrefresh(String crefresh) {
        this.crefresh = crefresh;
    }
}
