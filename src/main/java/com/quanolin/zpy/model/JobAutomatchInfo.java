/*
 * Holds seven String properties in a mutable bean; each setter replaces its field and each getter
 * returns the current reference.
 */
package com.quanolin.zpy.model;

public class JobAutomatchInfo {

	private String caddress;
	/**
	 * The field names here are singular, ceducation and cexpryear, unlike ceducations and
	 * cexpryears in HomePositionInfo. A copy that matches beans by property name will therefore
	 * not pair them.
	 */
	private String ceducation;
	private String cexpryear;
	private String cjob;
	private String cjobmoney;
	private String ctitle;
	private String id;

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

	public String getCjobmoney() {
		return cjobmoney;
	}

	public String getCtitle() {
		return ctitle;
	}

	public String getId() {
		return id;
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

	public void setCjobmoney(String cjobmoney) {
		this.cjobmoney = cjobmoney;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public void setId(String id) {
		this.id = id;
	}

}
