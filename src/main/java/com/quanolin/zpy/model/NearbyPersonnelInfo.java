/*
 * Holds nineteen String values for one record as a mutable bean, each with one getter and one
 * setter and no logic between them. Several groups of fields look alike but are stored
 * independently: pjobaddress with pjobaddress1 to pjobaddress3, and pjoboffices with pjoboffice1s
 * to pjoboffice3s. Nothing here fills one from another, orders them or checks that they differ, so
 * callers decide which slots to read and must allow any of them to be null.
 */
package com.quanolin.zpy.model;

/**
 * 附近人才 实体类
 */

public class NearbyPersonnelInfo {
    /**
     * distances is text, so sorting records by it needs parsing first; a plain string sort would
     * put 10 before 9.
     */
    private String distances;//距离
    private String id;//求职者id
    private String infos;//自我评价
    /**
     * pbirthdays is held as given, and nothing here turns it into a number or computes anything
     * from it.
     */
    private String pbirthdays;//年龄
    private String pdegrees;//学历
    private String pexpryearss;//工作年限
    private String pid;//头像
    /**
     * The unnumbered pjobaddress and the numbered pjobaddress1 to pjobaddress3 each have their own
     * setter, so updating one leaves the others unchanged.
     */
    private String pjobaddress;//意向工作地点
    private String pjobaddress1;//意向工作地点
    private String pjobaddress2;//意向工作地点
    private String pjobaddress3;//意向工作地点
    private String pjobmoneys;//期望月薪
    /**
     * The office fields put the digit before the trailing s, as in pjoboffice1s, while the
     * unnumbered one is pjoboffices; the accessor names copy this exactly.
     */
    private String pjoboffice1s;//意向职位
    private String pjoboffice2s;//意向职位
    private String pjoboffice3s;//意向职位
    private String pjoboffices;//意向职位
    private String pperson;//姓名
    private String prefreshs;//刷新时间
    private String psex;//性别

    public String getDistances() {
        return distances;
    }

    public String getId() {
        return id;
    }

    public String getInfos() {
        return infos;
    }

    public String getPbirthdays() {
        return pbirthdays;
    }

    public String getPdegrees() {
        return pdegrees;
    }

    public String getPexpryearss() {
        return pexpryearss;
    }

    public String getPid() {
        return pid;
    }

    public String getPjobaddress() {
        return pjobaddress;
    }

    public String getPjobaddress1() {
        return pjobaddress1;
    }

    public String getPjobaddress2() {
        return pjobaddress2;
    }

    public String getPjobaddress3() {
        return pjobaddress3;
    }

    public String getPjobmoneys() {
        return pjobmoneys;
    }

    public String getPjoboffice1s() {
        return pjoboffice1s;
    }

    public String getPjoboffice2s() {
        return pjoboffice2s;
    }

    public String getPjoboffice3s() {
        return pjoboffice3s;
    }

    public String getPjoboffices() {
        return pjoboffices;
    }

    public String getPperson() {
        return pperson;
    }

    public String getPrefreshs() {
        return prefreshs;
    }

    public String getPsex() {
        return psex;
    }

    public void setDistances(String distances) {
        this.distances = distances;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public void setPbirthdays(String pbirthdays) {
        this.pbirthdays = pbirthdays;
    }

    public void setPdegrees(String pdegrees) {
        this.pdegrees = pdegrees;
    }

    public void setPexpryearss(String pexpryearss) {
        this.pexpryearss = pexpryearss;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPjobaddress(String pjobaddress) {
        this.pjobaddress = pjobaddress;
    }

    public void setPjobaddress1(String pjobaddress1) {
        this.pjobaddress1 = pjobaddress1;
    }

    public void setPjobaddress2(String pjobaddress2) {
        this.pjobaddress2 = pjobaddress2;
    }

    public void setPjobaddress3(String pjobaddress3) {
        this.pjobaddress3 = pjobaddress3;
    }

    public void setPjobmoneys(String pjobmoneys) {
        this.pjobmoneys = pjobmoneys;
    }

    public void setPjoboffice1s(String pjoboffice1s) {
        this.pjoboffice1s = pjoboffice1s;
    }

    public void setPjoboffice2s(String pjoboffice2s) {
        this.pjoboffice2s = pjoboffice2s;
    }

    public void setPjoboffice3s(String pjoboffice3s) {
        this.pjoboffice3s = pjoboffice3s;
    }

    public void setPjoboffices(String pjoboffices) {
        this.pjoboffices = pjoboffices;
    }

    public void setPperson(String pperson) {
        this.pperson = pperson;
    }

    public void setPrefreshs(String prefreshs) {
        this.prefreshs = prefreshs;
    }

    /**
     * setPsex stores any string, including null, without checking it against a fixed set of
     * values.
     */
    public void setPsex(String psex) {
        this.psex = psex;
    }

}
