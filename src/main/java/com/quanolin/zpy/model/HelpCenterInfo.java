/*
 * Holds five String properties in a mutable bean; each setter stores its argument without checks
 * or conversion, and the matching getter returns it.
 */
package com.quanolin.zpy.model;

public class HelpCenterInfo {

	/**
	 * Every field starts null, so a read before its setter runs yields null rather than an empty
	 * string.
	 */
	private String id;
	private String sinfo1;
	private String sitem;
	private String ssite;
	private String stype;

	public String getId() {
		return id;
	}

	public String getSinfo1() {
		return sinfo1;
	}

	public String getSitem() {
		return sitem;
	}

	public String getSsite() {
		return ssite;
	}

	public String getStype() {
		return stype;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSinfo1(String sinfo1) {
		this.sinfo1 = sinfo1;
	}

	public void setSitem(String sitem) {
		this.sitem = sitem;
	}

	public void setSsite(String ssite) {
		this.ssite = ssite;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

}
