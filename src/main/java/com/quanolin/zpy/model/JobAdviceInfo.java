/*
 * Holds five String properties in a mutable bean, read and written through matching getters and
 * setters.
 */
package com.quanolin.zpy.model;

public class JobAdviceInfo {

	private String ctitle;
	private String janswer;
	private String jcreate;
	private String jqustion;
	private String nanswer;
	
	

	public String getCtitle() {
		return ctitle;
	}

	public String getJanswer() {
		return janswer;
	}

	public String getJcreate() {
		return jcreate;
	}

	/**
	 * The getter keeps the field's spelling, so the bean property is named jqustion. Renaming only
	 * the getter or only the setter would split it into two one-way properties.
	 */
	public String getJqustion() {
		return jqustion;
	}

	public String getNanswer() {
		return nanswer;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public void setJanswer(String janswer) {
		this.janswer = janswer;
	}

	public void setJcreate(String jcreate) {
		this.jcreate = jcreate;
	}

	public void setJqustion(String jqustion) {
		this.jqustion = jqustion;
	}

	public void setNanswer(String nanswer) {
		this.nanswer = nanswer;
	}

}
