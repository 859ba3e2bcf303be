/*
 * Static, reassignable path strings for the Alipay app endpoints (notify, refresh, resume top, and
 * person and company VIP), plus a signKey string.
 */
package app.core;

/**
 * Centralized API path constants.
 */
public class ApiPaths {
    public static String notifyPath = "/Alipay/Alipay_Notify_APP.aspx";
    public static String refreshPath = "/Alipay/Alipay_Refresh_APP.aspx";
    public static String topResumePath = "/Alipay/Alipay_Topresume_APP.aspx";
    public static String personVipPath = "/Alipay/Alipay_PersonVip_APP.aspx";
    public static String companyVipPath = "/Alipay/Alipay_CompanyVip_APP.aspx";
    public static String signKey = "YOUR_SIGN_KEY";

}
