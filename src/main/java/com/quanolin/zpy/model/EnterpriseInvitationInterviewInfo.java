/*
 * Holds four String values for one interview invitation. Each is read and written directly through
 * its own getter and setter, with no validation, and stays null until set.
 */
package com.quanolin.zpy.model;

/**
 * 单位身份之普通职位详细信息之邀请面试实体类
 * 
 * */
public class EnterpriseInvitationInterviewInfo {
	private String ivaddr;
	private String ivdate;
	/**
	 * ivdatemore is independent of ivdate: setting one never changes or checks the other.
	 */
	private String ivdatemore;
	private String notice;
	public String getIvaddr() {
		return ivaddr;
	}
	public String getIvdate() {
		return ivdate;
	}
	public String getIvdatemore() {
		return ivdatemore;
	}
	public String getNotice() {
		return notice;
	}
	public void setIvaddr(String ivaddr) {
		this.ivaddr = ivaddr;
	}
	public void setIvdate(String ivdate) {
		this.ivdate = ivdate;
	}
	public void setIvdatemore(String ivdatemore) {
		this.ivdatemore = ivdatemore;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	
}
