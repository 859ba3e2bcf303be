/*
 * Mutable holder for one unit's detail record, with every field kept as a String. Each getter and
 * setter reads or writes only its own field, and nothing is derived, validated or defaulted, so
 * absent values stay null. An instance is built through the implicit no-argument constructor and
 * filled one setter at a time.
 */
package com.quanolin.zpy.model;

/**
 * 单位个人之单位详细信息
 * 
 * */
public class EnterpriseDetailsInfo {
	private String bsearch;// 公开简历
	private String caddress;// 单位地址
	private String ccardpic;
	private String ccardstatus;
	private String ccid;
	private String chost;//单位
	private String chysz;
	private String cinfo5;
	private String cjd;
	private String clogos;
	private String cmoney;
	private String copen;
	private String cperson;
	private String cpersontelphone;// 电话
	private String ctitle;
	private String cview;
	private String cwd;
	private String cygrs;
	private String fls;
	private String id;//单位id
	/**
	 * The getter is getIsActive rather than a boolean-style isActive() because the field is a
	 * String, so the bean property is still named isActive.
	 */
	private String isActive;//阅读通知
	/**
	 * The underscore carries into getIs_blacklist and getIs_pdelivery, so their property names are
	 * is_blacklist and is_pdelivery, not camel-case forms.
	 */
	private String is_blacklist;
	private String is_pdelivery;
	private String lbpic; 
	/**
	 * The field starts with a capital letter, but the bean property comes from getReCount.
	 * Introspection lowercases the first letter, so the property is exposed as reCount.
	 */
	private String ReCount;// 在招职位
	/**
	 * Likewise the property from getSitepath is exposed as sitepath, even though the field is
	 * spelled Sitepath.
	 */
	private String Sitepath;// 个性化标识
	private String urls;
	private String vipstatus;
	public String getBsearch() {
		return bsearch;
	}
	public String getCaddress() {
		return caddress;
	}
	public String getCcardpic() {
		return ccardpic;
	}
	public String getCcardstatus() {
		return ccardstatus;
	}
	public String getCcid() {
		return ccid;
	}
	public String getChost() {
		return chost;
	}
	public String getChysz() {
		return chysz;
	}
	public String getCinfo5() {
		return cinfo5;
	}
	public String getCjd() {
		return cjd;
	}
	public String getClogos() {
		return clogos;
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
	public String getCpersontelphone() {
		return cpersontelphone;
	}
	public String getCtitle() {
		return ctitle;
	}
	public String getCview() {
		return cview;
	}
	public String getCwd() {
		return cwd;
	}
	public String getCygrs() {
		return cygrs;
	}
	public String getFls() {
		return fls;
	}
	public String getId() {
		return id;
	}
	public String getIsActive() {
		return isActive;
	}
	public String getIs_blacklist() {
		return is_blacklist;
	}
	public String getIs_pdelivery() {
		return is_pdelivery;
	}
	public String getLbpic() {
		return lbpic;
	}
	public String getReCount() {
		return ReCount;
	}
	public String getSitepath() {
		return Sitepath;
	}
	public String getUrls() {
		return urls;
	}
	public String getVipstatus() {
		return vipstatus;
	}
	public void setBsearch(String bsearch) {
		this.bsearch = bsearch;
	}
	public void setCaddress(String caddress) {
		this.caddress = caddress;
	}
	public void setCcardpic(String ccardpic) {
		this.ccardpic = ccardpic;
	}
	public void setCcardstatus(String ccardstatus) {
		this.ccardstatus = ccardstatus;
	}
	public void setCcid(String ccid) {
		this.ccid = ccid;
	}
	public void setChost(String chost) {
		this.chost = chost;
	}
	public void setChysz(String chysz) {
		this.chysz = chysz;
	}
	public void setCinfo5(String cinfo5) {
		this.cinfo5 = cinfo5;
	}
	public void setCjd(String cjd) {
		this.cjd = cjd;
	}
	public void setClogos(String clogos) {
		this.clogos = clogos;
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
	public void setCpersontelphone(String cpersontelphone) {
		this.cpersontelphone = cpersontelphone;
	}
	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}
	public void setCview(String cview) {
		this.cview = cview;
	}
	public void setCwd(String cwd) {
		this.cwd = cwd;
	}
	public void setCygrs(String cygrs) {
		this.cygrs = cygrs;
	}
	public void setFls(String fls) {
		this.fls = fls;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}
	public void setIs_blacklist(String is_blacklist) {
		this.is_blacklist = is_blacklist;
	}
	public void setIs_pdelivery(String is_pdelivery) {
		this.is_pdelivery = is_pdelivery;
	}
	public void setLbpic(String lbpic) {
		this.lbpic = lbpic;
	}
	/**
	 * No this. prefix is needed here: Java names are case-sensitive, so the parameter reCount and
	 * the field ReCount are different identifiers.
	 */
	public void setReCount(String reCount) {
		ReCount = reCount;
	}
	/**
	 * The same case-only difference applies, with the parameter sitepath and the field Sitepath.
	 */
	public void setSitepath(String sitepath) {
		Sitepath = sitepath;
	}
	public void setUrls(String urls) {
		this.urls = urls;
	}
	public void setVipstatus(String vipstatus) {
		this.vipstatus = vipstatus;
	}
	
}
