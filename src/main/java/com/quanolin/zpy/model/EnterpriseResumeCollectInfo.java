/*
 * Holds one resume-collection summary row as four String fields with getters and setters; count is
 * text, so adding or comparing counts needs parsing, and an unset field reads as null.
 */
package com.quanolin.zpy.model;

public class EnterpriseResumeCollectInfo {
	private String id;
	private String jpid;
	private String count;
	private String jtypename;
	public String getId() {
		return id;
	}
	public String getJpid() {
		return jpid;
	}
	public String getCount() {
		return count;
	}
	public String getJtypename() {
		return jtypename;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setJpid(String jpid) {
		this.jpid = jpid;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setJtypename(String jtypename) {
		this.jtypename = jtypename;
	}
	
	
}
