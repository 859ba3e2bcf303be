package com.quanolin.zpy.model;

/**
 * 求职者开通会员支付方式的 实体类
 */
public class JobseekerKaitinghuiyuanPayInfo {
    private String is_wxpay;
    private String is_zfbpay;

    public String getIs_wxpay() {
        return is_wxpay;
    }

    public String getIs_zfbpay() {
        return is_zfbpay;
    }

    public void setIs_wxpay(String is_wxpay) {
        this.is_wxpay = is_wxpay;
    }

    public void setIs_zfbpay(String is_zfbpay) {
        this.is_zfbpay = is_zfbpay;
    }
}
