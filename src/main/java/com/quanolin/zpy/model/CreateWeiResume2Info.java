package com.quanolin.zpy.model;

/**
 * 创建微简历结果的 实体类
 */
public class CreateWeiResume2Info {
    private String pname;//用户名
    private String ppassword;//密码

    public String getPname() {
        return pname;
    }

    public String getPpassword() {
        return ppassword;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPpassword(String ppassword) {
        this.ppassword = ppassword;
    }
}
