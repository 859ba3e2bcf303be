/*
 * Holds one expense record as eight String fields with plain accessors: title, amount, payment
 * method, time, status, remark and bill number. The amount field is spelled nrpice, and its getter
 * and setter follow that spelling, so any mapping by property name must use it exactly.
 */
package com.quanolin.zpy.model;

public class EnterpriseXpenseTrackerInfo {
	private String id;
	private String stitle; //标题
	/**
	 * The amount is text, so totals across records need parsing to a number first, and null means
	 * no amount was set.
	 */
	private String nrpice;//金额
	private String spaytype;// 付款方式
	private String dcreate_date;// 时间
	private String sstatus;// 状态
	private String sinfo1;// 备注
	private String billnumber;// 单号
	public String getId() {
		return id;
	}
	public String getStitle() {
		return stitle;
	}
	public String getNrpice() {
		return nrpice;
	}
	public String getSpaytype() {
		return spaytype;
	}
	public String getDcreate_date() {
		return dcreate_date;
	}
	public String getSstatus() {
		return sstatus;
	}
	public String getSinfo1() {
		return sinfo1;
	}
	public String getBillnumber() {
		return billnumber;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setStitle(String stitle) {
		this.stitle = stitle;
	}
	public void setNrpice(String nrpice) {
		this.nrpice = nrpice;
	}
	public void setSpaytype(String spaytype) {
		this.spaytype = spaytype;
	}
	public void setDcreate_date(String dcreate_date) {
		this.dcreate_date = dcreate_date;
	}
	public void setSstatus(String sstatus) {
		this.sstatus = sstatus;
	}
	public void setSinfo1(String sinfo1) {
		this.sinfo1 = sinfo1;
	}
	public void setBillnumber(String billnumber) {
		this.billnumber = billnumber;
	}
	
	
}
