package com.quanolin.zpy.model;

/**
 * 职位详情之推荐职位的 实体类
 */
public class IntelligentRecommendationInfo {
    private String id;
    private String cjob;//职位
    private String ctitle;//公司
    private String money;//薪资

    public String getId() {
        return id;
    }

    public String getCjob() {
        return cjob;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getMoney() {
        return money;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCjob(String cjob) {
        this.cjob = cjob;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
