/*
 * Holds one saved-resume row for a company as nine String fields with plain accessors: the company
 * and resume ids, the save time, and display data about the candidate. No method checks or links
 * these values, so the list a caller builds is only as consistent as the data it copies in.
 */
package com.quanolin.zpy.model;

public class EnterpriseResumeCollectListInfo {
	private String id;
	private String jcid;//公司id
	private String jpid;//简历id
	private String jcreatedate;//简历收藏时间
	private String pperson;//姓名
	private String psex;// 性别
	private String pjoboffice;// 求职意向
	private String infos;// 更新时间
	/**
	 * Kept alongside jpid as its own field; nothing here relates the two values.
	 */
	private String jjid;
	
	public String getId() {
		return id;
	}
	public String getJcid() {
		return jcid;
	}
	public String getJpid() {
		return jpid;
	}
	public String getJcreatedate() {
		return jcreatedate;
	}
	public String getPperson() {
		return pperson;
	}
	public String getPsex() {
		return psex;
	}
	public String getPjoboffice() {
		return pjoboffice;
	}
	public String getInfos() {
		return infos;
	}
	public String getJjid() {
		return jjid;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setJcid(String jcid) {
		this.jcid = jcid;
	}
	public void setJpid(String jpid) {
		this.jpid = jpid;
	}
	public void setJcreatedate(String jcreatedate) {
		this.jcreatedate = jcreatedate;
	}
	public void setPperson(String pperson) {
		this.pperson = pperson;
	}
	public void setPsex(String psex) {
		this.psex = psex;
	}
	public void setPjoboffice(String pjoboffice) {
		this.pjoboffice = pjoboffice;
	}
	public void setInfos(String infos) {
		this.infos = infos;
	}
	public void setJjid(String jjid) {
		this.jjid = jjid;
	}
	
	
}
