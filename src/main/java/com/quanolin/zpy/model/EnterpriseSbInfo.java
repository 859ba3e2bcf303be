/*
 * Holds one enterprise recruitment-management row as six String fields with getters and setters
 * and no logic. The view count chot and the refresh time cendday are text, so counting or date
 * checks need parsing by the caller, and unset fields read as null.
 */
package com.quanolin.zpy.model;

//	企业招聘管理
public class EnterpriseSbInfo {
	private String id;
	private String cparty; //标题
	private String cjob;//申请职位
	private String chot;// chot：浏览量
	private String cendday;// cendday：刷新时间
	private String sremark;// sremark：备注

	public String getId() {
		return id;
	}

	public String getCparty() {
		return cparty;
	}

	public String getCjob() {
		return cjob;
	}

	public String getChot() {
		return chot;
	}

	public String getCendday() {
		return cendday;
	}

	public String getSremark() {
		return sremark;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCparty(String cparty) {
		this.cparty = cparty;
	}

	public void setCjob(String cjob) {
		this.cjob = cjob;
	}

	public void setChot(String chot) {
		this.chot = chot;
	}

	public void setCendday(String cendday) {
		this.cendday = cendday;
	}

	public void setSremark(String sremark) {
		this.sremark = sremark;
	}
	
}
