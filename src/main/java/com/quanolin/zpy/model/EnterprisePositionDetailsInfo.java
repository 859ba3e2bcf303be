/*
 * Holds forty-five text fields for one record, each behind its own setter and getter with nothing
 * in between: a setter stores the reference it is given and the matching getter returns it
 * unchanged. Calls may come in any order, and a field never set reads as null. Several names come
 * in near-identical pairs, such as areatag and areatags or cfl and cfls. These are stored
 * separately, and the class never keeps them in step.
 */
package com.quanolin.zpy.model;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field is
 * filled by a setter. There is no locking, so sharing a half-filled instance across threads gives
 * no visibility guarantee.
 */
public class EnterprisePositionDetailsInfo {
    private String id;
    private String ccid;
    private String cjob;
    private String csort;
    private String cjobtype;
    private String ceyear;
    private String csendperson;
    private String cparty;
    private String ages;
    private String csex;
    private String ceat;
    private String cpp;
    private String cfocus;
    /**
     * Separate from areatag two lines down. Writing one leaves the other as it was, so a caller
     * filling both must call both setters.
     */
    private String areatags;
    private String ccreatedate;
    private String areatag;
    /**
     * cendday and cenddays are two independent strings, and the class does not derive one from the
     * other.
     */
    private String cendday;
    private String cenddays;
    private String chost;
    /**
     * Three numbered fields rather than a list, so a fourth value has no place here unless a new
     * field with its own accessors is added.
     */
    private String cinfo1;
    private String cinfo2;
    private String cinfo3;
    /**
     * caddres and caddress, three lines down, differ by one letter and are separate fields.
     * setCaddres and setCaddress write different ones, so a mix-up leaves the intended field null.
     */
    private String caddres;
    private String cmail;
    private String csendadr;
    private String caddress;
    /**
     * ceducations here and ceducation near the end are stored apart, so getCeducation returns
     * nothing that was set through setCeducations.
     */
    private String ceducations;
    private String csyeaer;
    private String cfls;
    private String cfl;
    /**
     * moneys and cjobmoney are both plain text. Nothing here parses them, so a value such as
     * "5000" stays a string and any arithmetic needs a conversion done by the caller.
     */
    private String moneys;
    private String cjobmoney;
    private String cexpryear;
    private String cexpryears;
    private String cotherinf;
    private String crefresh;
    private String csendbus;
    private String csendfax;
    private String csendmail;
    /**
     * Held as text, so any leading zeros or separators in the value are kept exactly as set.
     */
    private String csendtelphone;
    private String ccount;
    /**
     * industrialareatags and industrialareatag, like the other singular and plural pairs, are each
     * filled only by their own setter.
     */
    private String industrialareatags;
    private String ceducation;
    private String industrialareatag;
    private String cjobinf;

