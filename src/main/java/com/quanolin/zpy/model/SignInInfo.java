/*
 * Holds fifty-six text values as one mutable object, each reached only through a public getter and
 * setter that store and return the reference unchanged. Every field starts as null and nothing is
 * validated or derived. Setters touch only their own field, so they can run in any order and the
 * last write to a field wins. Equals, hashCode and toString come from Object, and the class is not
 * Serializable.
 */
package com.quanolin.zpy.model;

/**
 * Built through the implicit no-argument constructor and then filled by setters; no field is
 * volatile, so handing a filled instance to another thread needs outside synchronization.
 */
public class SignInInfo {
    private String id;
    private String paddress;
    private String pbaidu;
    private String pbirthday;
    private String pcardnum;
    private String pcardtype;
    private String pcomputer;
    /**
     * pcount is text like every other field, so any numeric use needs parsing by the caller, and a
     * non-numeric value is stored here without error.
     */
    private String pcount;
    private String pdegree;
    private String pemail;
    private String penglish;
    private String pexpryears;
    private String pgraduate;
    private String phost;
    private String phot;
    private String phy;
    private String picon;
    private String piconstatus;
    /**
     * pinfo1 to pinfo8 are eight separate fields, not an array. Code that walks them must call
     * each accessor by name, and adding a ninth needs a new field, getter and setter.
     */
    private String pinfo1;
    private String pinfo2;
    private String pinfo3;
    private String pinfo4;
    private String pinfo5;
    private String pinfo6;
    private String pinfo7;
    private String pinfo8;
    private String pinviteid;
    private String pjobstatus;
    private String pjobview;
    /**
     * plastdate, ppridate, pregdate and pwsdate hold whatever text is set, with no format parsed
     * or enforced. Comparing two of them therefore compares text unless the caller converts them
     * first.
     */
    private String plastdate;
    private String plevel;
    private String ploginshow;
    private String pmailid;
    private String pmailshow;
    private String pmajor;
    private String pmarry;
    private String pmb;
    private String pname;
    private String pnativeplace;
    /**
     * The field and its accessors share this exact spelling, so the bean property is ppasswrod;
     * lookups by property name must use that spelling.
     */
    private String ppasswrod;
    private String pperson;
    private String ppridate;
    private String pqq;
    private String prefresh;
    private String pregdate;
    private String pregip;
    private String presidence;
    private String prz;
    private String psex;
    private String psite;
    private String ptall;
    private String ptelphone;
    private String ptj;
    private String ptype;
    private String pwb;
    private String pwsdate;

    /**
     * Returns id as stored or null. Two instances with the same id are still different under
     * equals, because no override exists.
     */
    public String getId() {
        return this.id;
    }

    public String getPaddress() {
        return this.paddress;
    }

    public String getPbaidu() {
        return this.pbaidu;
    }

    public String getPbirthday() {
        return this.pbirthday;
    }

    public String getPcardnum() {
        return this.pcardnum;
    }

    public String getPcardtype() {
        return this.pcardtype;
    }

    public String getPcomputer() {
        return this.pcomputer;
    }

    public String getPcount() {
        return this.pcount;
    }

    public String getPdegree() {
        return this.pdegree;
    }

    public String getPemail() {
        return this.pemail;
    }

    public String getPenglish() {
        return this.penglish;
    }

    public String getPexpryears() {
        return this.pexpryears;
    }

    public String getPgraduate() {
        return this.pgraduate;
    }

    public String getPhost() {
        return this.phost;
    }

    public String getPhot() {
        return this.phot;
    }

    public String getPhy() {
        return this.phy;
    }

    public String getPicon() {
        return this.picon;
    }

    public String getPiconstatus() {
        return this.piconstatus;
    }

    /**
     * Each pinfo getter returns only its own slot; none of them falls back to a neighbouring one
     * when empty.
     */
    public String getPinfo1() {
        return this.pinfo1;
    }

    public String getPinfo2() {
        return this.pinfo2;
    }

    public String getPinfo3() {
        return this.pinfo3;
    }

    public String getPinfo4() {
        return this.pinfo4;
    }

    public String getPinfo5() {
        return this.pinfo5;
    }

    public String getPinfo6() {
        return this.pinfo6;
    }

    public String getPinfo7() {
        return this.pinfo7;
    }

    public String getPinfo8() {
        return this.pinfo8;
    }

    public String getPinviteid() {
        return this.pinviteid;
    }

    public String getPjobstatus() {
        return this.pjobstatus;
    }

    public String getPjobview() {
        return this.pjobview;
    }

    public String getPlastdate() {
        return this.plastdate;
    }

    public String getPlevel() {
        return this.plevel;
    }

    public String getPloginshow() {
        return this.ploginshow;
    }

    public String getPmailid() {
        return this.pmailid;
    }

    public String getPmailshow() {
        return this.pmailshow;
    }

    public String getPmajor() {
        return this.pmajor;
    }

    public String getPmarry() {
        return this.pmarry;
    }

    public String getPmb() {
        return this.pmb;
    }

    public String getPname() {
        return this.pname;
    }

    public String getPnativeplace() {
        return this.pnativeplace;
    }

    /**
     * Returns the string last given to setPpasswrod, with no transformation, or null if none was
     * set. Because toString is not overridden, printing the object shows the class name and hash
     * rather than this value.
     */
    public String getPpasswrod() {
        return this.ppasswrod;
    }

    public String getPperson() {
        return this.pperson;
    }

    public String getPpridate() {
        return this.ppridate;
    }

    public String getPqq() {
        return this.pqq;
    }

