package com.quanolin.zpy.model;

/**
 * 首页快速入口的 实体类
 */
public class HomeIndexInfo {
    private String name;//名称
    private int pic;//图标

    public String getName() {
        return name;
    }

    public int getPic() {
        return pic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
