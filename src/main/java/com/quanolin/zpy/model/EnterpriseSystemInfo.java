/*
 * Holds one system message addressed to a receiver as ten String fields with plain accessors. The
 * key field is pkid rather than id as in the other models here, so generic code that reads getId()
 * will not find a key on this class.
 */
package com.quanolin.zpy.model;

public class EnterpriseSystemInfo {
	private String pkid;
	private String nreceive_id;
	private String dcreate_date;
	private String scontent;
	private String suser_type;// 类型
	private String stitle;
	/**
	 * Read state is a String, not a boolean, so a test for read or unread must compare text; the
	 * setter accepts any value, and null means it was never set.
	 */
	private String isread;
	private String stype;
	private String ssite;
	private String sremark;
	public String getPkid() {
		return pkid;
	}
	public String getNreceive_id() {
		return nreceive_id;
	}
	public String getDcreate_date() {
		return dcreate_date;
	}
	public String getScontent() {
		return scontent;
	}
	public String getSuser_type() {
		return suser_type;
	}
	public String getStitle() {
		return stitle;
	}
	public String getIsread() {
		return isread;
	}
	public String getStype() {
		return stype;
	}
	public String getSsite() {
		return ssite;
	}
	public String getSremark() {
		return sremark;
	}
	public void setPkid(String pkid) {
		this.pkid = pkid;
	}
	public void setNreceive_id(String nreceive_id) {
		this.nreceive_id = nreceive_id;
	}
	public void setDcreate_date(String dcreate_date) {
		this.dcreate_date = dcreate_date;
	}
	public void setScontent(String scontent) {
		this.scontent = scontent;
	}
	public void setSuser_type(String suser_type) {
		this.suser_type = suser_type;
	}
	public void setStitle(String stitle) {
		this.stitle = stitle;
	}
	public void setIsread(String isread) {
		this.isread = isread;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public void setSsite(String ssite) {
		this.ssite = ssite;
	}
	public void setSremark(String sremark) {
		this.sremark = sremark;
	}
	
}
