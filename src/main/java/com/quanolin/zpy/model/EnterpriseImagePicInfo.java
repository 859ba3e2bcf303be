package com.quanolin.zpy.model;

/**
 * 企业形象图片的 实体类
 */
public class EnterpriseImagePicInfo {
    private String id;
    private String ctitle;//标题
    private String cpicurls;//图片地址
    private String cislogo;
    private String cstatuss;//状态

    public String getId() {
        return id;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getCpicurls() {
        return cpicurls;
    }

    public String getCislogo() {
        return cislogo;
    }

    public String getCstatuss() {
        return cstatuss;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public void setCpicurls(String cpicurls) {
        this.cpicurls = cpicurls;
    }

    public void setCislogo(String cislogo) {
        this.cislogo = cislogo;
    }

    public void setCstatuss(String cstatuss) {
        this.cstatuss = cstatuss;
    }
}
