package com.quanolin.zpy.model;

import java.util.List;

/**
 * 首页导航的 实体类
 */
public class HomeNavigationInfo {
    private String nav;//导航名称
    private List<HomeNavigationItemInfo> lists;//导航项

    public String getNav() {
        return nav;
    }

    public List<HomeNavigationItemInfo> getLists() {
        return lists;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public void setLists(List<HomeNavigationItemInfo> lists) {
        this.lists = lists;
    }
}