    public String getPrefresh() {
        return this.prefresh;
    }

    public String getPregdate() {
        return this.pregdate;
    }

    public String getPregip() {
        return this.pregip;
    }

    public String getPresidence() {
        return this.presidence;
    }

    public String getPrz() {
        return this.prz;
    }

    public String getPsex() {
        return this.psex;
    }

    public String getPsite() {
        return this.psite;
    }

    public String getPtall() {
        return this.ptall;
    }

    public String getPtelphone() {
        return this.ptelphone;
    }

    public String getPtj() {
        return this.ptj;
    }

    public String getPtype() {
        return this.ptype;
    }

    public String getPwb() {
        return this.pwb;
    }

    public String getPwsdate() {
        return this.pwsdate;
    }

    /**
     * Replaces id without touching any other field; nothing here keeps id consistent with pname or
     * any other value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setPaddress(String paddress) {
        this.paddress = paddress;
    }

    public void setPbaidu(String pbaidu) {
        this.pbaidu = pbaidu;
    }

    public void setPbirthday(String pbirthday) {
        this.pbirthday = pbirthday;
    }

    public void setPcardnum(String pcardnum) {
        this.pcardnum = pcardnum;
    }

    public void setPcardtype(String pcardtype) {
        this.pcardtype = pcardtype;
    }

    public void setPcomputer(String pcomputer) {
        this.pcomputer = pcomputer;
    }

    public void setPcount(String pcount) {
        this.pcount = pcount;
    }

    public void setPdegree(String pdegree) {
        this.pdegree = pdegree;
    }

    public void setPemail(String pemail) {
        this.pemail = pemail;
    }

    public void setPenglish(String penglish) {
        this.penglish = penglish;
    }

    public void setPexpryears(String pexpryears) {
        this.pexpryears = pexpryears;
    }

    public void setPgraduate(String pgraduate) {
        this.pgraduate = pgraduate;
    }

    public void setPhost(String phost) {
        this.phost = phost;
    }

    public void setPhot(String phot) {
        this.phot = phot;
    }

    public void setPhy(String phy) {
        this.phy = phy;
    }

    public void setPicon(String picon) {
        this.picon = picon;
    }

    public void setPiconstatus(String piconstatus) {
        this.piconstatus = piconstatus;
    }

    public void setPinfo1(String pinfo1) {
        this.pinfo1 = pinfo1;
    }

    public void setPinfo2(String pinfo2) {
        this.pinfo2 = pinfo2;
    }

    public void setPinfo3(String pinfo3) {
        this.pinfo3 = pinfo3;
    }

    public void setPinfo4(String pinfo4) {
        this.pinfo4 = pinfo4;
    }

    public void setPinfo5(String pinfo5) {
        this.pinfo5 = pinfo5;
    }

    public void setPinfo6(String pinfo6) {
        this.pinfo6 = pinfo6;
    }

    public void setPinfo7(String pinfo7) {
        this.pinfo7 = pinfo7;
    }

    public void setPinfo8(String pinfo8) {
        this.pinfo8 = pinfo8;
    }

    public void setPinviteid(String pinviteid) {
        this.pinviteid = pinviteid;
    }

    public void setPjobstatus(String pjobstatus) {
        this.pjobstatus = pjobstatus;
    }

    public void setPjobview(String pjobview) {
        this.pjobview = pjobview;
    }

    public void setPlastdate(String plastdate) {
        this.plastdate = plastdate;
    }

    public void setPlevel(String plevel) {
        this.plevel = plevel;
    }

    public void setPloginshow(String ploginshow) {
        this.ploginshow = ploginshow;
    }

    public void setPmailid(String pmailid) {
        this.pmailid = pmailid;
    }

    public void setPmailshow(String pmailshow) {
        this.pmailshow = pmailshow;
    }

    public void setPmajor(String pmajor) {
        this.pmajor = pmajor;
    }

    public void setPmarry(String pmarry) {
        this.pmarry = pmarry;
    }

    public void setPmb(String pmb) {
        this.pmb = pmb;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPnativeplace(String pnativeplace) {
        this.pnativeplace = pnativeplace;
    }

    /**
     * Stores the given string as is, including null or empty, and overwrites any earlier value.
     */
    public void setPpasswrod(String ppasswrod) {
        this.ppasswrod = ppasswrod;
    }

    public void setPperson(String pperson) {
        this.pperson = pperson;
    }

    public void setPpridate(String ppridate) {
        this.ppridate = ppridate;
    }

    public void setPqq(String pqq) {
        this.pqq = pqq;
    }

    public void setPrefresh(String prefresh) {
        this.prefresh = prefresh;
    }

    public void setPregdate(String pregdate) {
        this.pregdate = pregdate;
    }

    public void setPregip(String pregip) {
        this.pregip = pregip;
    }

    public void setPresidence(String presidence) {
        this.presidence = presidence;
    }

    public void setPrz(String prz) {
        this.prz = prz;
    }

    public void setPsex(String psex) {
        this.psex = psex;
    }

    public void setPsite(String psite) {
        this.psite = psite;
    }

    public void setPtall(String ptall) {
        this.ptall = ptall;
    }

    public void setPtelphone(String ptelphone) {
        this.ptelphone = ptelphone;
    }

    public void setPtj(String ptj) {
        this.ptj = ptj;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public void setPwb(String pwb) {
        this.pwb = pwb;
    }

    /**
     * Like every setter in this class, it has no side effects beyond its own field, so calling it
     * before or after the others gives the same final state.
     */
    public void setPwsdate(String pwsdate) {
        this.pwsdate = pwsdate;
    }
}
