package com.quanolin.zpy.model;

/**
 * 选项(学历、经验等)的 实体类
 */
public class RegisterOptionCommonInfo {
    private String Name;
    private String Values;

    public String getName() {
        return Name;
    }

    public String getValues() {
        return Values;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setValues(String values) {
        Values = values;
    }
}
