package com.quanolin.zpy.model;

/**
 * 按职位分类的 实体类
 */
public class AccordingtothePositionInfo {
    private String id;
    private String jtype;//职位类别名称
    private String jpm2;//职位类别编号

    public String getId() {
        return id;
    }

    public String getJtype() {
        return jtype;
    }

    public String getJpm2() {
        return jpm2;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJtype(String jtype) {
        this.jtype = jtype;
    }

    public void setJpm2(String jpm2) {
        this.jpm2 = jpm2;
    }
}
