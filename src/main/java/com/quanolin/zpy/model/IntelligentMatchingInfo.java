package com.quanolin.zpy.model;

/**
 * 智能匹配职位的 实体类
 */
public class IntelligentMatchingInfo {
    private String id;
    private String cjob;//职位

    public String getId() {
        return id;
    }

    public String getCjob() {
        return cjob;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }
}
