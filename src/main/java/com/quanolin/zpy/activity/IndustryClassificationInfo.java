/*
 * Plain data holder of seven string fields. Each has a getter and a setter that read or replace it
 * directly with no checks, so any field is null until it is set, and numeric-looking values such
 * as id or hsort are kept as text.
 */
package com.quanolin.zpy.activity;

public class IndustryClassificationInfo {

	private String id;
	private String harea;
	private String htitle;
	private String hicon;
	private String hhyid;
	private String hsort;
	private String hremark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHarea() {
		return harea;
	}

	public void setHarea(String harea) {
		this.harea = harea;
	}

	public String getHtitle() {
		return htitle;
	}

	public void setHtitle(String htitle) {
		this.htitle = htitle;
	}

	public String getHicon() {
		return hicon;
	}

	public void setHicon(String hicon) {
		this.hicon = hicon;
	}

	public String getHhyid() {
		return hhyid;
	}

	public void setHhyid(String hhyid) {
		this.hhyid = hhyid;
	}

	public String getHsort() {
		return hsort;
	}

	public void setHsort(String hsort) {
		this.hsort = hsort;
	}

	public String getHremark() {
		return hremark;
	}

	public void setHremark(String hremark) {
		this.hremark = hremark;
	}
}
