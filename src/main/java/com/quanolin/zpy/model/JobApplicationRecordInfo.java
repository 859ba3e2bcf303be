/*
 * Carries six String properties as a mutable bean, with one getter and one setter each and no
 * logic beyond assignment.
 */
package com.quanolin.zpy.model;

public class JobApplicationRecordInfo {

	private String ctitle;
	private String id;
	private String jcompanyjobid;
	private String jcreatedate;
	/**
	 * Held as a String, so code that branches on it must compare text and handle null, which is
	 * what it holds until set.
	 */
	private String jisagree;
	private String jjob;

	public String getCtitle() {
		return ctitle;
	}

	public String getId() {
		return id;
	}

	public String getJcompanyjobid() {
		return jcompanyjobid;
	}

	public String getJcreatedate() {
		return jcreatedate;
	}

	public String getJisagree() {
		return jisagree;
	}

	public String getJjob() {
		return jjob;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJcompanyjobid(String jcompanyjobid) {
		this.jcompanyjobid = jcompanyjobid;
	}

	public void setJcreatedate(String jcreatedate) {
		this.jcreatedate = jcreatedate;
	}

	public void setJisagree(String jisagree) {
		this.jisagree = jisagree;
	}

	public void setJjob(String jjob) {
		this.jjob = jjob;
	}

}
