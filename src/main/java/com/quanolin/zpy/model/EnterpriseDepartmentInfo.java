package com.quanolin.zpy.model;

/**
 * 企业部门的 实体类
 */
public class EnterpriseDepartmentInfo {
    private String id;
    private String cname;//部门名称
    private String count;

    public String getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getCount() {
        return count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
