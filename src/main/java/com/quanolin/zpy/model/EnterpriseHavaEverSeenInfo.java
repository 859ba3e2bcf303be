/*
 * Holds one viewed-resume record as eleven String fields with plain getters and setters, no
 * validation, and null for any value not set. Its field list is the same as
 * EnterpriseHasSeenMeInfo's, yet the two types are unrelated, so neither can be passed where the
 * other is expected.
 */
package com.quanolin.zpy.model;

/**
 *单位身份之单位信息之曾经看过我的简历的实体类
 * 
 * 
 * */
public class EnterpriseHavaEverSeenInfo {
	private String id;
	private String jisreadtel;//是否确认
	private String jjob;
	/**
	 * This field is distinct from jjob. Its getter exposes the property job, and setJob assigns it
	 * without this. because the parameter name differs only in case.
	 */
	private String Job;
	private String jpersonjobid;
	private String jpid;
	private String jreaddate;
	private String pjobmoney;//工资要求
	private String pperson;//姓名
	/**
	 * The value is kept as a String, so any test on it is a string comparison, and an unset value
	 * is null rather than a default.
	 */
	private String psex;//性别 为0 是男    为 1 是女生
	private String psex1;//年龄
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
