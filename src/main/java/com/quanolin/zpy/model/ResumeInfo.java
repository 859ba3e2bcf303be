/*
 * Carries fifty text values as one mutable object. Every field is a String that starts as null and
 * is read and written only through a matching public getter and setter, and both pass the value
 * through unchanged. No method checks, trims, converts or derives anything, so later readers get
 * back exactly what a caller stored. The class keeps Object's equals, hashCode and toString and
 * does not implement Serializable, so instances compare and print by identity and cannot go
 * through Java serialization.
 */
package com.quanolin.zpy.model;

/**
 * Only the implicit public no-argument constructor exists, so an instance starts empty and is
 * filled one setter at a time; reading a getter before its setter has run returns null. No field
 * is volatile or guarded, so an instance filled on one thread and read on another needs outside
 * synchronization before the reads are sure to see the writes.
 */
public class ResumeInfo {
    /**
     * This is the only field here whose name starts with a capital letter. The accessors are
     * getFavid and setFavid, so JavaBeans introspection reports the property as favid, while
     * anything that reads fields directly by name sees Favid.
     */
    private String Favid;
    private String id;
    /**
     * isFav, isopenvip and isvip are Strings rather than booleans, so any text is accepted and
     * callers must compare the text itself; null is a further state alongside whatever values get
     * stored.
     */
    private String isFav;
    private String isopenvip;
    private String isvip;
    private String jid;
    private String lookData;
    private String lookMsg;
    private String lookStype;
    private String paddress;
    private String pbirthday;
    private String pcertificate;
    private String pcomputer;
    private String pdegree;
    private String peduinfo;
    private String pemail;
    private String penglish;
    /**
     * pexpryears, ptall and pjobmoney are held as text like the rest. Any numeric use needs
     * parsing by the caller, and this class stores a non-numeric or empty value without complaint.
     */
    private String pexpryears;
    private String pgraduate;
    private String phighlightss;
    private String phost;
    private String phys;
    private String picon;
    private String pinfo1;
    private String pjobaddress;
    private String pjobinfo;
    private String pjoblog;
    private String pjobmoney;
    private String pjoboffice;
    private String pjobstatus;
    private String pjobtype;
    private String pjrzc;
    private String pmajor;
    private String pmarry;
    private String pmb;
    private String pnativeplace;
    private String pperson;
    private String pqq;
    private String prefresh;
    private String presidence;
    private String pselfview;
    private String psex;
    private String ptall;
    private String ptelphone;
    private String pwb;
    private String resumeurl;
    /**
     * strIds is a single String, not a collection, and this class never splits or parses it.
     */
    private String strIds;
    private String vipMsg;
    private String vipStype;
    /**
     * The underscore is kept in getVipresume_url and setVipresume_url, so the bean property is
     * vipresume_url, unlike the camel-cased lookData or vipMsg declared beside it.
     */
    private String vipresume_url;

    /**
     * Returns the reference last passed to setFavid, or null if nothing was set. Strings are
     * immutable, so a caller cannot change this object through the returned value.
     */
    public String getFavid() {
        return this.Favid;
    }

    /**
     * Returns id as stored, with no fallback. Although the value is named id, equals and hashCode
     * still come from Object, so two instances holding the same id are neither equal nor given the
     * same hash.
     */
    public String getId() {
        return this.id;
    }

    public String getIsFav() {
        return this.isFav;
    }

    public String getIsopenvip() {
        return this.isopenvip;
    }

    public String getIsvip() {
        return this.isvip;
    }

    public String getJid() {
        return this.jid;
    }

    public String getLookData() {
        return this.lookData;
    }

    public String getLookMsg() {
        return this.lookMsg;
    }

    public String getLookStype() {
        return this.lookStype;
    }

    public String getPaddress() {
        return this.paddress;
    }

    public String getPbirthday() {
        return this.pbirthday;
    }

    public String getPcertificate() {
        return this.pcertificate;
    }

    public String getPcomputer() {
        return this.pcomputer;
    }

    public String getPdegree() {
        return this.pdegree;
    }

