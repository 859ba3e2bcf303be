package com.quanolin.zpy.model;

/**
 * 地址联想搜索结果的 实体类
 */
public class MrPoiResult {
    private String city;//名称
    private String district;//所在城市、区县
    private String pt;//坐标

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getPt() {
        return pt;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }
}
