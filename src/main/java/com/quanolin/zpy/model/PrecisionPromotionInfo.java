/*
 * Holds four String values for one entry as a mutable bean; fields start null, setters overwrite
 * without checks, and getters return what was last set.
 */
package com.quanolin.zpy.model;

public class PrecisionPromotionInfo {
	private String cjob;
	private String ctitle;
	private String jid;
	private String money;
	public String getCjob() {
		return cjob;
	}
	public String getCtitle() {
		return ctitle;
	}
	public String getJid() {
		return jid;
	}
	public String getMoney() {
		return money;
	}
	public void setCjob(String cjob) {
		this.cjob = cjob;
	}
	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	
}
