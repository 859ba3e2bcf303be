/*
 * Holds one fresh-graduate candidate row as eight String fields with getters and setters and no
 * logic. Its key field is pid, with no id field, and the salary requirement is text, so filtering
 * by salary range needs the caller to parse pjobmoneys first.
 */
package com.quanolin.zpy.model;

//	应届毕业生
public class FreshGraduatesInfo {
	private String pid;
	private String infos;// infos（求职意向）
	private String pperson;// 名称
	private String psex;// 性别
	/**
	 * Kept as its own value beside pid; nothing here relates the two.
	 */
	private String jid;// jid
	private String pjobaddress;// 求职意向地区
	private String pjobmoneys;// 薪资要求
	private String pjoboffices;// 求职意向职位

	
	public String getPid() {
		return pid;
	}
	public String getInfos() {
		return infos;
	}
	public String getPperson() {
		return pperson;
	}
	public String getPsex() {
		return psex;
	}
	public String getJid() {
		return jid;
	}
	public String getPjobaddress() {
		return pjobaddress;
	}
	public String getPjobmoneys() {
		return pjobmoneys;
	}
	public String getPjoboffices() {
		return pjoboffices;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setInfos(String infos) {
		this.infos = infos;
	}
	public void setPperson(String pperson) {
		this.pperson = pperson;
	}
	public void setPsex(String psex) {
		this.psex = psex;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public void setPjobaddress(String pjobaddress) {
		this.pjobaddress = pjobaddress;
	}
	public void setPjobmoneys(String pjobmoneys) {
		this.pjobmoneys = pjobmoneys;
	}
	public void setPjoboffices(String pjoboffices) {
		this.pjoboffices = pjoboffices;
	}
	
	
}
