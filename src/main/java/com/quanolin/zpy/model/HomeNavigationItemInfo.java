package com.quanolin.zpy.model;

/**
 * 首页导航项的 实体类
 */
public class HomeNavigationItemInfo {
    private String name;//名称

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
