/*
 * Holds one sent interview-invitation row as seven String fields with direct accessors and no
 * checks. Compared with EnterpriseInvitedRecordInfo, it carries cdate and pid where that class has
 * cpid and status.
 */
package com.quanolin.zpy.model;

/**
 * 单位身份之已发面试邀请面试之实体类
 * 
 * */
public class EnterpriseHavaInterviewNoticeInfo {
	/**
	 * Both timestamps are plain text, so ordering them or doing date arithmetic requires the
	 * caller to parse them, and their format is whatever the supplier set.
	 */
	private String ccreatedate;//创建时间
	private String cdate;//面试邀请时间
	private String cjob;
	private String id;
	private String pid;
	private String pperson;//已邀请的人名字
	private String psex;//性别 1是女 0 是男

	public String getCcreatedate() {
		return ccreatedate;
	}
	public String getCdate() {
		return cdate;
	}
	public String getCjob() {
		return cjob;
	}
	public String getId() {
		return id;
	}
	public String getPid() {
		return pid;
	}
	public String getPperson() {
		return pperson;
	}
	public String getPsex() {
		return psex;
	}
	public void setCcreatedate(String ccreatedate) {
		this.ccreatedate = ccreatedate;
	}
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}
	public void setCjob(String cjob) {
		this.cjob = cjob;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setPperson(String pperson) {
		this.pperson = pperson;
	}
	public void setPsex(String psex) {
		this.psex = psex;
	}
	
}
