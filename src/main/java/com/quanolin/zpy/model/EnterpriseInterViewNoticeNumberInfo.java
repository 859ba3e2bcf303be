package com.quanolin.zpy.model;

/**
 * 企业面试通知数量的 实体类
 */
public class EnterpriseInterViewNoticeNumberInfo {
    private String name;
    private String count;

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
