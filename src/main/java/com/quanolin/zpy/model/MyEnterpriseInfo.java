/*
 * Holds fifteen String values for one record as a mutable bean, each read and replaced through a
 * plain getter and setter with no checks. Counts and status codes are all kept as text, so any
 * arithmetic or comparison is left to callers. Three fields begin with a capital letter while
 * their accessors use the usual capitalised form, which matters to any mapper that matches on
 * field names rather than on getters.
 */
package com.quanolin.zpy.model;

/**
 * 我的企业的 实体类
 */
public class MyEnterpriseInfo {
    /**
     * Under JavaBeans naming, getCompanyVipOpen and setCompanyVipOpen describe a property called
     * companyVipOpen, while the field itself is CompanyVipOpen; a mapper that binds by field name
     * and one that binds by accessor will use different keys.
     */
    private String CompanyVipOpen;//是否开通会员
    private String VipStatus;//会员状态数字
    /**
     * VipstatusStr and VipStatus are separate strings, and setting one does not update the other.
     */
    private String VipstatusStr;//会员状态
    private String cardStatus;//五证状态
    private String companytitle;//公司名称
    private String cregdate;//注册天数
    private String cstatus;//审核状态
    private String historyCount;//浏览量
    private String picon;//头像
    private String qzzxcount;
    private String randking;//等级
    private String receiveCount;//收到简历数
    private String tjjlcount;
    private String userid;
    private String whoCount;//谁看过我

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCompanyVipOpen() {
        return CompanyVipOpen;
    }

    public String getCompanytitle() {
        return companytitle;
    }

    public String getCregdate() {
        return cregdate;
    }

    public String getCstatus() {
        return cstatus;
    }

    public String getHistoryCount() {
        return historyCount;
    }

    public String getPicon() {
        return picon;
    }

    public String getQzzxcount() {
        return qzzxcount;
    }

    public String getRandking() {
        return randking;
    }

    public String getReceiveCount() {
        return receiveCount;
    }

    public String getTjjlcount() {
        return tjjlcount;
    }

    public String getUserid() {
        return userid;
    }

    public String getVipStatus() {
        return VipStatus;
    }

    public String getVipstatusStr() {
        return VipstatusStr;
    }

    public String getWhoCount() {
        return whoCount;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    /**
     * The parameter companyVipOpen differs from the field only in case, so this. is not strictly
     * required, but it makes the target explicit.
     */
    public void setCompanyVipOpen(String companyVipOpen) {
        this.CompanyVipOpen = companyVipOpen;
    }

    public void setCompanytitle(String companytitle) {
        this.companytitle = companytitle;
    }

    public void setCregdate(String cregdate) {
        this.cregdate = cregdate;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public void setHistoryCount(String historyCount) {
        this.historyCount = historyCount;
    }

    public void setPicon(String picon) {
        this.picon = picon;
    }

    public void setQzzxcount(String qzzxcount) {
        this.qzzxcount = qzzxcount;
    }

    public void setRandking(String randking) {
        this.randking = randking;
    }

    public void setReceiveCount(String receiveCount) {
        this.receiveCount = receiveCount;
    }

    public void setTjjlcount(String tjjlcount) {
        this.tjjlcount = tjjlcount;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVipStatus(String vipStatus) {
        this.VipStatus = vipStatus;
    }

    public void setVipstatusStr(String vipstatusStr) {
        this.VipstatusStr = vipstatusStr;
    }

    public void setWhoCount(String whoCount) {
        this.whoCount = whoCount;
    }

}
