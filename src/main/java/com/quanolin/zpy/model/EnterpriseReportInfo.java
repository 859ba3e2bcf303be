/*
 * Holds one entry of an enterprise report list as String fields with plain accessors, covering who
 * reported, the target, the reason, the status and timestamps. No method ties the fields together,
 * so setting jstatus does not touch jmodifydate; a caller changing status must set the
 * modification time itself if it wants it kept current.
 */
package com.quanolin.zpy.model;

//	企业端-举报列表
public class EnterpriseReportInfo {
	private String id;
	private String jcreatedate; //创建时间
	private String jpid;//pid（求职者id）
	/**
	 * Status arrives as text, so a check for the successful state must compare against "2" as a
	 * string; values outside the listed three are accepted unchanged.
	 */
	private String jstatus;// 状态（0创建，1审核不成功，2审核成功）
	private String jwhy;// 理由
	private String jcid;// jcid（举报信息）
	private String ctitle;// ctitle：举报信息Cname（举报对象）
	private String jcount;// jcount：举报次数
	private String pperson;// pperson：举报人员
	private String jmodifydate;// 修改时间
	private String jremark;// 备注
	public String getId() {
		return id;
	}
	public String getJcreatedate() {
		return jcreatedate;
	}
	public String getJpid() {
		return jpid;
	}
	public String getJstatus() {
		return jstatus;
	}
	public String getJwhy() {
		return jwhy;
	}
	public String getJcid() {
		return jcid;
	}
	public String getCtitle() {
		return ctitle;
	}
	public String getJcount() {
		return jcount;
	}
	public String getPperson() {
		return pperson;
	}
	public String getJmodifydate() {
		return jmodifydate;
	}
	public String getJremark() {
		return jremark;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setJcreatedate(String jcreatedate) {
		this.jcreatedate = jcreatedate;
	}
	public void setJpid(String jpid) {
		this.jpid = jpid;
	}
	public void setJstatus(String jstatus) {
		this.jstatus = jstatus;
	}
	public void setJwhy(String jwhy) {
		this.jwhy = jwhy;
	}
	public void setJcid(String jcid) {
		this.jcid = jcid;
	}
	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}
	public void setJcount(String jcount) {
		this.jcount = jcount;
	}
	public void setPperson(String pperson) {
		this.pperson = pperson;
	}
	public void setJmodifydate(String jmodifydate) {
		this.jmodifydate = jmodifydate;
	}
	public void setJremark(String jremark) {
		this.jremark = jremark;
	}
	
}
