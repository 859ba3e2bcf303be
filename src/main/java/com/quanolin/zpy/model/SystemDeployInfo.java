/*
 * Holds three Strings that start as empty strings rather than null, so the getters return an empty
 * string until a setter runs; a setter given null does store null.
 */
package com.quanolin.zpy.model;

public class SystemDeployInfo {
    private String skey = "";
    private String ssite = "";
    private String values = "";

    public String getSkey() {
        return this.skey;
    }

    public String getSsite() {
        return this.ssite;
    }

    public String getValues() {
        return this.values;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setSsite(String ssite) {
        this.ssite = ssite;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
