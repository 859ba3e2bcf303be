package com.quanolin.zpy.model;

/**
 * 企业使用记录的 实体类
 */
public class EnterpriseUsageRecordInfo {
    private String ctype;
    private String cremark;
    private String cdate;

    public String getCtype() {
        return ctype;
    }

    public String getCremark() {
        return cremark;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setCremark(String cremark) {
        this.cremark = cremark;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }
}
