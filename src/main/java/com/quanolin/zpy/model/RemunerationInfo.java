/*
 * Holds the same two String fields as RegisterOptionSalaryInfo, but the two classes are unrelated
 * types, so one cannot stand in for the other.
 */
package com.quanolin.zpy.model;

public class RemunerationInfo {
	private String Medals;
	private String Name;
	public String getMedals() {
		return Medals;
	}
	public String getName() {
		return Name;
	}
	public void setMedals(String medals) {
		Medals = medals;
	}
	public void setName(String name) {
		Name = name;
	}
	
}
