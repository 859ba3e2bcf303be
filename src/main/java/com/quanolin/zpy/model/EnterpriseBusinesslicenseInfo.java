package com.quanolin.zpy.model;

/**
 * 企业营业执照的 实体类
 */
public class EnterpriseBusinesslicenseInfo {
    private String cinName;
    private String ccardnumber;
    private String ccardpic;
    private String ccardpics;
    private String cinfo12;

    public String getCinName() {
        return cinName;
    }

    public String getCcardnumber() {
        return ccardnumber;
    }

    public String getCcardpic() {
        return ccardpic;
    }

    public String getCcardpics() {
        return ccardpics;
    }

    public String getCinfo12() {
        return cinfo12;
    }

    public void setCinName(String cinName) {
        this.cinName = cinName;
    }

    public void setCcardnumber(String ccardnumber) {
        this.ccardnumber = ccardnumber;
    }

    public void setCcardpic(String ccardpic) {
        this.ccardpic = ccardpic;
    }

    public void setCcardpics(String ccardpics) {
        this.ccardpics = ccardpics;
    }

    public void setCinfo12(String cinfo12) {
        this.cinfo12 = cinfo12;
    }
}
