/*
 * Holds 12 String values describing one position search result; each has a plain getter and
 * setter, all start null, and no member checks, converts or links any value.
 */
package com.quanolin.zpy.model;

public class PositionSearchInfo {
	private String caddress;
	private String ccidname;
	private String ceducations;
	private String cexpryears;
	private String cfocus;
	private String cjob;
	private String crefresh;
	/**
	 * crefresh_txt is independent of crefresh: setting either leaves the other unchanged, so a
	 * caller keeping them in step must set both.
	 */
	private String crefresh_txt;
	/**
	 * jid and zdtype also appear in PersonnelSearchInfo, but the two classes share no storage or
	 * type; a value is shared only when a caller copies it.
	 */
	private String jid;
	private String jztype;
	private String moneys;
	private String zdtype;
	
	public String getCaddress() {
		return caddress;
	}
	public String getCcidname() {
		return ccidname;
	}
	public String getCeducations() {
		return ceducations;
	}
	public String getCexpryears() {
		return cexpryears;
	}
	public String getCfocus() {
		return cfocus;
	}
	public String getCjob() {
		return cjob;
	}
	public String getCrefresh() {
		return crefresh;
	}
	public String getCrefresh_txt() {
		return crefresh_txt;
	}
	public String getJid() {
		return jid;
	}
	public String getJztype() {
		return jztype;
	}
	public String getMoneys() {
		return moneys;
	}


	public String getZdtype() {
		return zdtype;
	}
	public void setCaddress(String caddress) {
		this.caddress = caddress;
	}
	public void setCcidname(String ccidname) {
		this.ccidname = ccidname;
	}
	public void setCeducations(String ceducations) {
		this.ceducations = ceducations;
	}
	public void setCexpryears(String cexpryears) {
		this.cexpryears = cexpryears;
	}
	public void setCfocus(String cfocus) {
		this.cfocus = cfocus;
	}
	public void setCjob(String cjob) {
		this.cjob = cjob;
	}
	public void setCrefresh(String crefresh) {
		this.crefresh = crefresh;
	}
	public void setCrefresh_txt(String crefresh_txt) {
		this.crefresh_txt = crefresh_txt;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public void setJztype(String jztype) {
		this.jztype = jztype;
	}
	public void setMoneys(String moneys) {
		this.moneys = moneys;
	}

	/**
	 * As in the other setters, a null argument is stored and later returned by getZdtype.
	 */
	public void setZdtype(String zdtype) {
		this.zdtype = zdtype;
	}
	
}
