package com.quanolin.zpy.model;

import java.io.Serializable;
import java.util.List;

/**
 * 城市(地区)的 实体类
 */
public class CityInfo implements Serializable {
    private String name;//名称
    private String class2;//编号
    private String topid;//上级编号
    private String lx;//级别
    private List<CityInfo> lists;//下级城市

    public String getName() {
        return name;
    }

    public String getClass2() {
        return class2;
    }

    public String getTopid() {
        return topid;
    }

    public String getLx() {
        return lx;
    }

    public List<CityInfo> getLists() {
        return lists;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClass2(String class2) {
        this.class2 = class2;
    }

    public void setTopid(String topid) {
        this.topid = topid;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public void setLists(List<CityInfo> lists) {
        this.lists = lists;
    }
}
