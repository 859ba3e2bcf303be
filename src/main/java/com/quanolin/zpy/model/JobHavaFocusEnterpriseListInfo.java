/*
 * Holds five String properties in a mutable bean; each is stored and returned without change.
 */
package com.quanolin.zpy.model;

public class JobHavaFocusEnterpriseListInfo {

	private String ctitle;
	private String id;
	/**
	 * jcid and jpid are separate fields next to id; none is derived from another, so each must be
	 * set on its own.
	 */
	private String jcid;
	private String jcreate;
	private String jpid;

	public String getCtitle() {
		return ctitle;
	}

	public String getId() {
		return id;
	}

	public String getJcid() {
		return jcid;
	}

	public String getJcreate() {
		return jcreate;
	}

	public String getJpid() {
		return jpid;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJcid(String jcid) {
		this.jcid = jcid;
	}

	public void setJcreate(String jcreate) {
		this.jcreate = jcreate;
	}

	public void setJpid(String jpid) {
		this.jpid = jpid;
	}

}
