package com.quanolin.zpy.model;

/**
 * 企业职位管理数量的 实体类
 */
public class EnterprisePositionManegementNumberInfo {
    private String name;
    private String values;

    public String getName() {
        return name;
    }

    public String getValues() {
        return values;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
