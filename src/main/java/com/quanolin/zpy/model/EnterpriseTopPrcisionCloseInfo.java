package com.quanolin.zpy.model;

/**
 * 企业关闭推广的 实体类
 */
public class EnterpriseTopPrcisionCloseInfo {
    private String money;
    private String time;

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
