package com.quanolin.zpy.model;

/**
 * 切换地区(站点)的 实体类
 */
public class SwitchAreaInfo {
    private String sitecode;
    private String sitename;
    private String sitecity;
    private String site_city;
    private String site_default_select;

    public String getSitecode() {
        return sitecode;
    }

    public String getSitename() {
        return sitename;
    }

    public String getSitecity() {
        return sitecity;
    }

    public String getSite_city() {
        return site_city;
    }

    public String getSite_default_select() {
        return site_default_select;
    }

    public void setSitecode(String sitecode) {
        this.sitecode = sitecode;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public void setSitecity(String sitecity) {
        this.sitecity = sitecity;
    }

    public void setSite_city(String site_city) {
        this.site_city = site_city;
    }

    public void setSite_default_select(String site_default_select) {
        this.site_default_select = site_default_select;
    }
}
