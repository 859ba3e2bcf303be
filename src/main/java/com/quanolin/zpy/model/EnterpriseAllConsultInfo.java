package com.quanolin.zpy.model;

/**
 * 企业咨询管理的 实体类
 */
public class EnterpriseAllConsultInfo {
    private String id;
    private String pperson;//咨询人
    private String jqustion;//咨询内容
    private String jcreate;//咨询时间
    private String janswer;//回复内容
    private String nanswer;//回复时间

    public String getId() {
        return id;
    }

    public String getPperson() {
        return pperson;
    }

    public String getJqustion() {
        return jqustion;
    }

    public String getJcreate() {
        return jcreate;
    }

    public String getJanswer() {
        return janswer;
    }

    public String getNanswer() {
        return nanswer;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPperson(String pperson) {
        this.pperson = pperson;
    }

    public void setJqustion(String jqustion) {
        this.jqustion = jqustion;
    }

    public void setJcreate(String jcreate) {
        this.jcreate = jcreate;
    }

    public void setJanswer(String janswer) {
        this.janswer = janswer;
    }

    public void setNanswer(String nanswer) {
        this.nanswer = nanswer;
    }
}
