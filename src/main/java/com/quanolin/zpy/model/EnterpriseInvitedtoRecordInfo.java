/*
 * Holds one sent-invitation record as seven String fields, each stored and returned unchanged
 * through plain accessors, with null for any field not set. Its fields match
 * EnterpriseInvitedRecordInfo one for one, but the two classes are unrelated types.
 */
package com.quanolin.zpy.model;

/**
 * 单位身份之单位信息已发出面试邀请实体类
 * 
 * */
public class EnterpriseInvitedtoRecordInfo {
	private String ccreatedate;//面试时间
	private String cjob;
	/**
	 * cpid is stored independently of id, and nothing here links or checks the two values.
	 */
	private String cpid;
	private String id;//id号
	private String pperson;//邀请人名字
	private String psex;
	/**
	 * Like every other field here, status is unconstrained text, and a caller that branches on it
	 * must also handle null.
	 */
	private String status;
	public String getCcreatedate() {
		return ccreatedate;
	}
	public String getCjob() {
		return cjob;
	}
	public String getCpid() {
		return cpid;
	}
	public String getId() {
		return id;
	}
	public String getPperson() {
		return pperson;
	}
	public String getPsex() {
		return psex;
	}
	public String getStatus() {
		return status;
	}
	public void setCcreatedate(String ccreatedate) {
		this.ccreatedate = ccreatedate;
	}
	public void setCjob(String cjob) {
		this.cjob = cjob;
	}
	public void setCpid(String cpid) {
		this.cpid = cpid;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPperson(String pperson) {
		this.pperson = pperson;
	}
	public void setPsex(String psex) {
		this.psex = psex;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
