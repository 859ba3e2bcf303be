/*
 * Wraps a single content string with a getter and setter, with no other state or logic.
 */
package com.quanolin.zpy.model;

//	投递情况
public class EnterpriseTextInfo {
	private String scontent;

	public String getScontent() {
		return scontent;
	}

	public void setScontent(String scontent) {
		this.scontent = scontent;
	}
	
}
