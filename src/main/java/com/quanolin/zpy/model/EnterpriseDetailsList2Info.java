/*
 * Holds one job row from a unit's detail listing as eight String fields, each with a plain getter
 * and setter, no validation, and null for anything not set.
 */
package com.quanolin.zpy.model;

/**
 * 单位个人之单位详细
 * 
 * */
public class EnterpriseDetailsList2Info {
	private String ages;
	/**
	 * The field is capitalized, but getMoney and setMoney make the bean property money. setMoney
	 * assigns without this. because the parameter money differs from the field only in case.
	 */
	private String Money;//最低收入
	private String caddress;// 工作地
	private String ceducation;// 最低学历
	private String cexpryear;// 最低经验
	private String cjob;
	private String crefresh;
	private String jid;
	public String getAges() {
		return ages;
	}
	public String getCaddress() {
		return caddress;
	}
	public String getCeducation() {
		return ceducation;
	}
	public String getCexpryear() {
		return cexpryear;
	}
	public String getCjob() {
		return cjob;
	}
	public String getCrefresh() {
		return crefresh;
	}
	public String getJid() {
		return jid;
	}
	public String getMoney() {
		return Money;
	}
	public void setAges(String ages) {
		this.ages = ages;
	}
	public void setCaddress(String caddress) {
		this.caddress = caddress;
	}
	public void setCeducation(String ceducation) {
		this.ceducation = ceducation;
	}
	public void setCexpryear(String cexpryear) {
		this.cexpryear = cexpryear;
	}
	public void setCjob(String cjob) {
		this.cjob = cjob;
	}
	public void setCrefresh(String crefresh) {
		this.crefresh = crefresh;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public void setMoney(String money) {
		Money = money;
	}
	
	
}
