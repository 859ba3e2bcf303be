package com.quanolin.zpy.model;

/**
 * 求职者个人资料的 实体类
 */
public class JobPersonalInformationInfo {
    private String pperson;
    private String psex;
    private String pbirthday;
    private String ptall;
    private String pmarry;
    private String pdegree;
    private String pdegrees;
    private String pgraduate;
    private String pmajor;
    private String pexpryears;
    private String pjobstatus;
    private String pjobstatustxt;
    private String pjobview;
    private String ptype;
    private String pcardtype;
    private String pcardnum;
    private String presidence;
    private String presidencehidden;
    private String pnativeplace;
    private String pnativeplacehidden;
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

    public String getPdegrees() {
        return pdegrees;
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

    public String getPjobstatus() {
        return pjobstatus;
    }

    public String getPjobstatustxt() {
        return pjobstatustxt;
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

    public String getPresidencehidden() {
        return presidencehidden;
    }

    public String getPnativeplace() {
        return pnativeplace;
    }

    public String getPnativeplacehidden() {
        return pnativeplacehidden;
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

    public void setPdegrees(String pdegrees) {
        this.pdegrees = pdegrees;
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

    public void setPjobstatus(String pjobstatus) {
        this.pjobstatus = pjobstatus;
    }

    public void setPjobstatustxt(String pjobstatustxt) {
        this.pjobstatustxt = pjobstatustxt;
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

    public void setPresidencehidden(String presidencehidden) {
        this.presidencehidden = presidencehidden;
    }

    public void setPnativeplace(String pnativeplace) {
        this.pnativeplace = pnativeplace;
    }

    public void setPnativeplacehidden(String pnativeplacehidden) {
        this.pnativeplacehidden = pnativeplacehidden;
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
}
