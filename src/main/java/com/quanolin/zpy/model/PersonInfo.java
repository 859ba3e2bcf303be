/*
 * Holds 63 String properties of one record in a mutable bean whose only behaviour is storing and
 * returning values. Java's implicit no-argument constructor leaves every field null, so callers
 * create an instance and fill it through the setters before reading it back through the getters,
 * in any order. No property depends on another and no setter checks its argument. The class
 * declares no equals, hashCode or toString, so two instances holding the same values are unequal
 * under equals and print as the class name plus a hash.
 */
package com.quanolin.zpy.model;

/**
 * Instances carry no locking, so if one is shared between threads, a value written through a
 * setter is only guaranteed visible to another thread's getter when the callers synchronize.
 */
public class PersonInfo {
	/**
	 * Every field is a String, so whatever a caller puts here is kept as text. Parsing, range
	 * checks and formatting belong to callers, and null and the empty string stay two distinct
	 * states that nothing here merges.
	 */
	private String clogo;
	/**
	 * Nothing in this class makes id unique or non-null; it is stored and returned like every
	 * other field.
	 */
	private String id;
	private String paddress;
	private String pbaidu;
	private String pbirthday;
	/**
	 * pbirthdays is a separate field from pbirthday: setting one never changes the other, so a
	 * caller that wants them to agree must set both.
	 */
	private String pbirthdays;
	private String pcardnum;
	private String pcardtype;
	private String pcomputer;
	private String pcount;
	private String pdegree;
	/**
	 * The same rule holds for pdegrees beside pdegree, and below for pexpryearss, pjobstatuss,
	 * pnativeplaces and presidences beside their shorter twins: each is its own slot with its own
	 * getter and setter.
	 */
	private String pdegrees;
	private String pemail;
	private String penglish;
	private String pexpryears;
	private String pexpryearss;
	private String pgraduate;
	private String phost;
	private String phot;
	private String phy;
	private String picon;
	private String piconstatus;
	/**
	 * pinfo1 to pinfo8 are eight independent slots handled alike; nothing orders, groups or caps
	 * them, so another slot means another field plus its own getter and setter.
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
	private String pjobstatuss;
	private String pjobview;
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
	private String pnativeplaces;
	/**
	 * Accessor names follow this field's spelling, so a caller or a name-based mapping must use
	 * ppasswrod exactly as written to reach it.
	 */
	private String ppasswrod;
	private String pperson;
	private String ppridate;
	private String pqq;
	private String prefresh;
	private String pregdate;
	private String pregip;
	private String presidence;
	private String presidences;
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
	 * Each getX and setX pair matches the JavaBeans naming pattern, so reflective tools see one
	 * read-write property per field, named after the field. Getters return the stored reference as
	 * it is, so an unset field yields null, and because String is immutable a caller cannot change
	 * this object through the returned value.
	 */
	public String getClogo() {
		return clogo;
	}



	public String getId() {
		return id;
	}



	public String getPaddress() {
		return paddress;
	}



	public String getPbaidu() {
		return pbaidu;
	}



	public String getPbirthday() {
		return pbirthday;
	}



	public String getPbirthdays() {
		return pbirthdays;
	}



	public String getPcardnum() {
		return pcardnum;
	}



	public String getPcardtype() {
		return pcardtype;
	}



	public String getPcomputer() {
		return pcomputer;
	}



	public String getPcount() {
		return pcount;
	}



	public String getPdegree() {
		return pdegree;
	}



	public String getPdegrees() {
		return pdegrees;
	}



	public String getPemail() {
		return pemail;
	}



	public String getPenglish() {
		return penglish;
	}



	public String getPexpryears() {
		return pexpryears;
	}



	public String getPexpryearss() {
		return pexpryearss;
	}



	public String getPgraduate() {
		return pgraduate;
	}



	public String getPhost() {
		return phost;
	}



	public String getPhot() {
		return phot;
	}



