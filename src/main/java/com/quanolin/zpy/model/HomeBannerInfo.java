/*
 * Carries ten independent String properties as a mutable bean. Each setter stores its argument
 * unchanged and the matching getter returns it, so a caller can fill the object field by field in
 * any order.
 */
package com.quanolin.zpy.model;

public class HomeBannerInfo {

	/**
	 * Nothing here parses or checks values; any text, including an empty string, is stored as
	 * given, so parsing must happen where a value is read.
	 */
	private String bdate;
	private String benddate;
	private String bheight;
	private String bimageurl;
	private String bpath;
	private String bperson;
	private String btitle;
	private String burl;
	private String bvisiable;
	private String id;

	public String getBdate() {
		return bdate;
	}

	public String getBenddate() {
		return benddate;
	}

	public String getBheight() {
		return bheight;
	}

	public String getBimageurl() {
		return bimageurl;
	}

	public String getBpath() {
		return bpath;
	}

	public String getBperson() {
		return bperson;
	}

	public String getBtitle() {
		return btitle;
	}

	public String getBurl() {
		return burl;
	}

	public String getBvisiable() {
		return bvisiable;
	}

	public String getId() {
		return id;
	}

	public void setBdate(String bdate) {
		this.bdate = bdate;
	}

	public void setBenddate(String benddate) {
		this.benddate = benddate;
	}

	public void setBheight(String bheight) {
		this.bheight = bheight;
	}

	public void setBimageurl(String bimageurl) {
		this.bimageurl = bimageurl;
	}

	public void setBpath(String bpath) {
		this.bpath = bpath;
	}

	public void setBperson(String bperson) {
		this.bperson = bperson;
	}

	public void setBtitle(String btitle) {
		this.btitle = btitle;
	}

	public void setBurl(String burl) {
		this.burl = burl;
	}

	/**
	 * This getter and setter pair defines the bean property bvisiable exactly as spelled. Renaming
	 * only one side would split it into separate read-only and write-only properties.
	 */
	public void setBvisiable(String bvisiable) {
		this.bvisiable = bvisiable;
	}

	public void setId(String id) {
		this.id = id;
	}

}
