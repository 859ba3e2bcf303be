/*
 * Carries one record of a unit having viewed a resume, as eleven String fields with direct getters
 * and setters and no checks. EnterpriseHavaEverSeenInfo has the same fields and accessors, but the
 * two share no type, so moving data between them means copying each field.
 */
package com.quanolin.zpy.model;

/**
 * 单位身份之单位信息之已经看过我的简历
 * 
 * */
public class EnterpriseHasSeenMeInfo {
	private String id;
	private String jisreadtel;//确认面试
	private String jjob;
	/**
	 * Job and jjob are separate fields. getJob exposes the property job and getJjob exposes jjob,
	 * so the two never collide despite their similar names.
	 */
	private String Job;
	private String jpersonjobid;
	private String jpid;
	private String jreaddate;
	private String pjobmoney;
	private String pperson;
	private String psex;
	private String psex1;
	public String getId() {
		return id;
	}
	public String getJisreadtel() {
		return jisreadtel;
	}
	public String getJjob() {
		return jjob;
	}
	public String getJob() {
		return Job;
	}
	public String getJpersonjobid() {
		return jpersonjobid;
	}
	public String getJpid() {
		return jpid;
	}
	public String getJreaddate() {
		return jreaddate;
	}
	public String getPjobmoney() {
		return pjobmoney;
	}
	public String getPperson() {
		return pperson;
	}
	public String getPsex() {
		return psex;
	}
	public String getPsex1() {
		return psex1;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setJisreadtel(String jisreadtel) {
		this.jisreadtel = jisreadtel;
	}
	public void setJjob(String jjob) {
		this.jjob = jjob;
	}
	/**
	 * The parameter job and the field Job differ only in case, so this plain assignment writes the
	 * field.
	 */
	public void setJob(String job) {
		Job = job;
	}
	public void setJpersonjobid(String jpersonjobid) {
		this.jpersonjobid = jpersonjobid;
	}
	public void setJpid(String jpid) {
		this.jpid = jpid;
	}
	public void setJreaddate(String jreaddate) {
		this.jreaddate = jreaddate;
	}
	public void setPjobmoney(String pjobmoney) {
		this.pjobmoney = pjobmoney;
	}
	public void setPperson(String pperson) {
		this.pperson = pperson;
	}
	public void setPsex(String psex) {
		this.psex = psex;
	}
	public void setPsex1(String psex1) {
		this.psex1 = psex1;
	}
}
