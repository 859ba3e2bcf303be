package com.quanolin.zpy.model;

/**
 * 微简历的 实体类
 */
public class CreateWeiResumeInfo {
    private String pperson;//姓名
    private String pbirthday;//出生日期
    private String mobile;//手机
    private String title;
    private String job_type;//求职意向
    private String job_typehidden;
    private String caddress;//工作地点
    private String caddress_val;
    private String money;//月薪
    private String pdegree;//学历
    private String pdegree_val;
    private String pexpryears;//工作经验
    private String pexpryears_val;
    private String presidencehidden;//现居住地
    private String pnativeplacehidden;//籍贯

    public String getPperson() {
        return pperson;
    }

    public String getPbirthday() {
        return pbirthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTitle() {
        return title;
    }

    public String getJob_type() {
        return job_type;
    }

    public String getJob_typehidden() {
        return job_typehidden;
    }

    public String getCaddress() {
        return caddress;
    }

    public String getCaddress_val() {
        return caddress_val;
    }

    public String getMoney() {
        return money;
    }

    public String getPdegree() {
        return pdegree;
    }

    public String getPdegree_val() {
        return pdegree_val;
    }

    public String getPexpryears() {
        return pexpryears;
    }

    public String getPexpryears_val() {
        return pexpryears_val;
    }

    public String getPresidencehidden() {
        return presidencehidden;
    }

    public String getPnativeplacehidden() {
        return pnativeplacehidden;
    }

    public void setPperson(String pperson) {
        this.pperson = pperson;
    }

    public void setPbirthday(String pbirthday) {
        this.pbirthday = pbirthday;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public void setJob_typehidden(String job_typehidden) {
        this.job_typehidden = job_typehidden;
    }

    public void setCaddress(String caddress) {
        this.caddress = caddress;
    }

    public void setCaddress_val(String caddress_val) {
        this.caddress_val = caddress_val;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPdegree(String pdegree) {
        this.pdegree = pdegree;
    }

    public void setPdegree_val(String pdegree_val) {
        this.pdegree_val = pdegree_val;
    }

    public void setPexpryears(String pexpryears) {
        this.pexpryears = pexpryears;
    }

    public void setPexpryears_val(String pexpryears_val) {
        this.pexpryears_val = pexpryears_val;
    }

    public void setPresidencehidden(String presidencehidden) {
        this.presidencehidden = presidencehidden;
    }

    public void setPnativeplacehidden(String pnativeplacehidden) {
        this.pnativeplacehidden = pnativeplacehidden;
    }
}
