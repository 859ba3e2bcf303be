/*
 * Holds seven String properties in a mutable bean; each setter overwrites its field and each
 * getter returns it without conversion.
 */
package com.quanolin.zpy.model;

public class IndustrytalentResumeInfo {

	private String id;
	private String infos;
	private String jtype;
	/**
	 * This class has only pjobaddress1, with no unnumbered or other numbered address field, so
	 * copying into it keeps just that one address value.
	 */
	private String pjobaddress1;
	private String pjobmoneys;
	private String pperson;
	private String psex;

	public String getId() {
		return id;
	}

	public String getInfos() {
		return infos;
	}

	public String getJtype() {
		return jtype;
	}

	public String getPjobaddress1() {
		return pjobaddress1;
	}

	public String getPjobmoneys() {
		return pjobmoneys;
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

	public void setJtype(String jtype) {
		this.jtype = jtype;
	}

	public void setPjobaddress1(String pjobaddress1) {
		this.pjobaddress1 = pjobaddress1;
	}

	public void setPjobmoneys(String pjobmoneys) {
		this.pjobmoneys = pjobmoneys;
	}

	public void setPperson(String pperson) {
		this.pperson = pperson;
	}

	public void setPsex(String psex) {
		this.psex = psex;
	}

}
