package com.quanolin.zpy.model;

import java.io.Serializable;
import java.util.List;

/**
 * 职位类别的 实体类
 */
public class PositionInfo implements Serializable {
    private String name;//名称
    private String class2;//编号
    private List<PositionInfo> lists;//下级类别

    public String getName() {
        return name;
    }

    public String getClass2() {
        return class2;
    }

    public List<PositionInfo> getLists() {
        return lists;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClass2(String class2) {
        this.class2 = class2;
    }

    public void setLists(List<PositionInfo> lists) {
        this.lists = lists;
    }
}
