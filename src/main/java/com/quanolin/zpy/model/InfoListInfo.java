package com.quanolin.zpy.model;

/**
 * 消息列表的 实体类
 */
public class InfoListInfo {
    private String cid;
    private String cname;
    private String clogo;
    private String pid;
    private String pname;
    private String plogo;
    private String stitle;
    private String stype;
    private String suser_type;
    private String dlast_date;
    private String noreadcount;

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getClogo() {
        return clogo;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getPlogo() {
        return plogo;
    }

    public String getStitle() {
        return stitle;
    }

    public String getStype() {
        return stype;
    }

    public String getSuser_type() {
        return suser_type;
    }

    public String getDlast_date() {
        return dlast_date;
    }

    public String getNoreadcount() {
        return noreadcount;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPlogo(String plogo) {
        this.plogo = plogo;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setSuser_type(String suser_type) {
        this.suser_type = suser_type;
    }

    public void setDlast_date(String dlast_date) {
        this.dlast_date = dlast_date;
    }

    public void setNoreadcount(String noreadcount) {
        this.noreadcount = noreadcount;
    }
}
