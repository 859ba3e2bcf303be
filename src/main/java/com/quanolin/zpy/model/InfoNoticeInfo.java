/*
 * Collects twenty-six String properties in one mutable bean, with a getter and a setter per field
 * and no other logic. A blank line separates the first thirteen fields from the last thirteen. Any
 * instance may carry values from both groups at once, since setting one field never clears
 * another.
 */
package com.quanolin.zpy.model;

public class InfoNoticeInfo {

	private String ccount;
	private String cid;
	private String cjob;
	private String cjobinfos;
	private String clogo;
	private String cmoney;
	private String cname;
	/**
	 * Underscores are kept in the accessor names, so getDcreate_date maps to the bean property
	 * dcreate_date; renaming only the field or only an accessor breaks that match.
	 */
	private String dcreate_date;
	private String infos;
	/**
	 * isread is a String, not a boolean. Any test on it must compare its text, and null, which it
	 * holds until set, must be handled apart from every string value.
	 */
	private String isread;
	private String jid;
	/**
	 * jobtype and jtype are separate fields with separate accessors; setting one leaves the other
	 * unchanged.
	 */
	private String jobtype;
	private String jtype;

	private String pid;
	private String pkid;
	private String plogo;
	private String pmoney;
	private String pname;
	private String psex;
	private String scontent;
	/**
	 * scontent_type and suser_type, like dcreate_date, keep their underscores in their getter and
	 * setter names.
	 */
	private String scontent_type;
	private String spic;
	private String sremark;
	private String ssite;
	private String stitle;
	private String suser_type;

	public String getCcount() {
		return ccount;
	}

	public String getCid() {
		return cid;
	}

	public String getCjob() {
		return cjob;
	}

	public String getCjobinfos() {
		return cjobinfos;
	}

	public String getClogo() {
		return clogo;
	}

	public String getCmoney() {
		return cmoney;
	}

	public String getCname() {
		return cname;
	}

	public String getDcreate_date() {
		return dcreate_date;
	}

	public String getInfos() {
		return infos;
	}

	public String getIsread() {
		return isread;
	}

	public String getJid() {
		return jid;
	}

	public String getJobtype() {
		return jobtype;
	}

	public String getJtype() {
		return jtype;
	}

	public String getPid() {
		return pid;
	}

	public String getPkid() {
		return pkid;
	}

	public String getPlogo() {
		return plogo;
	}

	public String getPmoney() {
		return pmoney;
	}

	public String getPname() {
		return pname;
	}

	public String getPsex() {
		return psex;
	}

	public String getScontent() {
		return scontent;
	}

	public String getScontent_type() {
		return scontent_type;
	}

	public String getSpic() {
		return spic;
	}

	public String getSremark() {
		return sremark;
	}

	public String getSsite() {
		return ssite;
	}

	public String getStitle() {
		return stitle;
	}

	public String getSuser_type() {
		return suser_type;
	}

	public void setCcount(String ccount) {
		this.ccount = ccount;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCjob(String cjob) {
		this.cjob = cjob;
	}

	public void setCjobinfos(String cjobinfos) {
		this.cjobinfos = cjobinfos;
	}

	public void setClogo(String clogo) {
		this.clogo = clogo;
	}

	public void setCmoney(String cmoney) {
		this.cmoney = cmoney;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setDcreate_date(String dcreate_date) {
		this.dcreate_date = dcreate_date;
	}

	public void setInfos(String infos) {
		this.infos = infos;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setJobtype(String jobtype) {
		this.jobtype = jobtype;
	}

	public void setJtype(String jtype) {
		this.jtype = jtype;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public void setPlogo(String plogo) {
		this.plogo = plogo;
	}

	public void setPmoney(String pmoney) {
		this.pmoney = pmoney;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public void setPsex(String psex) {
		this.psex = psex;
	}

	public void setScontent(String scontent) {
		this.scontent = scontent;
	}

	public void setScontent_type(String scontent_type) {
		this.scontent_type = scontent_type;
	}

	public void setSpic(String spic) {
		this.spic = spic;
	}

	public void setSremark(String sremark) {
		this.sremark = sremark;
	}

	public void setSsite(String ssite) {
		this.ssite = ssite;
	}

	public void setStitle(String stitle) {
		this.stitle = stitle;
	}

	/**
	 * Like every setter here, this one assigns the reference without trimming, so surrounding
	 * whitespace in the input is kept.
	 */
	public void setSuser_type(String suser_type) {
		this.suser_type = suser_type;
	}

}
