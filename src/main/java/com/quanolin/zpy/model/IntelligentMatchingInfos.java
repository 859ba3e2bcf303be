/*
 * Holds eight String properties as a mutable bean with paired accessors and no validation; unset
 * fields read as null.
 */
package com.quanolin.zpy.model;

public class IntelligentMatchingInfos {

	/**
	 * id and jid are independent fields, as are money and the p-prefixed fields; nothing here
	 * derives one value from another.
	 */
	private String id;
	private String infos;
	private String jid;
	private String money;
	private String pjobaddress1;
	private String pjoboffices;
	private String pperson;
	private String psex;

	public String getId() {
		return id;
	}

	public String getInfos() {
		return infos;
	}

	public String getJid() {
		return jid;
	}

	public String getMoney() {
		return money;
	}

	public String getPjobaddress1() {
		return pjobaddress1;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setInfos(String infos) {
		this.infos = infos;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	/**
	 * Stores money exactly as given; since nothing here parses it, "3k" is accepted as readily as
	 * "3000".
	 */
	public void setMoney(String money) {
		this.money = money;
	}

	public void setPjobaddress1(String pjobaddress1) {
		this.pjobaddress1 = pjobaddress1;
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

}
