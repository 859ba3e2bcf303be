/*
 * Holds eight String properties as a mutable bean, each set and read through its own accessor with
 * no validation or derived values.
 */
package com.quanolin.zpy.model;

public class HomePersonnelInfo {

	private String infos;
	/**
	 * jid and pid are separate fields; filling one leaves the other null, so code that needs both
	 * must set both.
	 */
	private String jid;
	private String pid;
	private String pjobaddress;
	private String pjobmoneys;
	private String pjoboffices;
	private String pperson;
	private String psex;

	public String getInfos() {
		return infos;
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

	public void setInfos(String infos) {
		this.infos = infos;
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

	/**
	 * Stores the argument as given, so an empty string or null passed in comes back unchanged from
	 * getPjobmoneys.
	 */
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

}
