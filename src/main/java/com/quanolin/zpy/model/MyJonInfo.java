/*
 * Holds ten String values for one record as a mutable bean, each reached through a plain getter
 * and setter with nothing computed or checked. Count-style fields such as jjcount, lettercount,
 * sqcount and zxcount are text, so callers must parse them before doing any arithmetic.
 */
package com.quanolin.zpy.model;

/**
 * 我的求职的 实体类
 */
public class MyJonInfo {
    private String jjcount;//面试邀约数
    private String lettercount;//未读职信数
    private String sqcount;//收取简历数
    /**
     * Under JavaBeans naming, getPJOBSTATUS maps to the property PJOBSTATUS, because a name whose
     * first two letters are capitals keeps its case; this matches the field name exactly.
     */
    private String PJOBSTATUS;//求职状态
    private String picon;//头像
    private String pperson;//姓名
    private String pstep;
    private String qzdtcount;
    private String userid;
    private String zxcount;//未读职讯列表

    public String getJjcount() {
        return jjcount;
    }

    public String getLettercount() {
        return lettercount;
    }

    public String getPJOBSTATUS() {
        return PJOBSTATUS;
    }

    public String getPicon() {
        return picon;
    }

    public String getPperson() {
        return pperson;
    }

    public String getPstep() {
        return pstep;
    }

    public String getQzdtcount() {
        return qzdtcount;
    }

    public String getSqcount() {
        return sqcount;
    }

    public String getUserid() {
        return userid;
    }

    public String getZxcount() {
        return zxcount;
    }

    public void setJjcount(String jjcount) {
        this.jjcount = jjcount;
    }

    public void setLettercount(String lettercount) {
        this.lettercount = lettercount;
    }

    /**
     * The parameter pJOBSTATUS differs from the field only in the case of its first letter.
     */
    public void setPJOBSTATUS(String pJOBSTATUS) {
        this.PJOBSTATUS = pJOBSTATUS;
    }

    public void setPicon(String picon) {
        this.picon = picon;
    }

    public void setPperson(String pperson) {
        this.pperson = pperson;
    }

    public void setPstep(String pstep) {
        this.pstep = pstep;
    }

    public void setQzdtcount(String qzdtcount) {
        this.qzdtcount = qzdtcount;
    }

    public void setSqcount(String sqcount) {
        this.sqcount = sqcount;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setZxcount(String zxcount) {
        this.zxcount = zxcount;
    }

}
