package com.quanolin.zpy.model;

/**
 * 求职者简历详情的 实体类
 */
public class JobResumeDetailsInfo {
    private String pname;
    private String ppassword;
    private String pperson;
    private String psex;
    private String pbirthday;
    private String ptall;
    private String pmarry;
    private String pdegree;
    private String pgraduate;
    private String pmajor;
    private String pexpryears;
    private String pexpryearss;
    private String pjobstatus;
    private String pjobview;
    private String ptype;
    private String pcardtype;
    private String pcardnum;
    private String presidence;
    private String presidences;
    private String pnativeplace;
    private String pnativeplaces;
    private String paddress;
    private String phost;
    private String pmailid;
    private String pmb;
    private String ptelphone;
    private String pemail;
    private String pqq;
    private String pwb;
    private String penglish;
    private String pcomputer;
    private String phighlights;
    private String phighlightss;
    private String peduinfo;
    private String pjoblog;
    private String pjrzc;
    private String pselfview;
    // 求职意向
    private String pjoboffice;
    private String pjobofficeid;
    private String pjobaddress;
    private String pjobaddressid;
    private String pjobmoney;
    private String pjobmoneyid;
    private String pjobtype;
    private String pjobinfo;

    public String getPname() {
        return pname;
    }

    public String getPpassword() {
        return ppassword;
    }

    public String getPperson() {
        return pperson;
    }

    public String getPsex() {
        return psex;
    }

    public String getPbirthday() {
        return pbirthday;
    }

    public String getPtall() {
        return ptall;
    }

    public String getPmarry() {
        return pmarry;
    }

    public String getPdegree() {
        return pdegree;
    }

    public String getPgraduate() {
        return pgraduate;
    }

    public String getPmajor() {
        return pmajor;
    }

    public String getPexpryears() {
        return pexpryears;
    }

    public String getPexpryearss() {
        return pexpryearss;
    }

    public String getPjobstatus() {
        return pjobstatus;
    }

    public String getPjobview() {
        return pjobview;
    }

    public String getPtype() {
        return ptype;
    }

    public String getPcardtype() {
        return pcardtype;
    }

    public String getPcardnum() {
        return pcardnum;
    }

    public String getPresidence() {
        return presidence;
    }

    public String getPresidences() {
        return presidences;
    }

    public String getPnativeplace() {
        return pnativeplace;
    }

    public String getPnativeplaces() {
        return pnativeplaces;
    }

    public String getPaddress() {
        return paddress;
    }

    public String getPhost() {
        return phost;
    }

    public String getPmailid() {
        return pmailid;
    }

    public String getPmb() {
        return pmb;
    }

    public String getPtelphone() {
        return ptelphone;
    }

    public String getPemail() {
        return pemail;
    }

    public String getPqq() {
        return pqq;
    }

    public String getPwb() {
        return pwb;
    }

    public String getPenglish() {
        return penglish;
    }

    public String getPcomputer() {
        return pcomputer;
    }

    public String getPhighlights() {
        return phighlights;
    }

    public String getPhighlightss() {
        return phighlightss;
    }

    public String getPeduinfo() {
        return peduinfo;
    }

    public String getPjoblog() {
        return pjoblog;
    }

    public String getPjrzc() {
        return pjrzc;
    }

    public String getPselfview() {
        return pselfview;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPpassword(String ppassword) {
        this.ppassword = ppassword;
    }

    public void setPperson(String pperson) {
        this.pperson = pperson;
    }

    public void setPsex(String psex) {
        this.psex = psex;
    }

    public void setPbirthday(String pbirthday) {
        this.pbirthday = pbirthday;
    }

    public void setPtall(String ptall) {
        this.ptall = ptall;
    }

    public void setPmarry(String pmarry) {
        this.pmarry = pmarry;
    }

    public void setPdegree(String pdegree) {
        this.pdegree = pdegree;
    }

    public void setPgraduate(String pgraduate) {
        this.pgraduate = pgraduate;
    }

    public void setPmajor(String pmajor) {
        this.pmajor = pmajor;
    }

    public void setPexpryears(String pexpryears) {
        this.pexpryears = pexpryears;
    }

    public void setPexpryearss(String pexpryearss) {
        this.pexpryearss = pexpryearss;
    }

    public void setPjobstatus(String pjobstatus) {
        this.pjobstatus = pjobstatus;
    }

    public void setPjobview(String pjobview) {
        this.pjobview = pjobview;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public void setPcardtype(String pcardtype) {
        this.pcardtype = pcardtype;
    }

    public void setPcardnum(String pcardnum) {
        this.pcardnum = pcardnum;
    }

    public void setPresidence(String presidence) {
        this.presidence = presidence;
    }

    public void setPresidences(String presidences) {
        this.presidences = presidences;
    }

    public void setPnativeplace(String pnativeplace) {
        this.pnativeplace = pnativeplace;
    }

    public void setPnativeplaces(String pnativeplaces) {
        this.pnativeplaces = pnativeplaces;
    }

    public void setPaddress(String paddress) {
        this.paddress = paddress;
    }

    public void setPhost(String phost) {
        this.phost = phost;
    }

    public void setPmailid(String pmailid) {
        this.pmailid = pmailid;
    }

    public void setPmb(String pmb) {
        this.pmb = pmb;
    }

    public void setPtelphone(String ptelphone) {
        this.ptelphone = ptelphone;
    }

    public void setPemail(String pemail) {
        this.pemail = pemail;
    }

    public void setPqq(String pqq) {
        this.pqq = pqq;
    }

    public void setPwb(String pwb) {
        this.pwb = pwb;
    }

    public void setPenglish(String penglish) {
        this.penglish = penglish;
    }

    public void setPcomputer(String pcomputer) {
        this.pcomputer = pcomputer;
    }

    public void setPhighlights(String phighlights) {
        this.phighlights = phighlights;
    }

    public void setPhighlightss(String phighlightss) {
        this.phighlightss = phighlightss;
    }

    public void setPeduinfo(String peduinfo) {
        this.peduinfo = peduinfo;
    }

    public void setPjoblog(String pjoblog) {
        this.pjoblog = pjoblog;
    }

    public void setPjrzc(String pjrzc) {
        this.pjrzc = pjrzc;
    }

    public void setPselfview(String pselfview) {
        this.pselfview = pselfview;
    }

    public String getPjoboffice() {
        return pjoboffice;
    }

    public String getPjobofficeid() {
        return pjobofficeid;
    }

    public String getPjobaddress() {
        return pjobaddress;
    }

    public String getPjobaddressid() {
        return pjobaddressid;
    }

    public String getPjobmoney() {
        return pjobmoney;
    }

    public String getPjobmoneyid() {
        return pjobmoneyid;
    }

    public String getPjobtype() {
        return pjobtype;
    }

    public String getPjobinfo() {
        return pjobinfo;
    }
}