    /**
     * Stores the given reference as is. Null and empty strings are accepted and come back
     * unchanged from getId.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }

    public void setCsort(String csort) {
        this.csort = csort;
    }

    public void setCjobtype(String cjobtype) {
        this.cjobtype = cjobtype;
    }

    public void setCeyear(String ceyear) {
        this.ceyear = ceyear;
    }

    public void setCsendperson(String csendperson) {
        this.csendperson = csendperson;
    }

    public void setCparty(String cparty) {
        this.cparty = cparty;
    }

    public void setAges(String ages) {
        this.ages = ages;
    }

    public void setCsex(String csex) {
        this.csex = csex;
    }

    public void setCeat(String ceat) {
        this.ceat = ceat;
    }

    public void setCpp(String cpp) {
        this.cpp = cpp;
    }

    public void setCfocus(String cfocus) {
        this.cfocus = cfocus;
    }

    public void setAreatags(String areatags) {
        this.areatags = areatags;
    }

    public void setCcreatedate(String ccreatedate) {
        this.ccreatedate = ccreatedate;
    }

    public void setAreatag(String areatag) {
        this.areatag = areatag;
    }

    public void setCendday(String cendday) {
        this.cendday = cendday;
    }

    public void setCenddays(String cenddays) {
        this.cenddays = cenddays;
    }

    public void setChost(String chost) {
        this.chost = chost;
    }

    public void setCinfo1(String cinfo1) {
        this.cinfo1 = cinfo1;
    }

    public void setCinfo2(String cinfo2) {
        this.cinfo2 = cinfo2;
    }

    public void setCinfo3(String cinfo3) {
        this.cinfo3 = cinfo3;
    }

    public void setCaddres(String caddres) {
        this.caddres = caddres;
    }

    public void setCmail(String cmail) {
        this.cmail = cmail;
    }

    public void setCsendadr(String csendadr) {
        this.csendadr = csendadr;
    }

    public void setCaddress(String caddress) {
        this.caddress = caddress;
    }

    public void setCeducations(String ceducations) {
        this.ceducations = ceducations;
    }

    public void setCsyeaer(String csyeaer) {
        this.csyeaer = csyeaer;
    }

    public void setCfls(String cfls) {
        this.cfls = cfls;
    }

    public void setCfl(String cfl) {
        this.cfl = cfl;
    }

    public void setMoneys(String moneys) {
        this.moneys = moneys;
    }

    public void setCjobmoney(String cjobmoney) {
        this.cjobmoney = cjobmoney;
    }

    public void setCexpryear(String cexpryear) {
        this.cexpryear = cexpryear;
    }

    public void setCexpryears(String cexpryears) {
        this.cexpryears = cexpryears;
    }

    public void setCotherinf(String cotherinf) {
        this.cotherinf = cotherinf;
    }

    public void setCrefresh(String crefresh) {
        this.crefresh = crefresh;
    }

    public void setCsendbus(String csendbus) {
        this.csendbus = csendbus;
    }

    public void setCsendfax(String csendfax) {
        this.csendfax = csendfax;
    }

    public void setCsendmail(String csendmail) {
        this.csendmail = csendmail;
    }

    public void setCsendtelphone(String csendtelphone) {
        this.csendtelphone = csendtelphone;
    }

    public void setCcount(String ccount) {
        this.ccount = ccount;
    }

    public void setIndustrialareatags(String industrialareatags) {
        this.industrialareatags = industrialareatags;
    }

    public void setCeducation(String ceducation) {
        this.ceducation = ceducation;
    }

    public void setIndustrialareatag(String industrialareatag) {
        this.industrialareatag = industrialareatag;
    }

    public void setCjobinf(String cjobinf) {
        this.cjobinf = cjobinf;
    }

    /**
     * Returns the stored String itself rather than a copy. String is immutable, so a caller cannot
     * change this object through the returned value.
     */
    public String getId() {
        return id;
    }

    public String getCcid() {
        return ccid;
    }

    public String getCjob() {
        return cjob;
    }

    public String getCsort() {
        return csort;
    }

    public String getCjobtype() {
        return cjobtype;
    }

    public String getCeyear() {
        return ceyear;
    }

    public String getCsendperson() {
        return csendperson;
    }

    public String getCparty() {
        return cparty;
    }

    public String getAges() {
        return ages;
    }

    public String getCsex() {
        return csex;
    }

    public String getCeat() {
        return ceat;
    }

    public String getCpp() {
        return cpp;
    }

    public String getCfocus() {
        return cfocus;
    }

    public String getAreatags() {
        return areatags;
    }

    public String getCcreatedate() {
        return ccreatedate;
    }

    public String getAreatag() {
        return areatag;
    }

    public String getCendday() {
        return cendday;
    }

    public String getCenddays() {
        return cenddays;
    }

    public String getChost() {
        return chost;
    }

    public String getCinfo1() {
        return cinfo1;
    }

    public String getCinfo2() {
        return cinfo2;
    }

    public String getCinfo3() {
        return cinfo3;
    }

    public String getCaddres() {
        return caddres;
    }

    public String getCmail() {
        return cmail;
    }

    public String getCsendadr() {
        return csendadr;
    }

    public String getCaddress() {
        return caddress;
    }

    public String getCeducations() {
        return ceducations;
    }

    public String getCsyeaer() {
        return csyeaer;
    }

    public String getCfls() {
        return cfls;
    }

    public String getCfl() {
        return cfl;
    }

    public String getMoneys() {
        return moneys;
    }

    public String getCjobmoney() {
        return cjobmoney;
    }

    public String getCexpryear() {
        return cexpryear;
    }

    public String getCexpryears() {
        return cexpryears;
    }

    public String getCotherinf() {
        return cotherinf;
    }

    public String getCrefresh() {
        return crefresh;
    }

    public String getCsendbus() {
        return csendbus;
    }

    public String getCsendfax() {
        return csendfax;
    }

    public String getCsendmail() {
        return csendmail;
    }

    public String getCsendtelphone() {
        return csendtelphone;
    }

    public String getCcount() {
        return ccount;
    }

    public String getIndustrialareatags() {
        return industrialareatags;
    }

    public String getCeducation() {
        return ceducation;
    }

    public String getIndustrialareatag() {
        return industrialareatag;
    }

    /**
     * Like every getter here, returns null until setCjobinf has been called at least once.
     */
    public String getCjobinf() {
        return cjobinf;
    }
}
