/*
 * Holds 12 String values of one search result row as a mutable bean: Java's implicit constructor
 * leaves all of them null, setters overwrite them without checks, and getters return them as
 * stored.
 */
package com.quanolin.zpy.model;

public class PersonnelSearchInfo {
	private String infos;
	/**
	 * Though is_read, isphone and isvip start with is, they are Strings, not booleans, so their
	 * getters are named get and a caller must handle null as well as any text value.
	 */
	private String is_read;
	private String isphone;
	private String isvip;
	private String jid;
	private String pid;
	private String pjobaddress;
	private String pjobmoneys;
	private String pjoboffices;
	/**
	 * pperson and psex share names with PersonInfo fields but are separate storage; values match
	 * only if a caller copies them across.
	 */
	private String pperson;
	private String psex;
	private String zdtype;



	public String getInfos() {
		return infos;
	}



	public String getIs_read() {
		return is_read;
	}



	public String getIsphone() {
		return isphone;
	}



	public String getIsvip() {
		return isvip;
	}



	public String getJid() {
		return jid;
	}



	public String getPid() {
		return pid;
	}



	public String getPjobaddress() {
		return pjobaddress;
	}



	public String getPjobmoneys() {
		return pjobmoneys;
	}



	public String getPjoboffices() {
		return pjoboffices;
	}



	public String getPperson() {
		return pperson;
	}



	public String getPsex() {
		return psex;
	}



	public String getZdtype() {
		return zdtype;
	}



	public void setInfos(String infos) {
		this.infos = infos;
	}



	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}



	public void setIsphone(String isphone) {
		this.isphone = isphone;
	}



	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}



	public void setJid(String jid) {
		this.jid = jid;
	}



	public void setPid(String pid) {
		this.pid = pid;
	}



	public void setPjobaddress(String pjobaddress) {
		this.pjobaddress = pjobaddress;
	}



	public void setPjobmoneys(String pjobmoneys) {
		this.pjobmoneys = pjobmoneys;
	}



	public void setPjoboffices(String pjoboffices) {
		this.pjoboffices = pjoboffices;
	}



	public void setPperson(String pperson) {
		this.pperson = pperson;
	}



	public void setPsex(String psex) {
		this.psex = psex;
	}



	public void setZdtype(String zdtype) {
		this.zdtype = zdtype;
	}

	
}
