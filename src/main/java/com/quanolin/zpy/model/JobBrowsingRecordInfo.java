/*
 * Holds four String properties in a mutable bean with plain getters and setters; each field stays
 * null until set.
 */
package com.quanolin.zpy.model;

public class JobBrowsingRecordInfo {

	private String ctitle;
	/**
	 * jcompanyjobid is stored as text with no format check, exactly as passed to the setter.
	 */
	private String jcompanyjobid;
	private String jjob;
	private String jreaddate;

	public String getCtitle() {
		return ctitle;
	}

	public String getJcompanyjobid() {
		return jcompanyjobid;
	}

	public String getJjob() {
		return jjob;
	}

	public String getJreaddate() {
		return jreaddate;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public void setJcompanyjobid(String jcompanyjobid) {
		this.jcompanyjobid = jcompanyjobid;
	}

	public void setJjob(String jjob) {
		this.jjob = jjob;
	}

	public void setJreaddate(String jreaddate) {
		this.jreaddate = jreaddate;
	}

}
