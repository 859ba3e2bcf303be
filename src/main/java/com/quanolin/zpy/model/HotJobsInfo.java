/*
 * Wraps a single String, skeyword, in a mutable bean with one getter and one setter.
 */
package com.quanolin.zpy.model;

public class HotJobsInfo {

	private String skeyword;

	public String getSkeyword() {
		return skeyword;
	}

	public void setSkeyword(String skeyword) {
		this.skeyword = skeyword;
	}

}
