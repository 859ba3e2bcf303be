package com.quanolin.zpy.model;

/**
 * 企业会员发布职位数量的 实体类
 */
public class EnterpriseNumberInfo {
    private String stype;//会员类型
    private String data;
    private String datas;

    public String getStype() {
        return stype;
    }

    public String getData() {
        return data;
    }

    public String getDatas() {
        return datas;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}