	public String getPhy() {
		return phy;
	}



	public String getPicon() {
		return picon;
	}



	public String getPiconstatus() {
		return piconstatus;
	}



	public String getPinfo1() {
		return pinfo1;
	}



	public String getPinfo2() {
		return pinfo2;
	}



	public String getPinfo3() {
		return pinfo3;
	}



	public String getPinfo4() {
		return pinfo4;
	}



	public String getPinfo5() {
		return pinfo5;
	}



	public String getPinfo6() {
		return pinfo6;
	}



	public String getPinfo7() {
		return pinfo7;
	}



	public String getPinfo8() {
		return pinfo8;
	}



	public String getPinviteid() {
		return pinviteid;
	}



	public String getPjobstatus() {
		return pjobstatus;
	}



	public String getPjobstatuss() {
		return pjobstatuss;
	}



	public String getPjobview() {
		return pjobview;
	}



	public String getPlastdate() {
		return plastdate;
	}



	public String getPlevel() {
		return plevel;
	}



	public String getPloginshow() {
		return ploginshow;
	}



	public String getPmailid() {
		return pmailid;
	}



	public String getPmailshow() {
		return pmailshow;
	}



	public String getPmajor() {
		return pmajor;
	}



	public String getPmarry() {
		return pmarry;
	}



	public String getPmb() {
		return pmb;
	}



	public String getPname() {
		return pname;
	}



	public String getPnativeplace() {
		return pnativeplace;
	}



	public String getPnativeplaces() {
		return pnativeplaces;
	}



	public String getPpasswrod() {
		return ppasswrod;
	}



	public String getPperson() {
		return pperson;
	}



	public String getPpridate() {
		return ppridate;
	}



	public String getPqq() {
		return pqq;
	}



	public String getPrefresh() {
		return prefresh;
	}



	public String getPregdate() {
		return pregdate;
	}



	public String getPregip() {
		return pregip;
	}



	public String getPresidence() {
		return presidence;
	}



	public String getPresidences() {
		return presidences;
	}



	public String getPrz() {
		return prz;
	}



	public String getPsex() {
		return psex;
	}



	public String getPsite() {
		return psite;
	}



	public String getPtall() {
		return ptall;
	}



	public String getPtelphone() {
		return ptelphone;
	}



	public String getPtj() {
		return ptj;
	}



	public String getPtype() {
		return ptype;
	}



	public String getPwb() {
		return pwb;
	}



	/**
	 * The getter run ends here; getters and setters are grouped separately, each group in field
	 * order, so the getter and setter for one field sit far apart.
	 */
	public String getPwsdate() {
		return pwsdate;
	}



	/**
	 * Setters store the argument as given, without trimming or validation, and accept null. Each
	 * overwrites any earlier value, so the last call wins, and no setter touches any other field.
	 */
	public void setClogo(String clogo) {
		this.clogo = clogo;
	}



	/**
	 * Changing id after the object has been put into a hash-based collection does not move it,
	 * since hashCode is the identity hash and reads no field.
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



	public void setPbirthdays(String pbirthdays) {
		this.pbirthdays = pbirthdays;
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



	public void setPdegrees(String pdegrees) {
		this.pdegrees = pdegrees;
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



	public void setPexpryearss(String pexpryearss) {
		this.pexpryearss = pexpryearss;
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



	public void setPjobstatuss(String pjobstatuss) {
		this.pjobstatuss = pjobstatuss;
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



	public void setPnativeplaces(String pnativeplaces) {
		this.pnativeplaces = pnativeplaces;
	}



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



	public void setPresidences(String presidences) {
		this.presidences = presidences;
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
	 * setPwsdate is the last of the 63 setters; a new field needs matching accessors added to both
	 * the getter and setter runs to be seen as a property.
	 */
	public void setPwsdate(String pwsdate) {
		this.pwsdate = pwsdate;
	}



	
}
