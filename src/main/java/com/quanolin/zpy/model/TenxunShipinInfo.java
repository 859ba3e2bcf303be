package com.quanolin.zpy.model;

/**
 * Holds three Strings behind plain getters and setters, all null until set. is_enable is text
 * rather than a boolean, so callers compare its contents themselves.
 */
public class TenxunShipinInfo {
    private String is_enable;
    private String sign;
    private String ssite;

    public String getIs_enable() {
        return this.is_enable;
    }

    public String getSign() {
        return this.sign;
    }

    public String getSsite() {
        return this.ssite;
    }

    public void setIs_enable(String is_enable) {
        this.is_enable = is_enable;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSsite(String ssite) {
        this.ssite = ssite;
    }
}
