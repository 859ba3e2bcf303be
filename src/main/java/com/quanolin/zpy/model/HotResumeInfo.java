/*
 * Wraps one String, skeyword, which the setter stores and the getter returns unchanged.
 */
package com.quanolin.zpy.model;

public class HotResumeInfo {

	private String skeyword;

	public String getSkeyword() {
		return skeyword;
	}

	public void setSkeyword(String skeyword) {
		this.skeyword = skeyword;
	}

}
