/*
 * Holds four String properties, ccid, crefresh, ctitle and data, each with a direct getter and
 * setter.
 */
package com.quanolin.zpy.model;

public class IndustryRecruitmentInformationInfo {

	private String ccid;
	private String crefresh;
	private String ctitle;
	/**
	 * The field named data is an ordinary String like the others; nothing here parses or splits
	 * it.
	 */
	private String data;

	public String getCcid() {
		return ccid;
	}

	public String getCrefresh() {
		return crefresh;
	}

	public String getCtitle() {
		return ctitle;
	}

	public String getData() {
		return data;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public void setCrefresh(String crefresh) {
		this.crefresh = crefresh;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public void setData(String data) {
		this.data = data;
	}

}
