package com.quanolin.zpy.model;

/**
 * 企业经纬度的 实体类
 */
public class CompanyLatitudeandlongitudeInfo {
    private String cjd;//经度
    private String cwd;//纬度

    public String getCjd() {
        return cjd;
    }

    public String getCwd() {
        return cwd;
    }

    public void setCjd(String cjd) {
        this.cjd = cjd;
    }

    public void setCwd(String cwd) {
        this.cwd = cwd;
    }
}
