package com.quanolin.zpy.model;

/**
 * 找回密码之多账号的 实体类
 */
public class IsMoreAccountInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
