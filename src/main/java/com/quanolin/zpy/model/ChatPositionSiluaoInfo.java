package com.quanolin.zpy.model;

/**
 * 私聊中可选职位的 实体类
 */
public class ChatPositionSiluaoInfo {
    private String id;
    private String cjob;//职位
    private String cmoney;//薪资
    private String ccount;
    private String cjobinfos;

    public String getId() {
        return id;
    }

    public String getCjob() {
        return cjob;
    }

    public String getCmoney() {
        return cmoney;
    }

    public String getCcount() {
        return ccount;
    }

    public String getCjobinfos() {
        return cjobinfos;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }

    public void setCmoney(String cmoney) {
        this.cmoney = cmoney;
    }

    public void setCcount(String ccount) {
        this.ccount = ccount;
    }

    public void setCjobinfos(String cjobinfos) {
        this.cjobinfos = cjobinfos;
    }
}
