/*
 * Groups twelve String properties in a mutable bean with plain accessors. The numbered fields
 * tinfo1 to tinfo3 and turl1 to turl3 are six independent slots with no array behind them, so
 * adding a fourth needs a new field plus its own getter and setter. All values start null and are
 * never checked.
 */
package com.quanolin.zpy.model;

public class IndustryRecommendationEnterpriseInfo {

	private String id;
	private String tarea;
	private String thy;
	private String tinfo1;
	private String tinfo2;
	private String tinfo3;
	private String tsite;
	/**
	 * Kept as text, so sorting instances by tsort with String.compareTo puts "2" after "10";
	 * numeric ordering needs parsing first.
	 */
	private String tsort;
	private String ttype;
	private String turl1;
	private String turl2;
	private String turl3;

	public String getId() {
		return id;
	}

	public String getTarea() {
		return tarea;
	}

	public String getThy() {
		return thy;
	}

	public String getTinfo1() {
		return tinfo1;
	}

	public String getTinfo2() {
		return tinfo2;
	}

	public String getTinfo3() {
		return tinfo3;
	}

	public String getTsite() {
		return tsite;
	}

	public String getTsort() {
		return tsort;
	}

	public String getTtype() {
		return ttype;
	}

	public String getTurl1() {
		return turl1;
	}

	public String getTurl2() {
		return turl2;
	}

	public String getTurl3() {
		return turl3;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTarea(String tarea) {
		this.tarea = tarea;
	}

	public void setThy(String thy) {
		this.thy = thy;
	}

	public void setTinfo1(String tinfo1) {
		this.tinfo1 = tinfo1;
	}

	public void setTinfo2(String tinfo2) {
		this.tinfo2 = tinfo2;
	}

	public void setTinfo3(String tinfo3) {
		this.tinfo3 = tinfo3;
	}

	public void setTsite(String tsite) {
		this.tsite = tsite;
	}

	public void setTsort(String tsort) {
		this.tsort = tsort;
	}

	public void setTtype(String ttype) {
		this.ttype = ttype;
	}

	public void setTurl1(String turl1) {
		this.turl1 = turl1;
	}

	public void setTurl2(String turl2) {
		this.turl2 = turl2;
	}

	public void setTurl3(String turl3) {
		this.turl3 = turl3;
	}

}
