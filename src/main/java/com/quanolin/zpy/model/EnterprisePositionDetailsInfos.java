/*
 * Holds forty-three text fields for one record, each with a setter that stores the given reference
 * and a getter that returns it unchanged, with no checks, defaults or derived values. Many names
 * match fields of EnterprisePositionDetailsInfo, but some differ, such as age here against ages
 * there, and money with cmoney against moneys. Nothing in either class copies values between them.
 * Unset fields read as null.
 */
package com.quanolin.zpy.model;

/**
 * Only the implicit no-argument constructor exists, so building a full record takes one setter
 * call per field, in any order and with no step that checks completeness.
 */
public class EnterprisePositionDetailsInfos {
    private String id;
    private String ccid;
    private String cparty;
    private String cjob;
    private String cjobtype;
    private String csendperson;
    private String csex;
    /**
     * Named age, not ages as in EnterprisePositionDetailsInfo, so copying between the two classes
     * means pairing getAges with setAge by hand.
     */
    private String age;
    private String ceat;
    private String cfocus;
    private String ccreatedate;
    private String cendday;
    private String chost;
    private String caddress;
    private String ceducation;
    /**
     * money, cmoney and cjobmoney are three unrelated strings. Setting one changes neither of the
     * others, and none is parsed, so "3000" and "3,000" are kept as different text.
     */
    private String money;
    private String cmoney;
    private String cexpryear;
    private String cotherinf;
    private String crefresh;
    private String cjobmoney;
    private String csendbus;
    private String csendfax;
    private String csendmail;
    private String csendtelphone;
    private String ccount;
    private String cjobinf;
    /**
     * cygrs through chlbx are six plain strings with no shared rule. Each is read and written only
     * through its own pair of accessors.
     */
    private String cygrs;
    private String chysz;
    private String cfls;
    private String chlyl;
    private String chlgzj;
    private String chlbx;
    private String cpp;
    private String ctitle;
    /**
     * cjd and cwd are text, not numbers. The class keeps any string it is given, so parsing them
     * and handling a bad or null value is left to the caller.
     */
    private String cjd;
    private String cwd;
    private String copen;
    private String csite;
    /**
     * Held as a String rather than a boolean, so the field can hold null or any text, and the
     * class gives it no true or false meaning. isfav below works the same way.
     */
    private String is_pdelivery;
    private String isfav;
    /**
     * The same name appears in EnterprisePositionDetailsInfo, but each object holds its own value
     * and neither reads the other.
     */
    private String csendadr;
    private String clogos;

    /**
     * Accepts any reference, null included, and getId later returns that same reference.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public void setCparty(String cparty) {
        this.cparty = cparty;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }

    public void setCjobtype(String cjobtype) {
        this.cjobtype = cjobtype;
    }

    public void setCsendperson(String csendperson) {
        this.csendperson = csendperson;
    }

    public void setCsex(String csex) {
        this.csex = csex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCeat(String ceat) {
        this.ceat = ceat;
    }

    public void setCfocus(String cfocus) {
        this.cfocus = cfocus;
    }

    public void setCcreatedate(String ccreatedate) {
        this.ccreatedate = ccreatedate;
    }

    public void setCendday(String cendday) {
        this.cendday = cendday;
    }

    public void setChost(String chost) {
        this.chost = chost;
    }

    public void setCaddress(String caddress) {
        this.caddress = caddress;
    }

    public void setCeducation(String ceducation) {
        this.ceducation = ceducation;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setCmoney(String cmoney) {
        this.cmoney = cmoney;
    }

    public void setCexpryear(String cexpryear) {
        this.cexpryear = cexpryear;
    }

    public void setCotherinf(String cotherinf) {
        this.cotherinf = cotherinf;
    }

    public void setCrefresh(String crefresh) {
        this.crefresh = crefresh;
    }

    public void setCjobmoney(String cjobmoney) {
        this.cjobmoney = cjobmoney;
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

    public void setCjobinf(String cjobinf) {
        this.cjobinf = cjobinf;
    }

    public void setCygrs(String cygrs) {
        this.cygrs = cygrs;
    }

    public void setChysz(String chysz) {
        this.chysz = chysz;
    }

    public void setCfls(String cfls) {
        this.cfls = cfls;
    }

    public void setChlyl(String chlyl) {
        this.chlyl = chlyl;
    }

    public void setChlgzj(String chlgzj) {
        this.chlgzj = chlgzj;
    }

    public void setChlbx(String chlbx) {
        this.chlbx = chlbx;
    }

    public void setCpp(String cpp) {
        this.cpp = cpp;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public void setCjd(String cjd) {
        this.cjd = cjd;
    }

    public void setCwd(String cwd) {
        this.cwd = cwd;
    }

    public void setCopen(String copen) {
        this.copen = copen;
    }

    public void setCsite(String csite) {
        this.csite = csite;
    }

    /**
     * The underscore carries into the accessor names, so JavaBeans introspection on
     * getIs_pdelivery and setIs_pdelivery yields a property named is_pdelivery, matching the
     * field.
     */
    public void setIs_pdelivery(String is_pdelivery) {
        this.is_pdelivery = is_pdelivery;
    }

    public void setIsfav(String isfav) {
        this.isfav = isfav;
    }

    public void setCsendadr(String csendadr) {
        this.csendadr = csendadr;
    }

    public void setClogos(String clogos) {
        this.clogos = clogos;
    }

    /**
     * Returns the stored String with no copy. Since String is immutable, holding the result cannot
     * alter this object.
     */
    public String getId() {
        return id;
    }

    public String getCcid() {
        return ccid;
    }

    public String getCparty() {
        return cparty;
    }

    public String getCjob() {
        return cjob;
    }

    public String getCjobtype() {
        return cjobtype;
    }

    public String getCsendperson() {
        return csendperson;
    }

    public String getCsex() {
        return csex;
    }

    public String getAge() {
        return age;
    }

    public String getCeat() {
        return ceat;
    }

    public String getCfocus() {
        return cfocus;
    }

    public String getCcreatedate() {
        return ccreatedate;
    }

    public String getCendday() {
        return cendday;
    }

    public String getChost() {
        return chost;
    }

    public String getCaddress() {
        return caddress;
    }

    public String getCeducation() {
        return ceducation;
    }

    public String getMoney() {
        return money;
    }

    public String getCmoney() {
        return cmoney;
    }

    public String getCexpryear() {
        return cexpryear;
    }

    public String getCotherinf() {
        return cotherinf;
    }

    public String getCrefresh() {
        return crefresh;
    }

    public String getCjobmoney() {
        return cjobmoney;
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

    public String getCjobinf() {
        return cjobinf;
    }

    public String getCygrs() {
        return cygrs;
    }

    public String getChysz() {
        return chysz;
    }

    public String getCfls() {
        return cfls;
    }

    public String getChlyl() {
        return chlyl;
    }

    public String getChlgzj() {
        return chlgzj;
    }

    public String getChlbx() {
        return chlbx;
    }

    public String getCpp() {
        return cpp;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getCjd() {
        return cjd;
    }

    public String getCwd() {
        return cwd;
    }

    public String getCopen() {
        return copen;
    }

    public String getCsite() {
        return csite;
    }

    public String getIs_pdelivery() {
        return is_pdelivery;
    }

    public String getIsfav() {
        return isfav;
    }

    public String getCsendadr() {
        return csendadr;
    }

    /**
     * Returns null until setClogos has run, since no fallback value is supplied.
     */
    public String getClogos() {
        return clogos;
    }
}
