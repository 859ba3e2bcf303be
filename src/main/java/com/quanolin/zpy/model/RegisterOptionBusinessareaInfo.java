/*
 * Holds a two-String pair with a getter and setter each, all null until set.
 */
package com.quanolin.zpy.model;

import java.io.Serializable;

/**
 * Both fields are Strings, so Java serialization can write the whole object.
 */
public class RegisterOptionBusinessareaInfo implements Serializable{
	private String iname;
	private String inumber;
	
	public String getIname() {
		return iname;
	}

	public String getInumber() {
		return inumber;
	}

	public void setIname(String iname) {
		this.iname = iname;
	}

	public void setInumber(String inumber) {
		this.inumber = inumber;
	}

	
}
