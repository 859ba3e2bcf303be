package com.quanolin.zpy.model;

/**
 * 自助审核的 实体类
 */
public class AutoAuditInfo {
    private String check_count;
    private String check_pcardnum;
    private String check_pemail;
    private String check_personinfo;
    private String check_picon;
    private String check_pjobinfo;
    private String check_pmb;
    private String check_pstep;
    private String check_wechat;
    private String jid;
    private String pstep;

    public String getCheck_count() {
        return check_count;
    }

    public String getCheck_pcardnum() {
        return check_pcardnum;
    }

    public String getCheck_pemail() {
        return check_pemail;
    }

    public String getCheck_personinfo() {
        return check_personinfo;
    }

    public String getCheck_picon() {
        return check_picon;
    }

    public String getCheck_pjobinfo() {
        return check_pjobinfo;
    }

    public String getCheck_pmb() {
        return check_pmb;
    }

    public String getCheck_pstep() {
        return check_pstep;
    }

    public String getCheck_wechat() {
        return check_wechat;
    }

    public String getJid() {
        return jid;
    }

    public String getPstep() {
        return pstep;
    }

    public void setCheck_count(String check_count) {
        this.check_count = check_count;
    }

    public void setCheck_pcardnum(String check_pcardnum) {
        this.check_pcardnum = check_pcardnum;
    }

    public void setCheck_pemail(String check_pemail) {
        this.check_pemail = check_pemail;
    }

    public void setCheck_personinfo(String check_personinfo) {
        this.check_personinfo = check_personinfo;
    }

    public void setCheck_picon(String check_picon) {
        this.check_picon = check_picon;
    }

    public void setCheck_pjobinfo(String check_pjobinfo) {
        this.check_pjobinfo = check_pjobinfo;
    }

    public void setCheck_pmb(String check_pmb) {
        this.check_pmb = check_pmb;
    }

    public void setCheck_pstep(String check_pstep) {
        this.check_pstep = check_pstep;
    }

    public void setCheck_wechat(String check_wechat) {
        this.check_wechat = check_wechat;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setPstep(String pstep) {
        this.pstep = pstep;
    }
}
