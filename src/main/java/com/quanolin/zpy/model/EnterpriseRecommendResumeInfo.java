/*
 * Holds one recommended-resume entry for the enterprise side as ten String fields with plain
 * accessors and no logic. Both jid and jobid are kept as separate fields, and nothing here
 * requires them to agree, so a caller should read the one its data source fills.
 */
package com.quanolin.zpy.model;

//	企业端-推荐简历
public class EnterpriseRecommendResumeInfo {
	private String id;
	/**
	 * Stored as text, so any date arithmetic or sorting by time needs parsing first, and the
	 * format is whatever the producer wrote.
	 */
	private String cadddate; //创建时间（时分秒）
	private String jid;//职位id
	private String pmarry;// 婚姻
	private String cpid;// tid
	private String psex;// 性别
	private String infos;// infos（求职者）
	private String cpname;// 求职者
	private String jobname;// jobname
	private String jobid;// jobid
	public String getId() {
		return id;
	}
	public String getCadddate() {
		return cadddate;
	}
	public String getJid() {
		return jid;
	}
	public String getPmarry() {
		return pmarry;
	}
	public String getCpid() {
		return cpid;
	}
	public String getPsex() {
		return psex;
	}
	public String getInfos() {
		return infos;
	}
	public String getCpname() {
		return cpname;
	}
	public String getJobname() {
		return jobname;
	}
	public String getJobid() {
		return jobid;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setCadddate(String cadddate) {
		this.cadddate = cadddate;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public void setPmarry(String pmarry) {
		this.pmarry = pmarry;
	}
	public void setCpid(String cpid) {
		this.cpid = cpid;
	}
	public void setPsex(String psex) {
		this.psex = psex;
	}
	public void setInfos(String infos) {
		this.infos = infos;
	}
	public void setCpname(String cpname) {
		this.cpname = cpname;
	}
	public void setJobname(String jobname) {
		this.jobname = jobname;
	}
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}
}
