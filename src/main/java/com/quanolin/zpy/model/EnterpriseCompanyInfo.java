/*
 * Mutable holder for a unit's profile record, made of 31 String fields. Each field has a getter
 * that returns it and a setter that stores the argument unchanged, with no validation, trimming or
 * defaults, so any field not yet set reads as null. The class has only the implicit no-argument
 * constructor, so an instance starts empty and is filled through its setters. It keeps Object's
 * identity-based equals and hashCode. Its fields match EnterpriseInfo except chys, which only this
 * class has, and the cinfo5s property, which EnterpriseInfo spells CINFO5s.
 */
package com.quanolin.zpy.model;

/**
 * 单位身份之单位信息的业务实体类
 * 
 * */
public class EnterpriseCompanyInfo {
	/**
	 * JavaBeans introspection names this property cinfo5s, from getCinfo5s. EnterpriseInfo's
	 * getCINFO5s yields CINFO5s instead, so copying between the two classes by property name does
	 * not pair these values.
	 */
	private String cinfo5s;// 保密
	private String caddress;// 单位地址
	private String cbrand;// 单位品牌
	private String cbus;// 单位营业执照
	private String ccardnumber;
	private String cemail;// 单位邮箱
	private String chost;// 单位根地址
	private String chy;// 单位行业
	/**
	 * EnterpriseInfo has no field of this name, so filling one class from the other by property
	 * name leaves chys null on this side.
	 */
	private String chys;// 单位行业
	private String chysz;// 单位介绍
	private String cinfo4;
	private String cinfo5;// 单位名称
	private String cmailid;
	private String cmoney;
	private String copen;
	private String cperson;// 联系人
	private String cperson2;// 联系人
	private String cpersonfax;//传真
	private String cpersonjob;
	private String cpersonjob2;
	private String cpersonmob;// 联系电话
	private String cpersonmob2;//手机号码
	private String cpersontelphone;
	private String cpersontelphone2;
	private String cqq;
	private String cregdate;
	private String ctitle;
	private String cview;
	private String cygrs;
	private String fls;
	private String flss;
	/**
	 * Every getter returns the stored reference as it is, which is null until the matching setter
	 * has run, so callers that display, compare or parse a value must handle null themselves.
	 */
	public String getCaddress() {
		return caddress;
	}
	public String getCbrand() {
		return cbrand;
	}
	public String getCbus() {
		return cbus;
	}
	public String getCcardnumber() {
		return ccardnumber;
	}
	public String getCemail() {
		return cemail;
	}
	public String getChost() {
		return chost;
	}
	public String getChy() {
		return chy;
	}
	public String getChys() {
		return chys;
	}
	public String getChysz() {
		return chysz;
	}
	public String getCinfo4() {
		return cinfo4;
	}
	public String getCinfo5() {
		return cinfo5;
	}
	public String getCinfo5s() {
		return cinfo5s;
	}
	public String getCmailid() {
		return cmailid;
	}
	public String getCmoney() {
		return cmoney;
	}
	public String getCopen() {
		return copen;
	}
	public String getCperson() {
		return cperson;
	}
	public String getCperson2() {
		return cperson2;
	}
	public String getCpersonfax() {
		return cpersonfax;
	}
	public String getCpersonjob() {
		return cpersonjob;
	}
	public String getCpersonjob2() {
		return cpersonjob2;
	}
	public String getCpersonmob() {
		return cpersonmob;
	}
	public String getCpersonmob2() {
		return cpersonmob2;
	}
	public String getCpersontelphone() {
		return cpersontelphone;
	}
	public String getCpersontelphone2() {
		return cpersontelphone2;
	}
	public String getCqq() {
		return cqq;
	}
	public String getCregdate() {
		return cregdate;
	}
	public String getCtitle() {
		return ctitle;
	}
	public String getCview() {
		return cview;
	}
	public String getCygrs() {
		return cygrs;
	}
	public String getFls() {
		return fls;
	}
	public String getFlss() {
		return flss;
	}
	/**
	 * Setters accept any value, including null and empty text, and overwrite what was there;
	 * calling one twice keeps only the second value.
	 */
	public void setCaddress(String caddress) {
		this.caddress = caddress;
	}
	public void setCbrand(String cbrand) {
		this.cbrand = cbrand;
	}
	public void setCbus(String cbus) {
		this.cbus = cbus;
	}
	public void setCcardnumber(String ccardnumber) {
		this.ccardnumber = ccardnumber;
	}
	public void setCemail(String cemail) {
		this.cemail = cemail;
	}
	public void setChost(String chost) {
		this.chost = chost;
	}
	public void setChy(String chy) {
		this.chy = chy;
	}
	public void setChys(String chys) {
		this.chys = chys;
	}
	public void setChysz(String chysz) {
		this.chysz = chysz;
	}
	public void setCinfo4(String cinfo4) {
		this.cinfo4 = cinfo4;
	}
	public void setCinfo5(String cinfo5) {
		this.cinfo5 = cinfo5;
	}
	public void setCinfo5s(String cinfo5s) {
		this.cinfo5s = cinfo5s;
	}
	public void setCmailid(String cmailid) {
		this.cmailid = cmailid;
	}
	public void setCmoney(String cmoney) {
		this.cmoney = cmoney;
	}
	public void setCopen(String copen) {
		this.copen = copen;
	}
	public void setCperson(String cperson) {
		this.cperson = cperson;
	}
	public void setCperson2(String cperson2) {
		this.cperson2 = cperson2;
	}
	public void setCpersonfax(String cpersonfax) {
		this.cpersonfax = cpersonfax;
	}
	public void setCpersonjob(String cpersonjob) {
		this.cpersonjob = cpersonjob;
	}
	public void setCpersonjob2(String cpersonjob2) {
		this.cpersonjob2 = cpersonjob2;
	}
	public void setCpersonmob(String cpersonmob) {
		this.cpersonmob = cpersonmob;
	}
	public void setCpersonmob2(String cpersonmob2) {
		this.cpersonmob2 = cpersonmob2;
	}
	public void setCpersontelphone(String cpersontelphone) {
		this.cpersontelphone = cpersontelphone;
	}
	public void setCpersontelphone2(String cpersontelphone2) {
		this.cpersontelphone2 = cpersontelphone2;
	}
	public void setCqq(String cqq) {
		this.cqq = cqq;
	}
	public void setCregdate(String cregdate) {
		this.cregdate = cregdate;
	}
	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}
	public void setCview(String cview) {
		this.cview = cview;
	}
	public void setCygrs(String cygrs) {
		this.cygrs = cygrs;
	}
	public void setFls(String fls) {
		this.fls = fls;
	}
	public void setFlss(String flss) {
		this.flss = flss;
	}
	
	
}
