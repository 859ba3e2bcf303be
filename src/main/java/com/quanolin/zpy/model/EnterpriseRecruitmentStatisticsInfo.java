/*
 * Groups five recruitment counts for one enterprise view as String fields with getters and
 * setters; none is derived from the others here, so a total and its parts can disagree if they are
 * filled from different sources.
 */
package com.quanolin.zpy.model;

//	招聘统计
public class EnterpriseRecruitmentStatisticsInfo {
	private String lcount; //今日数
	private String cjob;//今日职位发布
	private String cparty;// 总数
	private String ncount;// 30天内
	private String acount;// 3个月内

	public String getLcount() {
		return lcount;
	}

	public String getCjob() {
		return cjob;
	}

	public String getCparty() {
		return cparty;
	}

	public String getNcount() {
		return ncount;
	}

	public String getAcount() {
		return acount;
	}

	public void setLcount(String lcount) {
		this.lcount = lcount;
	}

	public void setCjob(String cjob) {
		this.cjob = cjob;
	}

	public void setCparty(String cparty) {
		this.cparty = cparty;
	}

	public void setNcount(String ncount) {
		this.ncount = ncount;
	}

	public void setAcount(String acount) {
		this.acount = acount;
	}
	
	
}
