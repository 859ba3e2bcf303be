/*
 * Holds three String values as a mutable bean; all start null, and each setter simply replaces
 * what its getter returns.
 */
package com.quanolin.zpy.model;

public class RecentRecruitmentInfo {
	
	private String ccid;
	private String ctitle;
	private String datas;
	
	public String getCcid() {
		return ccid;
	}
	public String getCtitle() {
		return ctitle;
	}
	public String getDatas() {
		return datas;
	}
	public void setCcid(String ccid) {
		this.ccid = ccid;
	}
	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}
	public void setDatas(String datas) {
		this.datas = datas;
	}
	
}