    public String getPeduinfo() {
        return this.peduinfo;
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

    /**
     * The accessor name follows the field exactly, doubled s included, so the bean property is
     * phighlightss.
     */
    public String getPhighlightss() {
        return this.phighlightss;
    }

    public String getPhost() {
        return this.phost;
    }

    public String getPhys() {
        return this.phys;
    }

    public String getPicon() {
        return this.picon;
    }

    public String getPinfo1() {
        return this.pinfo1;
    }

    public String getPjobaddress() {
        return this.pjobaddress;
    }

    public String getPjobinfo() {
        return this.pjobinfo;
    }

    public String getPjoblog() {
        return this.pjoblog;
    }

    public String getPjobmoney() {
        return this.pjobmoney;
    }

    public String getPjoboffice() {
        return this.pjoboffice;
    }

    public String getPjobstatus() {
        return this.pjobstatus;
    }

    public String getPjobtype() {
        return this.pjobtype;
    }

    public String getPjrzc() {
        return this.pjrzc;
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

    public String getPnativeplace() {
        return this.pnativeplace;
    }

    public String getPperson() {
        return this.pperson;
    }

    public String getPqq() {
        return this.pqq;
    }

    public String getPrefresh() {
        return this.prefresh;
    }

    public String getPresidence() {
        return this.presidence;
    }

    public String getPselfview() {
        return this.pselfview;
    }

    public String getPsex() {
        return this.psex;
    }

    public String getPtall() {
        return this.ptall;
    }

    public String getPtelphone() {
        return this.ptelphone;
    }

    public String getPwb() {
        return this.pwb;
    }

    public String getResumeurl() {
        return this.resumeurl;
    }

    public String getStrIds() {
        return this.strIds;
    }

    public String getVipMsg() {
        return this.vipMsg;
    }

    public String getVipStype() {
        return this.vipStype;
    }

    public String getVipresume_url() {
        return this.vipresume_url;
    }

    /**
     * Overwrites Favid with no check, so null, empty and repeated values are all stored as given.
     * Each setter touches only its own field, so setters can run in any order and the last call to
     * one wins.
     */
    public void setFavid(String favid) {
        this.Favid = favid;
    }

    /**
     * Changing id has no effect on any collection that already holds this instance, because
     * hashing and equality use object identity. A HashSet of these objects, for example, keeps its
     * entries where they are after an id changes.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public void setIsopenvip(String isopenvip) {
        this.isopenvip = isopenvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setLookData(String lookData) {
        this.lookData = lookData;
    }

    public void setLookMsg(String lookMsg) {
        this.lookMsg = lookMsg;
    }

    public void setLookStype(String lookStype) {
        this.lookStype = lookStype;
    }

    public void setPaddress(String paddress) {
        this.paddress = paddress;
    }

    public void setPbirthday(String pbirthday) {
        this.pbirthday = pbirthday;
    }

    public void setPcertificate(String pcertificate) {
        this.pcertificate = pcertificate;
    }

    public void setPcomputer(String pcomputer) {
        this.pcomputer = pcomputer;
    }

    public void setPdegree(String pdegree) {
        this.pdegree = pdegree;
    }

    public void setPeduinfo(String peduinfo) {
        this.peduinfo = peduinfo;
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

    public void setPhighlightss(String phighlightss) {
        this.phighlightss = phighlightss;
    }

    public void setPhost(String phost) {
        this.phost = phost;
    }

    public void setPhys(String phys) {
        this.phys = phys;
    }

    public void setPicon(String picon) {
        this.picon = picon;
    }

    public void setPinfo1(String pinfo1) {
        this.pinfo1 = pinfo1;
    }

    public void setPjobaddress(String pjobaddress) {
        this.pjobaddress = pjobaddress;
    }

    public void setPjobinfo(String pjobinfo) {
        this.pjobinfo = pjobinfo;
    }

    public void setPjoblog(String pjoblog) {
        this.pjoblog = pjoblog;
    }

    public void setPjobmoney(String pjobmoney) {
        this.pjobmoney = pjobmoney;
    }

    public void setPjoboffice(String pjoboffice) {
        this.pjoboffice = pjoboffice;
    }

    public void setPjobstatus(String pjobstatus) {
        this.pjobstatus = pjobstatus;
    }

    public void setPjobtype(String pjobtype) {
        this.pjobtype = pjobtype;
    }

    public void setPjrzc(String pjrzc) {
        this.pjrzc = pjrzc;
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

    public void setPnativeplace(String pnativeplace) {
        this.pnativeplace = pnativeplace;
    }

    public void setPperson(String pperson) {
        this.pperson = pperson;
    }

    public void setPqq(String pqq) {
        this.pqq = pqq;
    }

    public void setPrefresh(String prefresh) {
        this.prefresh = prefresh;
    }

    public void setPresidence(String presidence) {
        this.presidence = presidence;
    }

    public void setPselfview(String pselfview) {
        this.pselfview = pselfview;
    }

    public void setPsex(String psex) {
        this.psex = psex;
    }

    public void setPtall(String ptall) {
        this.ptall = ptall;
    }

    public void setPtelphone(String ptelphone) {
        this.ptelphone = ptelphone;
    }

    public void setPwb(String pwb) {
        this.pwb = pwb;
    }

    /**
     * No format is checked here; a malformed or relative string is stored as is and can only fail
     * later, where a caller uses it.
     */
    public void setResumeurl(String resumeurl) {
        this.resumeurl = resumeurl;
    }

    public void setStrIds(String strIds) {
        this.strIds = strIds;
    }

    public void setVipMsg(String vipMsg) {
        this.vipMsg = vipMsg;
    }

    public void setVipStype(String vipStype) {
        this.vipStype = vipStype;
    }

    public void setVipresume_url(String vipresume_url) {
        this.vipresume_url = vipresume_url;
    }
}
