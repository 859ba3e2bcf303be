package app.api;

import android.util.Base64;
import android.util.Log;

import app.AppSession;
import app.core.ApiPaths;
import app.util.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import com.quanolin.zpy.model.AutoAuditInfo;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.model.ChatPositionSiluaoInfo;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.CompanyLatitudeandlongitudeInfo;
import com.quanolin.zpy.model.CreateWeiResume2Info;
import com.quanolin.zpy.model.CreateWeiResumeInfo;
import com.quanolin.zpy.model.EnterpriseAccResumeInfo;
import com.quanolin.zpy.model.EnterpriseAllConsultInfo;
import com.quanolin.zpy.model.EnterpriseAnewIntelliGenprotpromotionInfo;
import com.quanolin.zpy.model.EnterpriseAnswersListInfo;
import com.quanolin.zpy.model.EnterpriseBusinesslicenseInfo;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;
import com.quanolin.zpy.model.EnterpriseResumeCollectListInfo;
import com.quanolin.zpy.model.EnterpriseCompanyInfo;
import com.quanolin.zpy.model.EnterpriseDepartmentInfo;
import com.quanolin.zpy.model.EnterpriseDetailsInfo;
import com.quanolin.zpy.model.EnterpriseDetailsList1Info;
import com.quanolin.zpy.model.EnterpriseHasSeenMeInfo;
import com.quanolin.zpy.model.EnterpriseHavaEverSeenInfo;
import com.quanolin.zpy.model.EnterpriseHavaInterviewNoticeInfo;
import com.quanolin.zpy.model.EnterpriseImagePicInfo;
import com.quanolin.zpy.model.EnterpriseInfo;
import com.quanolin.zpy.model.EnterpriseInterViewNoticeNumberInfo;
import com.quanolin.zpy.model.EnterpriseInvitationInterviewInfo;
import com.quanolin.zpy.model.EnterpriseInvitedRecordInfo;
import com.quanolin.zpy.model.EnterpriseKaitonghuiyuanInfo;
import com.quanolin.zpy.model.EnterpriseNewCreatePrecisionMarketingInfo;
import com.quanolin.zpy.model.EnterpriseNewCreateTopPromotionInfo;
import com.quanolin.zpy.model.EnterpriseNumberInfo;
import com.quanolin.zpy.model.EnterprisePositionDetailsInfo;
import com.quanolin.zpy.model.EnterprisePositionDetailsInfos;
import com.quanolin.zpy.model.EnterprisePositionManagementInfo;
import com.quanolin.zpy.model.EnterprisePositionManegementNumberInfo;
import com.quanolin.zpy.model.EnterprisePrecisionDetailsInfo;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingClickDetailsInfo;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingDetailInfo;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingInfo;
import com.quanolin.zpy.model.EnterpriseRecommendResumeInfo;
import com.quanolin.zpy.model.EnterpriseReportInfo;
import com.quanolin.zpy.model.EnterpriseSbInfo;
import com.quanolin.zpy.model.EnterpriseTextInfo;
import com.quanolin.zpy.model.EnterpriseTopPrcisionCloseInfo;
import com.quanolin.zpy.model.EnterpriseTopPromotionListInfo;
import com.quanolin.zpy.model.EnterpriseToppromotionPriceListInfo;
import com.quanolin.zpy.model.EnterpriseUsageRecordInfo;
import com.quanolin.zpy.model.EnterpriseValidPositionInfo;
import com.quanolin.zpy.model.EnterpriseXpenseTrackerInfo;
import com.quanolin.zpy.model.HelpCenterInfo;
import com.quanolin.zpy.model.IndustryInfo;
import com.quanolin.zpy.model.IntelligentMatchingInfo;
import com.quanolin.zpy.model.IntelligentMatchingInfos;
import com.quanolin.zpy.model.IntelligentRecommendationInfo;
import com.quanolin.zpy.model.JobACKInfo;
import com.quanolin.zpy.model.JobAdviceInfo;
import com.quanolin.zpy.model.JobApplicationRecordInfo;
import com.quanolin.zpy.model.JobAutomatchInfo;
import com.quanolin.zpy.model.JobBrowsingRecordInfo;
import com.quanolin.zpy.model.JobHavaFocusEnterpriseListInfo;
import com.quanolin.zpy.model.JobHavaFocusEnterprisePositionVariationInfo;
import com.quanolin.zpy.model.JobLetterFromTheManageinInfo;
import com.quanolin.zpy.model.JobOutSendResumeRecordInfo;
import com.quanolin.zpy.model.JobPersonalInformationInfo;
import com.quanolin.zpy.model.JobPositionCollectListInfo;
import com.quanolin.zpy.model.JobPreviewYouResumeInfo;
import com.quanolin.zpy.model.JobRecommendPositionInfo;
import com.quanolin.zpy.model.JobRefuseNoticeInfo;
import com.quanolin.zpy.model.JobResumeDetailsInfo;
import com.quanolin.zpy.model.JobShieldingEnterpriseInfo;
import com.quanolin.zpy.model.JobWhoHasSeenMeInfo;
import com.quanolin.zpy.model.JobseekerKaitinghuiyuanPayInfo;
import com.quanolin.zpy.model.KaitonghuiyuanJiluActivityInfos;
import com.quanolin.zpy.model.JobseekerLdInfo;
import com.quanolin.zpy.model.JobseekerSystemInfo;
import com.quanolin.zpy.model.MyAutoRefreshInfo;
import com.quanolin.zpy.model.MyEnterpriseAddressBqInfo;
import com.quanolin.zpy.model.MyEnterpriseInfo;
import com.quanolin.zpy.model.MyJobseekerZhidingRecordInfo;
import com.quanolin.zpy.model.MyJonInfo;
import com.quanolin.zpy.model.MyStickyInformationInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.NewVersionInfo;
import com.quanolin.zpy.model.PersonInfo;
import com.quanolin.zpy.model.PositionInfo;
import com.quanolin.zpy.model.PrecisionPromotionInfo;
import com.quanolin.zpy.model.RegisterOptionBusinessareaInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
import com.quanolin.zpy.model.ResumeInfo;
import com.quanolin.zpy.model.SystemDeployInfo;
import com.quanolin.zpy.model.TenxunShipinInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * 应用各模块网络接口（账号、选项、消息、求职、简历、企业、推广）
 *
 * 每个方法发一次请求：表单提交到 AppSession.baseUrl + "/execute.ashx"，带 code（客户端，android）、ctoken（会话令牌）、
 * nid（操作编号）、siteid，以及该操作自己的字段；应答为 {"success":"Y"|"N","msg":"...","content":"<JSON 文本>"}。
 *
 * nid 分组：ID-R1xxx 账号、登录注册、密码、注销、推送与视频绑定、系统参数、版本；ID-R2xxx 选项与基础数据；
 * ID-R3xxx 消息与聊天、消息设置；ID-R4xxx 求职者看职位与企业（详情、申请、收藏、关注、屏蔽、举报、提问）；
 * ID-R5xxx 求职者简历、微简历与自助审核；ID-R6xxx 求职者的记录与收藏；ID-R7xxx 企业职位管理；
 * ID-R8xxx 企业简历、面试、咨询与企业资料设置；ID-R9xxx 推广、置顶、刷新、会员与支付。
 *
 * 返回值约定：
 * - CommonJsonResult：服务器应答原样交给调用方，网络失败为 null；
 * - List<X>：success 为 Y 时把 content（JSON 数组）解析为列表，否则为 null；
 * - 单个对象 X：success 为 Y 时把 content（该对象的 JSON；若是数组则取首项）解析出来，否则为 null；
 * - boolean：success 为 Y；
 * - String（与 "Y" 比较的）：成功为 "Y"，失败为服务器的 msg（调用方拿来提示），网络失败为 ""；
 * - String（原始应答，注释里标明）：服务器应答的整段文本，其中 content 为真正的 JSON 数组（不是字符串），网络失败为 null。
 *
 * 登录类方法成功后记下会话：msg 为会话令牌（AppSession.currentUser），content 为用户记录
 * （PersonInfo 的 JSON 对象：id、pname、picon 等，企业同样给 id），并设 AppSession.userType（1 求职者，2 企业）、
 * AppSession.userId、AppSession.userInfo。
 */
public class RecruitApi2 {
    public Gson gson = new Gson();
    public String logTag = "应用网络接口";

    /**
     * 发一次请求，返回服务器的原始应答文本，失败为 null
     *
     * @param nid       操作编号
     * @param keyValues 该操作的字段，键、值成对给出
     */
    private String request(String nid, String... keyValues) {
        return request(nid, null, keyValues);
    }

    /**
     * 发一次请求（带文件时以 multipart 上传，各文件字段名 file1、file2……），返回服务器的原始应答文本，失败为 null
     *
     * @param filePaths 要上传的本地文件，可为 null
     */
    private String request(String nid, List<String> filePaths, String... keyValues) {
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            String token = AppSession.currentUser;
            token = token == null ? "" : token;
            formRequest.addParams("ctoken", token);
            formRequest.addParams("nid", nid);
            formRequest.addParams("siteid", ApiPaths.signKey);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                String value = keyValues[i + 1];
                formRequest.addParams(keyValues[i], value == null ? "" : value);
            }
            for (int i = 0; filePaths != null && i < filePaths.size(); i++) {
                File file = new File(filePaths.get(i));
                formRequest.addFile("file" + (i + 1), file.getName(), file);
            }
            String result = formRequest.build().execute().body()
                    .string();
            Logger.log(result);
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, nid + " 接口访问失败！");
        }
        return null;
    }

    /** 发一次请求，应答解析为 CommonJsonResult，失败为 null */
    private CommonJsonResult post(String nid, String... keyValues) {
        return upload(nid, null, keyValues);
    }

    /** 发一次带文件的请求（multipart），应答解析为 CommonJsonResult，失败为 null */
    private CommonJsonResult upload(String nid, List<String> filePaths, String... keyValues) {
        String result = request(nid, filePaths, keyValues);
        if (result == null) {
            return null;
        }
        try {
            return gson.fromJson(result, new TypeToken<CommonJsonResult>() {
            }.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
        }
        return null;
    }

    /** success 为 Y 时把 content 解析为列表，否则为 null */
    private <T> List<T> list(CommonJsonResult commJR, TypeToken<List<T>> type) {
        if (commJR == null || !"Y".equals(commJR.getSuccess())) {
            return null;
        }
        try {
            return gson.fromJson(commJR.getContent(), type.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
        }
        return null;
    }

    /** success 为 Y 时把 content 解析为一个对象（content 是数组时取首项），否则为 null */
    private <T> T one(CommonJsonResult commJR, Class<T> type) {
        if (commJR == null || !"Y".equals(commJR.getSuccess())) {
            return null;
        }
        return parseOne(commJR.getContent(), type);
    }

    /** 把 JSON 文本解析为一个对象（是数组时取首项），失败为 null */
    private <T> T parseOne(String content, Class<T> type) {
        if (content == null) {
            return null;
        }
        try {
            content = content.trim();
            if (content.startsWith("[")) {
                List<T> items = gson.fromJson(content, TypeToken.getParameterized(List.class, type).getType());
                return items == null || items.isEmpty() ? null : items.get(0);
            }
            return gson.fromJson(content, type);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
        }
        return null;
    }

    /** 是否成功 */
    private boolean ok(CommonJsonResult commJR) {
        return commJR != null && "Y".equals(commJR.getSuccess());
    }

    /** 成功为 "Y"，失败为服务器的提示，网络失败为 "" */
    private String status(CommonJsonResult commJR) {
        if (commJR == null) {
            return "";
        }
        return "Y".equals(commJR.getSuccess()) ? "Y" : commJR.getMsg();
    }

    /**
     * 登录成功后记下会话
     *
     * @param token    会话令牌
     * @param content  用户记录（PersonInfo 的 JSON 对象，或以它为首项的数组）
     * @param userType 1 求职者，2 企业
     */
    private void keepSession(String token, String content, int userType) {
        AppSession.currentUser = token;
        AppSession.userType = userType;
        PersonInfo user = parseOne(content, PersonInfo.class);
        if (user != null) {
            AppSession.userInfo = user;
            AppSession.userId = user.getId();
        }
    }

    /** 登录类请求的结果：成功时记下会话 */
    private CommonJsonResult loggedIn(CommonJsonResult commJR, int userType) {
        if (ok(commJR)) {
            keepSession(commJR.getMsg(), commJR.getContent(), userType);
        }
        return commJR;
    }

    /** 把本地图片读成 Base64 文本，多张以 | 分隔 */
    private String encodeImages(List<String> paths) {
        StringBuilder images = new StringBuilder();
        if (paths == null) {
            return "";
        }
        for (String path : paths) {
            try {
                File file = new File(path);
                byte[] data = new byte[(int) file.length()];
                FileInputStream in = new FileInputStream(file);
                try {
                    int read = 0;
                    while (read < data.length) {
                        int n = in.read(data, read, data.length - read);
                        if (n < 0) {
                            break;
                        }
                        read += n;
                    }
                } finally {
                    in.close();
                }
                if (images.length() > 0) {
                    images.append("|");
                }
                images.append(Base64.encodeToString(data, Base64.NO_WRAP));
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.v(logTag, "读取图片失败：" + path);
            }
        }
        return images.toString();
    }

    /** 系统参数（skey 为 AppSession 的字段名：servicePhone、jobseekerPhone、enterprisePhone）记入会话 */
    private List<SystemDeployInfo> keepSystemParams(List<SystemDeployInfo> params) {
        if (params != null) {
            for (SystemDeployInfo param : params) {
                if ("servicePhone".equals(param.getSkey())) {
                    AppSession.servicePhone = param.getValues();
                } else if ("jobseekerPhone".equals(param.getSkey())) {
                    AppSession.jobseekerPhone = param.getValues();
                } else if ("enterprisePhone".equals(param.getSkey())) {
                    AppSession.enterprisePhone = param.getValues();
                }
            }
        }
        return params;
    }

    // ===================== ID-R1xxx 账号、登录注册、密码、注销、推送与视频绑定、系统参数、版本 =====================

    /** 求职者账号登录（成功后记下会话，userType = 1） */
    public CommonJsonResult login(String account, String password) {
        return loggedIn(post("ID-R1001", "account", account, "password", password), 1);
    }

    /** 企业账号登录（成功后记下会话，userType = 2） */
    public CommonJsonResult login2(String account, String password) {
        return loggedIn(post("ID-R1002", "account", account, "password", password), 2);
    }

    /** QQ 自动登录，按已绑定的 openid（求职者，成功后记下会话） */
    public CommonJsonResult qqLogin(String openId) {
        return loggedIn(post("ID-R1003", "openid", openId), 1);
    }

    /** 微博自动登录，按已绑定的微博 uid（求职者，成功后记下会话） */
    public CommonJsonResult loginByOpenId(String uid) {
        return loggedIn(post("ID-R1004", "uid", uid), 1);
    }

    /** 微信自动登录（求职者，成功后记下会话）；后六项为微信用户资料，可为空 */
    public CommonJsonResult wechatRegisterLogin(String openId, String unionId, String nickname, String headImageUrl,
                                                String sex, String province, String city, String country) {
        return loggedIn(post("ID-R1005", "openid", openId, "unionid", unionId, "nickname", nickname,
                "headimgurl", headImageUrl, "sex", sex, "province", province, "city", city, "country", country), 1);
    }

    /** 微信自动登录（企业，成功后记下会话）；后六项为微信用户资料，可为空 */
    public CommonJsonResult wechatBindLogin(String openId, String unionId, String nickname, String headImageUrl,
                                            String sex, String province, String city, String country) {
        return loggedIn(post("ID-R1006", "openid", openId, "unionid", unionId, "nickname", nickname,
                "headimgurl", headImageUrl, "sex", sex, "province", province, "city", city, "country", country), 2);
    }

    /** QQ 账号（openid）或微博账号（AppSession.thirdPartyId）绑定已有求职账号并登录，成功为 "Y" 并记下会话 */
    public String bindQq(String openId, String account, String password) {
        return status(loggedIn(post("ID-R1007", "openid", openId, "uid", AppSession.thirdPartyId,
                "account", account, "password", password), 1));
    }

    /** 微信绑定已有求职账号并登录，成功为 "Y" 并记下会话 */
    public String bindWeixinNew(String openId, String unionId, String nickname, String headImageUrl,
                                String account, String password) {
        return status(loggedIn(post("ID-R1008", "openid", openId, "unionid", unionId, "nickname", nickname,
                "headimgurl", headImageUrl, "account", account, "password", password), 1));
    }

    /** 微信绑定已有企业账号并登录，成功为 "Y" 并记下会话 */
    public String bindWeixinExisting(String openId, String unionId, String nickname, String headImageUrl,
                                     String account, String password) {
        return status(loggedIn(post("ID-R1009", "openid", openId, "unionid", unionId, "nickname", nickname,
                "headimgurl", headImageUrl, "account", account, "password", password), 2));
    }

    /** 微信注册求职账号并登录，成功为 "Y" 并记下会话 */
    public String registerWeixinUser(String openId, String unionId, String nickname, String realName, String phone,
                                     String email, String headImageUrl, String account, String password,
                                     String confirmPassword) {
        return status(loggedIn(post("ID-R1010", "openid", openId, "unionid", unionId, "nickname", nickname,
                "realname", realName, "phone", phone, "email", email, "headimgurl", headImageUrl,
                "account", account, "password", password, "password2", confirmPassword), 1));
    }

    /** 微信注册企业账号并登录，成功为 "Y" 并记下会话 */
    public String registerWeixinEnterprise(String openId, String unionId, String nickname, String enterpriseName,
                                           String industryId, String businessareaId, String nature, String cityId,
                                           String address, String contacts, String phone, String mobilePhone,
                                           String email, String qq, String account, String password,
                                           String passwordAgain) {
        return status(loggedIn(post("ID-R1011", "openid", openId, "unionid", unionId, "nickname", nickname,
                "ctitle", enterpriseName, "industry", industryId, "businessarea", businessareaId, "nature", nature,
                "city", cityId, "address", address, "contact", contacts, "phone", phone, "mobile", mobilePhone,
                "email", email, "qq", qq, "account", account, "password", password, "password2", passwordAgain), 2));
    }

    /** 微博（uid）或 QQ（AppSession.openId）注册求职账号并登录，成功为 "Y" 并记下会话 */
    public String registerWithQq(String uid, String realName, String phone, String email, String account,
                                 String password, String confirmPassword) {
        return status(loggedIn(post("ID-R1012", "uid", uid, "openid", AppSession.openId, "realname", realName, "phone", phone, "email", email,
                "account", account, "password", password, "password2", confirmPassword), 1));
    }

    /** 注册企业账号并登录（成功后记下会话，userType = 2） */
    public CommonJsonResult registerEnterprise(String enterpriseName, String industryId, String businessareaId,
                                               String nature, String cityId, String address, String contacts,
                                               String phone, String mobilePhone, String email, String qq,
                                               String account, String password, String passwordAgain) {
        return loggedIn(post("ID-R1035", "ctitle", enterpriseName, "industry", industryId,
                "businessarea", businessareaId, "nature", nature, "city", cityId, "address", address,
                "contact", contacts, "phone", phone, "mobile", mobilePhone, "email", email, "qq", qq,
                "account", account, "password", password, "password2", passwordAgain), 2);
    }

    /** 求职者修改密码 */
    public CommonJsonResult changePassword(String oldPassword, String newPassword, String confirmPassword) {
        return post("ID-R1013", "oldpwd", oldPassword, "newpwd", newPassword, "newpwd2", confirmPassword);
    }

    /** 企业修改密码 */
    public CommonJsonResult changePassword2(String oldPassword, String newPassword, String confirmPassword) {
        return post("ID-R1014", "oldpwd", oldPassword, "newpwd", newPassword, "newpwd2", confirmPassword);
    }

    /** 求职者设置新密码（第三方登录的账号，不需旧密码） */
    public CommonJsonResult changeJobSeekerPassword(String newPassword) {
        return post("ID-R1015", "newpwd", newPassword);
    }

    /** 求职者修改账号（登录名） */
    public CommonJsonResult changeAccountName(String newAccount, String confirmAccount) {
        return post("ID-R1016", "account", newAccount, "account2", confirmAccount);
    }

    /** 找回密码：按邮箱（stype 为会员类型），成功为 "Y" */
    public String findPasswordByEmail(String emailType, String email) {
        return status(post("ID-R1017", "stype", emailType, "email", email));
    }

    /** 找回密码：按账号（stype 为会员类型），成功为 "Y" */
    public String findPasswordByAccount(String accountType, String account) {
        return status(post("ID-R1018", "stype", accountType, "account", account));
    }

    /** 找回密码：向手机发送短信验证码（code 为图形验证码） */
    public CommonJsonResult requestWeChatBindCode(String phone, String stype, String code) {
        return post("ID-R1019", "phone", phone, "stype", stype, "vcode", code);
    }

    /** 找回密码：校验短信验证码，content 为该手机下的账号列表（IsMoreAccountInfo 数组） */
    public CommonJsonResult getSubAccountInfo(String phone, String stype, String phoneCode) {
        return post("ID-R1020", "phone", phone, "stype", stype, "smscode", phoneCode);
    }

    /** 找回密码：把所选账号的新密码以短信发到手机，成功为 "Y" */
    public String sendRetrievalSms(String phone, String stype, String phoneCode, String accountId) {
        return status(post("ID-R1021", "phone", phone, "stype", stype, "smscode", phoneCode, "id", accountId));
    }

    /** 求职者申请注销账号 */
    public CommonJsonResult applyCancellation() {
        return post("ID-R1022");
    }

    /** 求职者注销申请的状态（msg 为状态） */
    public CommonJsonResult getCancellationStatus() {
        return post("ID-R1023");
    }

    /** 企业申请注销账号 */
    public CommonJsonResult requestAccountCancel() {
        return post("ID-R1024");
    }

    /** 企业注销申请的状态（msg 为状态） */
    public CommonJsonResult fetchCancelApplyState() {
        return post("ID-R1025");
    }

    /** 绑定个推 clientid：企业传 etoken，求职者传 ptoken */
    public boolean bindPushClient(String enterpriseToken, String personToken, String clientId) {
        return ok(post("ID-R1026", "etoken", enterpriseToken, "ptoken", personToken, "clientid", clientId));
    }

    /** 求职者取消绑定个推，成功为 "Y" */
    public String cancelPushBinding() {
        return status(post("ID-R1027"));
    }

    /** 企业取消绑定个推，成功为 "Y" */
    public String cancelPersonalPushBinding() {
        return status(post("ID-R1028"));
    }

    /** 企业绑定腾讯视频，取得签名（content 为 TenxunShipinInfo 对象） */
    public TenxunShipinInfo bindTencentVideo(String userId) {
        return one(post("ID-R1029", "userid", userId), TenxunShipinInfo.class);
    }

    /** 求职者绑定腾讯视频，取得签名（content 为 TenxunShipinInfo 对象） */
    public TenxunShipinInfo bindTencentVideo2(String userId) {
        return one(post("ID-R1030", "userid", userId), TenxunShipinInfo.class);
    }

    /** 首页获取系统参数（服务电话），记入 AppSession.jobseekerPhone、enterprisePhone、servicePhone */
    public List<SystemDeployInfo> getSystemParams(String stype) {
        return keepSystemParams(list(post("ID-R1031", "stype", stype), new TypeToken<List<SystemDeployInfo>>() {
        }));
    }

    /** 启动时加载系统参数，记入 AppSession.servicePhone 等 */
    public List<SystemDeployInfo> loadSystemConfig(String stype) {
        return keepSystemParams(list(post("ID-R1032", "stype", stype), new TypeToken<List<SystemDeployInfo>>() {
        }));
    }

    /** 获取服务器上的新版本信息（content 为 NewVersionInfo 对象） */
    public NewVersionInfo checkAppUpdate(String stype) {
        return one(post("ID-R1033", "stype", stype), NewVersionInfo.class);
    }

    /** 提交意见反馈 */
    public CommonJsonResult submitFeedback(String feedbackType, String userName, String email, String phone,
                                           String subject, String content) {
        return post("ID-R1034", "stype", feedbackType, "name", userName, "email", email, "phone", phone,
                "title", subject, "content", content);
    }

    /** 帮助中心的问题列表（content 为 HelpCenterInfo 数组：id、sitem 标题、sinfo1 内容） */
    public List<HelpCenterInfo> getHelpCenterList() {
        return list(post("ID-R1036"), new TypeToken<List<HelpCenterInfo>>() {
        });
    }

    /** 帮助中心按标题取一条（content 为 HelpCenterInfo 对象） */
    public HelpCenterInfo getHelpCenterDetails(String title) {
        return one(post("ID-R1037", "sitem", title), HelpCenterInfo.class);
    }

    // ===================== ID-R2xxx 选项与基础数据 =====================

    /** 获取职位选项（stype 为选项表名：学历要求、性别要求、工作经验、招聘人数、员工人数、注册资金、部门二 等） */
    public List<RegisterOptionCommonInfo> getPositionOptions(String stype) {
        return list(post("ID-R2001", "stype", stype), new TypeToken<List<RegisterOptionCommonInfo>>() {
        });
    }

    /** 获取简历选项（stype 为选项表名：工作经验、学历要求1、工作经验1、求职意向、英文水平、年龄要求 等） */
    public List<RegisterOptionCommonInfo> getResumeOptions2(String stype) {
        return list(post("ID-R2002", "stype", stype), new TypeToken<List<RegisterOptionCommonInfo>>() {
        });
    }

    /** 获取通用选项（职位搜索的筛选条件：学历要求2、工作经验） */
    public List<RegisterOptionCommonInfo> getCommonOptions(String stype) {
        return list(post("ID-R2003", "stype", stype), new TypeToken<List<RegisterOptionCommonInfo>>() {
        });
    }

    /** 获取筛选选项（职位、职位二、部门、部门二 为本企业的职位与部门；其余为选项表名） */
    public List<RegisterOptionCommonInfo> getFilterOptions(String stype) {
        return list(post("ID-R2004", "stype", stype), new TypeToken<List<RegisterOptionCommonInfo>>() {
        });
    }

    /** 获取月薪选项（月薪要求） */
    public List<RegisterOptionSalaryInfo> getSalaryOptions(String stype) {
        return list(post("ID-R2005", "stype", stype), new TypeToken<List<RegisterOptionSalaryInfo>>() {
        });
    }

    /** 获取发布职位用的月薪选项（月薪要求、月薪要求2） */
    public List<RegisterOptionSalaryInfo> getSalaryOptionsV2(String stype) {
        return list(post("ID-R2006", "stype", stype), new TypeToken<List<RegisterOptionSalaryInfo>>() {
        });
    }

    /** 获取微简历的期望月薪选项 */
    public List<RegisterOptionSalaryInfo> getPositionSalaryOptions(String stype) {
        return list(post("ID-R2007", "stype", stype), new TypeToken<List<RegisterOptionSalaryInfo>>() {
        });
    }

    /** 获取个人亮点选项 */
    public List<JobseekerLdInfo> getHighlightOptions(String fname) {
        return list(post("ID-R2008", "stype", fname), new TypeToken<List<JobseekerLdInfo>>() {
        });
    }

    /** 获取行业列表 */
    public List<IndustryInfo> getIndustryList() {
        return list(post("ID-R2009"), new TypeToken<List<IndustryInfo>>() {
        });
    }

    /** 获取筛选地区 */
    public List<CityInfo> getFilterCities() {
        return list(post("ID-R2010"), new TypeToken<List<CityInfo>>() {
        });
    }

    /** 获取筛选职位（职位类别） */
    public List<PositionInfo> getFilterPositions() {
        return list(post("ID-R2011"), new TypeToken<List<PositionInfo>>() {
        });
    }

    /** 获取业务领域（行业商圈）选项 */
    public List<RegisterOptionBusinessareaInfo> getBusinessAreaOptions() {
        return list(post("ID-R2012"), new TypeToken<List<RegisterOptionBusinessareaInfo>>() {
        });
    }

    /** 获取企业性质选项 */
    public List<RegisterOptionCommonInfo> listEnterpriseNatures() {
        return list(post("ID-R2013"), new TypeToken<List<RegisterOptionCommonInfo>>() {
        });
    }

    /** 获取地址标签、工业区标签（stype 为 工业区标签 等） */
    public List<MyEnterpriseAddressBqInfo> listJobPositionOptions(String stype) {
        return list(post("ID-R2014", "stype", stype), new TypeToken<List<MyEnterpriseAddressBqInfo>>() {
        });
    }

    // ===================== ID-R3xxx 消息与聊天、消息设置 =====================

    /** 求职者未读消息数量（msg 为数量） */
    public CommonJsonResult getMessageCount2() {
        return post("ID-R3001");
    }

    /** 企业未读消息数量（msg 为数量） */
    public CommonJsonResult getMessageCount() {
        return post("ID-R3002");
    }

    /** 求职者与企业的聊天记录（cid 企业，stype 用户私聊，pkid 为已取到的最早一条，往前取 pageSize 条） */
    public List<InfoNoticeInfo> getChatMessages(String cid, String stype, String pkid, int pageSize) {
        return list(post("ID-R3003", "cid", cid, "stype", stype, "pkid", pkid, "pageSize", pageSize + ""),
                new TypeToken<List<InfoNoticeInfo>>() {
                });
    }

    /** 求职者与企业聊天的实时（未读）消息 */
    public List<InfoNoticeInfo> getRealtimeMessages(String stype, String cid) {
        return list(post("ID-R3004", "stype", stype, "cid", cid), new TypeToken<List<InfoNoticeInfo>>() {
        });
    }

    /** 求职者发消息给企业（ctype 为 文本、简历 等，state 为 new） */
    public CommonJsonResult sendMessage(String cid, String ctype, String content, String jid, String state) {
        return post("ID-R3005", "cid", cid, "ctype", ctype, "content", content, "jid", jid, "state", state);
    }

    /** 求职者在聊天里发送职位给企业；返回原始应答（content 为职位数组：id、cjob、ccount、cmoney、cjobinfos 等，另带 time） */
    public String sendPosition(String cid, String ctype, String content, String jid, String state) {
        return request("ID-R3006", "cid", cid, "ctype", ctype, "content", content, "jid", jid, "state", state);
    }

    /** 求职者从职位列表发送职位给企业；返回原始应答（同 sendPosition） */
    public String sendApplicationRaw(String cid, String ctype, String content, String jid, String state) {
        return request("ID-R3007", "cid", cid, "ctype", ctype, "content", content, "jid", jid, "state", state);
    }

    /** 求职者发给企业的视频通话消息（ctype 视频） */
    public CommonJsonResult sendApplicationDirect(String cid, String ctype, String content, String state) {
        return post("ID-R3008", "cid", cid, "ctype", ctype, "content", content, "state", state);
    }

    /** 企业发消息给求职者（ctype 为空表示文本，或 视频） */
    public CommonJsonResult sendJobApplication(String pid, String content, String ctype) {
        return post("ID-R3009", "pid", pid, "content", content, "ctype", ctype);
    }

    /** 企业发送位置给求职者（ctype 位置；没有公司位置时 success 为 N、msg 为 无位置） */
    public CommonJsonResult sendResumeMessage(String pid, String content, String ctype) {
        return post("ID-R3010", "pid", pid, "content", content, "ctype", ctype);
    }

    /** 企业与求职者的聊天记录（pid 求职者，stype 用户私聊，pkid 为已取到的最早一条，往前取 pageSize 条） */
    public List<InfoNoticeInfo> getNoticeList(String pid, String stype, String pkid, int pageSize) {
        return list(post("ID-R3011", "pid", pid, "stype", stype, "pkid", pkid, "pageSize", pageSize + ""),
                new TypeToken<List<InfoNoticeInfo>>() {
                });
    }

    /** 企业与求职者聊天的实时（未读）消息 */
    public List<InfoNoticeInfo> getEnterpriseRealtimeMessages(String stype, String pid) {
        return list(post("ID-R3012", "stype", stype, "pid", pid), new TypeToken<List<InfoNoticeInfo>>() {
        });
    }

    /** 求职者系统消息（stype 系统消息，pkid 为已取到的最早一条，往前取 pageSize 条） */
    public List<JobseekerSystemInfo> getJobseekerSystemMessages(String cid, String stype, String pkid, int pageSize) {
        return list(post("ID-R3013", "cid", cid, "stype", stype, "pkid", pkid, "pageSize", pageSize + ""),
                new TypeToken<List<JobseekerSystemInfo>>() {
                });
    }

    /** 聊天输入联想（企业端，utype 为 C），按输入的文字 */
    public List<EnterpriseTextInfo> chatWithEnterprise(String utype, String keyword) {
        return list(post("ID-R3014", "utype", utype, "keyword", keyword), new TypeToken<List<EnterpriseTextInfo>>() {
        });
    }

    /** 聊天输入联想（求职端，utype 为 P），按输入的文字 */
    public List<EnterpriseTextInfo> getEnterpriseTexts(String utype, String keyword) {
        return list(post("ID-R3015", "utype", utype, "keyword", keyword), new TypeToken<List<EnterpriseTextInfo>>() {
        });
    }

    /** 求职者是否可以和企业聊天 */
    public CommonJsonResult checkChatAvailable(String cid) {
        return post("ID-R3016", "cid", cid);
    }

    /** 企业是否可以和求职者聊天 */
    public CommonJsonResult checkChatAvailable2(String pid) {
        return post("ID-R3017", "pid", pid);
    }

    /** 聊天里可发送的本企业职位（求职者与企业 cid 私聊时） */
    public List<ChatPositionSiluaoInfo> getPrivatePositions(String cid) {
        return list(post("ID-R3018", "cid", cid), new TypeToken<List<ChatPositionSiluaoInfo>>() {
        });
    }

    /** 聊天里要定位的职位（按职位 id） */
    public List<ChatPositionSiluaoInfo> getChatPositions(String jid) {
        return list(post("ID-R3019", "jid", jid), new TypeToken<List<ChatPositionSiluaoInfo>>() {
        });
    }

    /** 企业的职位列表，供求职者在聊天里选择发送 */
    public List<ChatPositionSiluaoInfo> getPositionChatsByCompany(String cid) {
        return list(post("ID-R3020", "cid", cid), new TypeToken<List<ChatPositionSiluaoInfo>>() {
        });
    }

    /** 企业删除与求职者 pid 的会话 */
    public CommonJsonResult deleteChatMessage(String pid) {
        return post("ID-R3021", "pid", pid);
    }

    /** 求职者删除与企业 cid 的会话 */
    public CommonJsonResult removeEnterpriseChat(String cid) {
        return post("ID-R3022", "cid", cid);
    }

    /** 获取求职消息设置（msg 为各项开关） */
    public CommonJsonResult getJobMessageSettings() {
        return post("ID-R3023");
    }

    /** 保存求职消息设置（各项开关拼成的串） */
    public CommonJsonResult setJobSeekingMessageSettings(String codes) {
        return post("ID-R3024", "codes", codes);
    }

    /** 获取企业消息设置（msg 为各项开关） */
    public CommonJsonResult getMessageSettings() {
        return post("ID-R3025");
    }

    /** 保存企业消息设置（各项开关拼成的串） */
    public CommonJsonResult setEnterpriseMessageSettings(String codes) {
        return post("ID-R3026", "codes", codes);
    }

    /** 获取邮箱订阅状态 */
    public CommonJsonResult fetchSubscriptionStatus() {
        return post("ID-R3027");
    }

    /** 修改邮箱订阅（Y / N） */
    public CommonJsonResult updateEmailSubscription(String state) {
        return post("ID-R3028", "state", state);
    }

    /** 小助手消息详情（按消息 pkid，content 为 InfoNoticeInfo 对象），取到即记为已读 */
    public InfoNoticeInfo getNoticeDetails(String id) {
        return one(post("ID-R3029", "id", id), InfoNoticeInfo.class);
    }

    // ===================== ID-R4xxx 求职者看职位与企业 =====================

    /** 职位详情（id 职位；rid、tg 为进入详情的来源，如推荐记录） */
    public EnterprisePositionDetailsInfos getPositionDetails(String id, String rid, String tag) {
        return one(post("ID-R4001", "id", id, "rid", rid, "tg", tag), EnterprisePositionDetailsInfos.class);
    }

    /** 职位详情页的智能推荐（相似职位） */
    public List<IntelligentRecommendationInfo> fetchRecommendations(String id) {
        return list(post("ID-R4002", "id", id), new TypeToken<List<IntelligentRecommendationInfo>>() {
        });
    }

    /** 职位详情页的精准推广职位（按职位类别） */
    public List<PrecisionPromotionInfo> listPrecisionPromotions(String cjobtype) {
        return list(post("ID-R4003", "cjobtype", cjobtype), new TypeToken<List<PrecisionPromotionInfo>>() {
        });
    }

    /** 申请职位（投递简历） */
    public CommonJsonResult applyPosition(String jid, String cid) {
        return post("ID-R4004", "jid", jid, "cid", cid);
    }

    /** 取消收藏职位 */
    public CommonJsonResult cancelJobFavorite(String jid) {
        return post("ID-R4005", "jid", jid);
    }

    /** 求职者向职位打招呼 */
    public CommonJsonResult greetEmployer(String jid) {
        return post("ID-R4006", "jid", jid);
    }

    /** 求职者的简历状态（能否投递；msg 为以 | 分隔的简历） */
    public CommonJsonResult getResumeStatus() {
        return post("ID-R4007");
    }

    /** 企业详情 */
    public EnterpriseDetailsInfo getEnterpriseDetails(String cid) {
        return one(post("ID-R4008", "cid", cid), EnterpriseDetailsInfo.class);
    }

    /** 企业详情里的职位列表 */
    public List<EnterpriseDetailsList1Info> getEnterpriseJobs(String cid) {
        return list(post("ID-R4009", "cid", cid), new TypeToken<List<EnterpriseDetailsList1Info>>() {
        });
    }

    /** 企业可申请的职位；返回原始应答（content 为数组，每项的 job_list 为 {jid, cjob} 数组） */
    public String fetchPositionDetail(String cid) {
        return request("ID-R4010", "cid", cid);
    }

    /** 关注或者取消关注企业（stype 为 attention / cancel） */
    public CommonJsonResult followCompany(String stype, String cid) {
        return post("ID-R4011", "stype", stype, "cid", cid);
    }

    /** 企业问答数量（msg 为数量） */
    public CommonJsonResult getQaCount(String cid) {
        return post("ID-R4012", "cid", cid);
    }

    /** 企业问答列表 */
    public List<EnterpriseAnswersListInfo> getAnswersList(String cid, int pageIndex, int pageSize) {
        return list(post("ID-R4013", "cid", cid, "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterpriseAnswersListInfo>>() {
                });
    }

    /** 向企业提问 */
    public CommonJsonResult forwardToHr(String cid, String content) {
        return post("ID-R4014", "cid", cid, "content", content);
    }

    /** 屏蔽企业，成功为 "Y" */
    public String blockEnterprise(String cid) {
        return status(post("ID-R4015", "cid", cid));
    }

    /** 取消屏蔽企业 */
    public boolean unblockEnterprise(String cid) {
        return ok(post("ID-R4016", "cid", cid));
    }

    /** 求职者的职位收藏分类（收藏职位时选择） */
    public List<EnterpriseResumeCollectInfo> listCollectedPositionCategories() {
        return list(post("ID-R4017"), new TypeToken<List<EnterpriseResumeCollectInfo>>() {
        });
    }

    /** 收藏职位到某个分类（调用方先传分类，再传职位） */
    public CommonJsonResult collectJob(String classId, String jid) {
        return post("ID-R4018", "jid", jid, "classid", classId);
    }

    /** 求职者举报企业（调用方在聊天里传的是企业 id） */
    public CommonJsonResult reportCompany(String cid, String content) {
        return post("ID-R4019", "cid", cid, "content", content);
    }

    /** 企业举报求职者（调用方在聊天里传的是求职者 id） */
    public CommonJsonResult reportPosition(String pid, String content) {
        return post("ID-R4020", "pid", pid, "content", content);
    }

    // ===================== ID-R5xxx 求职者简历、微简历与自助审核 =====================

    /** 我的求职信息（我的页面的统计；content 为 MyJonInfo 对象） */
    public MyJonInfo getMyJobInfo() {
        return one(post("ID-R5001"), MyJonInfo.class);
    }

    /** 求职者我的置顶信息 */
    public List<MyStickyInformationInfo> listMyStickyInfo() {
        return list(post("ID-R5002"), new TypeToken<List<MyStickyInformationInfo>>() {
        });
    }

    /** 获取简历自助审核信息（msg 为审核状态） */
    public CommonJsonResult getResumeAutoAudit() {
        return post("ID-R5003");
    }

    /** 我的简历列表（预览简历） */
    public List<JobPreviewYouResumeInfo> getJobPreviewResumes() {
        return list(post("ID-R5004"), new TypeToken<List<JobPreviewYouResumeInfo>>() {
        });
    }

    /** 删除我的简历（ids 以逗号分隔） */
    public boolean deleteResume(String ids) {
        return ok(post("ID-R5005", "ids", ids));
    }

    /** 求职简历详情（按简历编号；content 为 JobResumeDetailsInfo 对象） */
    public JobResumeDetailsInfo getResumeDetails(String ressn) {
        return one(post("ID-R5006", "ressn", ressn), JobResumeDetailsInfo.class);
    }

    /** 创建或修改简历第一步：个人信息（stype 为 add / edit，ressn 修改时为简历编号，新建为 0） */
    public CommonJsonResult createResumeStepOne(String sex, String type, String certificateType, String certificateNumber,
                                                String stature, String educationId, String birthdate, String han,
                                                String apartmentId, String nativeplaceId, String schoolTag, String major,
                                                String computerLevel, String englishLevel, String workExperienceId,
                                                String phoneNumber, String tel, String email, String address, String qq,
                                                String index, String showFlag, String jobIntensionId, String stype,
                                                String ressn, String dlId, String captchaCode) {
        return post("ID-R5007", "psex", sex, "ptype", type, "pcardtype", certificateType, "pcardnum", certificateNumber,
                "ptall", stature, "pdegree", educationId, "pbirthday", birthdate, "pmarry", han,
                "presidence", apartmentId, "pnativeplace", nativeplaceId, "pgraduate", schoolTag, "pmajor", major,
                "pcomputer", computerLevel, "penglish", englishLevel, "pexpryears", workExperienceId,
                "pmb", phoneNumber, "ptelphone", tel, "pemail", email, "paddress", address, "pqq", qq,
                "phost", index, "pjobview", showFlag, "pjobstatus", jobIntensionId, "stype", stype,
                "ressn", ressn, "phighlights", dlId, "vcode", captchaCode);
    }

    /** 获取个人信息（content 为 JobPersonalInformationInfo 对象） */
    public JobPersonalInformationInfo getPersonalInformation() {
        return one(post("ID-R5008"), JobPersonalInformationInfo.class);
    }

    /** 保存个人信息 */
    public CommonJsonResult createResume(String sex, String jobseekerType, String certificateType,
                                         String certificateNumber, String stature, String educationCode,
                                         String birthdate, String maritalStatus, String residenceId, String postcode,
                                         String nativePlaceId, String school, String major, String computerLevel,
                                         String englishLevel, String workExperienceCode, String phone, String tel,
                                         String email, String address, String qq, String host, String website,
                                         String jobIntention, String jobView, String jobIntentionCode, String dlPkid,
                                         String smsCode) {
        return post("ID-R5009", "psex", sex, "ptype", jobseekerType, "pcardtype", certificateType,
                "pcardnum", certificateNumber, "ptall", stature, "pdegree", educationCode, "pbirthday", birthdate,
                "pmarry", maritalStatus, "presidence", residenceId, "pmailid", postcode, "pnativeplace", nativePlaceId,
                "pgraduate", school, "pmajor", major, "pcomputer", computerLevel, "penglish", englishLevel,
                "pexpryears", workExperienceCode, "pmb", phone, "ptelphone", tel, "pemail", email,
                "paddress", address, "pqq", qq, "phost", host, "pwb", website, "pjobstatustxt", jobIntention,
                "pjobview", jobView, "pjobstatus", jobIntentionCode, "phighlights", dlPkid, "vcode", smsCode);
    }

    /** 修改简历手机号时获取短信验证码（code 为图形验证码） */
    public CommonJsonResult getRegisterSmsCode2(String phone, String code) {
        return post("ID-R5010", "phone", phone, "vcode", code);
    }

    /** 保存简历的教育培训（stype 为 add / edit，score 为简历完善度） */
    public CommonJsonResult saveResumeEducation(String education, String ressn, String score, String stype,
                                                String certificate) {
        return post("ID-R5011", "peduinfo", education, "ressn", ressn, "score", score, "stype", stype,
                "certificate", certificate);
    }

    /** 保存简历的求职意向（stype 为 add / edit，score 为简历完善度；msg 为 简历编号|完善度|动作） */
    public CommonJsonResult saveResumeJobIntension(String positions, String positionIds, String workplaces,
                                                   String workplaceIds, String salary, String salaryId,
                                                   String jobType, String remarks, String ressn, String score,
                                                   String stype) {
        return post("ID-R5101", "pjoboffice", positions, "pjobofficeid", positionIds, "pjobaddress", workplaces,
                "pjobaddressid", workplaceIds, "pjobmoney", salary, "pjobmoneyid", salaryId, "pjobtype", jobType,
                "pjobinfo", remarks, "ressn", ressn, "score", score, "stype", stype);
    }

    /** 保存简历的工作经历（stype 为 add / edit，score 为简历完善度） */
    public CommonJsonResult createResume5(String experience, String ressn, String score, String stype) {
        return post("ID-R5012", "pjoblog", experience, "ressn", ressn, "score", score, "stype", stype);
    }

    /** 保存简历的技能专长与自我评价（stype 为 add / edit，score 为简历完善度） */
    public CommonJsonResult createResume3(String speciality, String evaluate, String ressn, String score,
                                          String stype) {
        return post("ID-R5013", "pjrzc", speciality, "pselfview", evaluate, "ressn", ressn, "score", score,
                "stype", stype);
    }

    /** 获取隐私信息（msg 为是否公开，content 为 JobPreviewYouResumeInfo 数组） */
    public CommonJsonResult getPrivacyInformation() {
        return post("ID-R5014");
    }

    /** 修改隐私信息（简历公开状态） */
    public CommonJsonResult changePrivacySettings(String privacyStatus, String ressn) {
        return post("ID-R5015", "state", privacyStatus, "ressn", ressn);
    }

    /** 刷新简历（同时更新联系方式） */
    public CommonJsonResult refreshResume(String email, String mobile, String telephone) {
        return post("ID-R5016", "pemail", email, "pmb", mobile, "ptelphone", telephone);
    }

    /** 获取简历自助审核信息（content 为 AutoAuditInfo 对象） */
    public AutoAuditInfo getResumeSelfAudit() {
        return one(post("ID-R5017"), AutoAuditInfo.class);
    }

    /** 提交自助审核 */
    public CommonJsonResult checkResume() {
        return post("ID-R5018");
    }

    /** 提交自助审核的一项（stype 为 pcardnum 身份证、personinfo 自我评价与地址 等，其余字段按项填写） */
    public CommonJsonResult submitAutoauditInfo(String stype, String cardNumber, String workExperience, String skill,
                                                String content, String address) {
        return post("ID-R5019", "stype", stype, "pcardnum", cardNumber, "pjoblog", workExperience, "pjrzc", skill,
                "content", content, "address", address);
    }

    /** 提交自助审核的工作经验与技能专长（stype 为 pjobinfo） */
    public CommonJsonResult askHrQuestion(String stype, String cardNumber, String workExperience, String skill,
                                          String content, String address) {
        return post("ID-R5020", "stype", stype, "pcardnum", cardNumber, "pjoblog", workExperience, "pjrzc", skill,
                "content", content, "address", address);
    }

    /** 自助审核：向手机发送验证码（code 为图形验证码） */
    public CommonJsonResult sendSmsCode(String phone, String code) {
        return post("ID-R5021", "phone", phone, "vcode", code);
    }

    /** 自助审核：提交手机短信验证码 */
    public CommonJsonResult submitPhoneCode(String phone, String code) {
        return post("ID-R5022", "phone", phone, "smscode", code);
    }

    /** 自助审核：向邮箱发送验证码 */
    public CommonJsonResult fetchEmail(String email) {
        return post("ID-R5023", "email", email);
    }

    /** 自助审核：提交邮箱验证码 */
    public CommonJsonResult submitEmailCode(String email, String code) {
        return post("ID-R5024", "email", email, "emailcode", code);
    }

    /** 自助审核：获取头像（msg 为以 | 分隔的审核状态与头像地址） */
    public CommonJsonResult fetchAvatar() {
        return post("ID-R5025");
    }

    /** 自助审核：上传头像照片（images 为 Base64，多张以 | 分隔），成功为 "Y" */
    public String uploadPhoto(List<String> picturePaths) {
        return status(post("ID-R5026", "images", encodeImages(picturePaths)));
    }

    /** 获取头像（msg 为以 | 分隔的审核状态与头像地址） */
    public CommonJsonResult getAvatarInfo() {
        return post("ID-R5027");
    }

    /** 上传头像（images 为 Base64，多张以 | 分隔），成功为 "Y" */
    public String uploadAvatar(List<String> picturePaths) {
        return status(post("ID-R5028", "images", encodeImages(picturePaths)));
    }

    /** 获取创建微简历的信息（按进入的职位 id；content 为 CreateWeiResumeInfo 对象） */
    public CreateWeiResumeInfo fetchResumeCreateInfo(String id) {
        return one(post("ID-R5029", "jid", id), CreateWeiResumeInfo.class);
    }

    /** 创建微简历时获取注册短信验证码（code 为图形验证码） */
    public CommonJsonResult getRegisterSmsCode(String phone, String code) {
        return post("ID-R5030", "phone", phone, "vcode", code);
    }

    /**
     * 创建微简历并注册账号（求职者）：成功时 msg 为会话令牌，content 为新简历（JobResumeDetailsInfo 数组，含 id、pname、ppasswrod），
     * 并记下会话（userType = 1）
     */
    public CommonJsonResult createMicroResume1(String id, String position, String ptypeId, String workAddressId,
                                               String salaryExpectationId, String educationId, String workExperienceId,
                                               String jobIntensionId, String rname, String sex, String birthdate,
                                               String phone, String code, String account, String password,
                                               String ver, String dlId) {
        return loggedIn(post("ID-R5031", "jid", id, "cjob", position, "ptype", ptypeId, "workplace", workAddressId,
                "reqmoney", salaryExpectationId, "pdegree", educationId, "pexpryears", workExperienceId,
                "pjobstatus", jobIntensionId, "pperson", rname, "psex", sex, "pbirthday", birthdate, "pmb", phone,
                "vcode", code, "pname", account, "ppassword", password, "ver", ver, "phighlights", dlId), 1);
    }

    /** 创建微简历第一步（经邀请或职位进入）：成功时 msg 为新简历的令牌（ptoken），交给第二步 */
    public CommonJsonResult createMicroResume(String intentPositionId, String inviterId, String rname, String phone,
                                              String email, String positionName, String positionId, String workCityId,
                                              String salaryId, String sex, String birthdate, String livingCityId,
                                              String address, String educationId, String workExperienceId,
                                              String workExperiences, String skills) {
        return post("ID-R5032", "jid", intentPositionId, "pinviteid", inviterId, "pperson", rname, "pmb", phone,
                "pemail", email, "cjob", positionName, "ptype", positionId, "workplace", workCityId,
                "reqmoney", salaryId, "psex", sex, "pbirthday", birthdate, "presidence", livingCityId,
                "paddress", address, "pdegree", educationId, "pexpryears", workExperienceId,
                "pjoblog", workExperiences, "pjrzc", skills);
    }

    /**
     * 创建微简历第二步：为 ptoken 的简历设账号密码与城市；content 为 CreateWeiResume2Info 数组（pname、ppassword，
     * 另带 id），成功时以 ptoken 记下会话（userType = 1）
     */
    public List<CreateWeiResume2Info> createMicroResume2(String ptoken, String account, String password,
                                                         String cityId) {
        CommonJsonResult commJR = post("ID-R5033", "ptoken", ptoken, "account", account, "password", password,
                "city", cityId);
        if (ok(commJR)) {
            keepSession(ptoken, commJR.getContent(), 1);
        }
        return list(commJR, new TypeToken<List<CreateWeiResume2Info>>() {
        });
    }

    /** 外发简历到邮箱，成功为 "Y" */
    public String forwardResume(String email, String position, String company) {
        return status(post("ID-R5034", "email", email, "cjob", position, "ctitle", company));
    }

    /** 外发简历记录 */
    public List<JobOutSendResumeRecordInfo> listSentResumeRecords(int pageIndex, int pageSize) {
        return list(post("ID-R5035", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<JobOutSendResumeRecordInfo>>() {
                });
    }

    /** 薪酬查询（按职位类别、城市、商圈） */
    public CommonJsonResult querySalaryData(String positionId, String cityId, String businessareaId) {
        return post("ID-R5036", "cjobtype", positionId, "city", cityId, "businessarea", businessareaId);
    }

    // ===================== ID-R6xxx 求职者的记录与收藏 =====================

    /** 申请记录（status 为筛选的状态） */
    public List<JobApplicationRecordInfo> getApplicationRecords(int pageIndex, int pageSize, String status) {
        return list(post("ID-R6001", "pageIndex", pageIndex + "", "pageSize", pageSize + "", "state", status),
                new TypeToken<List<JobApplicationRecordInfo>>() {
                });
    }

    /** 删除申请记录（ids 以逗号分隔） */
    public boolean deleteApplyRecord(String ids) {
        return ok(post("ID-R6002", "ids", ids));
    }

    /** 职位浏览记录 */
    public List<JobBrowsingRecordInfo> getJobBrowsingRecords(int pageIndex, int pageSize) {
        return list(post("ID-R6003", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<JobBrowsingRecordInfo>>() {
                });
    }

    /** 谁看过我（stype 为筛选条件） */
    public List<JobWhoHasSeenMeInfo> getJobWhoHasSeenMe(String filter, int pageIndex, int pageSize) {
        return list(post("ID-R6004", "stype", filter, "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<JobWhoHasSeenMeInfo>>() {
                });
    }

    /** 经理来信（status 为筛选的状态） */
    public List<JobLetterFromTheManageinInfo> getManagerLetters(int pageIndex, int pageSize, String status) {
        return list(post("ID-R6005", "pageIndex", pageIndex + "", "pageSize", pageSize + "", "state", status),
                new TypeToken<List<JobLetterFromTheManageinInfo>>() {
                });
    }

    /** 删除经理来信（ids 以逗号分隔） */
    public boolean deleteManagerLetter(String ids) {
        return ok(post("ID-R6006", "ids", ids));
    }

    /** 同意经理来信（面试邀请），成功为 "Y" */
    public String agreeInterview(String id) {
        return status(post("ID-R6007", "id", id));
    }

    /** 拒绝经理来信，成功为 "Y" */
    public String rejectManagerReply(String id, String reason) {
        return status(post("ID-R6008", "id", id, "content", reason));
    }

    /** 收到的面试通知 */
    public List<JobACKInfo> getInterviewNoticeList(int pageIndex, int pageSize) {
        return list(post("ID-R6009", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<JobACKInfo>>() {
                });
    }

    /** 删除面试通知（ids 以逗号分隔） */
    public boolean deleteInterviewNotices(String ids) {
        return ok(post("ID-R6010", "ids", ids));
    }

    /** 被拒绝通知（keyword 为搜索的文字） */
    public List<JobRefuseNoticeInfo> listJobRefuseNotices(int pageIndex, int pageSize, String keyword) {
        return list(post("ID-R6011", "pageIndex", pageIndex + "", "pageSize", pageSize + "", "keyword", keyword),
                new TypeToken<List<JobRefuseNoticeInfo>>() {
                });
    }

    /** 删除被拒绝通知（ids 以逗号分隔） */
    public boolean deleteRejectNotice(String ids) {
        return ok(post("ID-R6012", "ids", ids));
    }

    /** 推荐职位 */
    public List<JobRecommendPositionInfo> getRecommendedPositions(int pageIndex, int pageSize) {
        return list(post("ID-R6013", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<JobRecommendPositionInfo>>() {
                });
    }

    /** 删除推荐职位（ids 以逗号分隔） */
    public boolean deleteRecommendedJob(String ids) {
        return ok(post("ID-R6014", "ids", ids));
    }

    /** 自动匹配的职位（id 为匹配所用的简历） */
    public List<JobAutomatchInfo> getAutomatchJobs(int pageIndex, int pageSize, String id) {
        return list(post("ID-R6015", "pageIndex", pageIndex + "", "pageSize", pageSize + "", "id", id),
                new TypeToken<List<JobAutomatchInfo>>() {
                });
    }

    /** 我的咨询（stype 为筛选条件） */
    public List<JobAdviceInfo> getJobAdvice(String filter, int pageIndex, int pageSize) {
        return list(post("ID-R6016", "stype", filter, "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<JobAdviceInfo>>() {
                });
    }

    /** 职位收藏分类列表 */
    public List<EnterpriseResumeCollectInfo> listCollectedPositions() {
        return list(post("ID-R6017"), new TypeToken<List<EnterpriseResumeCollectInfo>>() {
        });
    }

    /** 添加职位收藏分类，成功为 "Y" */
    public String addJobFavorite(String classifyName) {
        return status(post("ID-R6018", "name", classifyName));
    }

    /** 修改职位收藏分类名称，成功为 "Y" */
    public String collectJob2(String id, String classifyName) {
        return status(post("ID-R6019", "id", id, "name", classifyName));
    }

    /** 删除职位收藏分类，成功为 "Y" */
    public String deleteFavoriteJobs(String id) {
        return status(post("ID-R6020", "id", id));
    }

    /** 某个收藏分类里的职位（classid 为分类） */
    public List<JobPositionCollectListInfo> getJobCollectList2(int pageIndex, int pageSize, String classId) {
        return list(post("ID-R6021", "pageIndex", pageIndex + "", "pageSize", pageSize + "", "classid", classId),
                new TypeToken<List<JobPositionCollectListInfo>>() {
                });
    }

    /** 取消职位收藏（ids 以逗号分隔） */
    public boolean cancelPositionFavorite(String ids) {
        return ok(post("ID-R6022", "ids", ids));
    }

    /** 关注企业数量（msg 为以 | 分隔的数量） */
    public CommonJsonResult getFollowedEnterpriseCount() {
        return post("ID-R6023");
    }

    /** 屏蔽的企业 */
    public List<JobShieldingEnterpriseInfo> listShieldedEnterprises(int pageIndex, int pageSize) {
        return list(post("ID-R6024", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<JobShieldingEnterpriseInfo>>() {
                });
    }

    /** 取消屏蔽企业（ids 以逗号分隔） */
    public boolean unblockEnterprises(String ids) {
        return ok(post("ID-R6025", "ids", ids));
    }

    /** 已关注的企业 */
    public List<JobHavaFocusEnterpriseListInfo> listFocusedEnterprises() {
        return list(post("ID-R6101"), new TypeToken<List<JobHavaFocusEnterpriseListInfo>>() {
        });
    }

    /** 取消关注企业（ids 为关注记录，以逗号分隔） */
    public boolean cancelFocusedEnterprises(String ids) {
        return ok(post("ID-R6102", "ids", ids));
    }

    /** 关注企业的职位动态 */
    public List<JobHavaFocusEnterprisePositionVariationInfo> listFocusedEnterprisePositions() {
        return list(post("ID-R6103"), new TypeToken<List<JobHavaFocusEnterprisePositionVariationInfo>>() {
        });
    }

    // ===================== ID-R7xxx 企业职位管理 =====================

    /** 我的企业信息（我的页面的统计；content 为 MyEnterpriseInfo 对象） */
    public MyEnterpriseInfo getMyEnterpriseInfo() {
        return one(post("ID-R7001"), MyEnterpriseInfo.class);
    }

    /** 企业我的置顶信息 */
    public List<MyStickyInformationInfo> listStickyInfos() {
        return list(post("ID-R7002"), new TypeToken<List<MyStickyInformationInfo>>() {
        });
    }

    /** 刷新企业信息（刷新全部职位） */
    public CommonJsonResult refreshEnterprise() {
        return post("ID-R7003");
    }

    /** 职位管理各栏的数量 */
    public List<EnterprisePositionManegementNumberInfo> getPositionManagementNumbers() {
        return list(post("ID-R7004"), new TypeToken<List<EnterprisePositionManegementNumberInfo>>() {
        });
    }

    /** 有效职位 */
    public List<EnterprisePositionManagementInfo> listEnterprisePositions(int pageIndex, int pageSize) {
        return list(post("ID-R7005", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterprisePositionManagementInfo>>() {
                });
    }

    /** 待审核职位 */
    public List<EnterprisePositionManagementInfo> getPendingPositions(int pageIndex, int pageSize) {
        return list(post("ID-R7006", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterprisePositionManagementInfo>>() {
                });
    }

    /** 失效或过期职位 */
    public List<EnterprisePositionManagementInfo> getExpiredPositions(int pageIndex, int pageSize) {
        return list(post("ID-R7007", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterprisePositionManagementInfo>>() {
                });
    }

    /** 审核未通过的职位 */
    public List<EnterpriseSbInfo> listExpiredJobs(int pageIndex, int pageSize) {
        return list(post("ID-R7008", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterpriseSbInfo>>() {
                });
    }

    /** 回收站职位 */
    public List<EnterprisePositionManagementInfo> getRecycledPositions(int pageIndex, int pageSize) {
        return list(post("ID-R7009", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterprisePositionManagementInfo>>() {
                });
    }

    /** 屏蔽的职位 */
    public List<EnterprisePositionManagementInfo> listShieldedPositions(int pageIndex, int pageSize) {
        return list(post("ID-R7010", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterprisePositionManagementInfo>>() {
                });
    }

    /** 刷新职位（ids 以逗号分隔） */
    public CommonJsonResult refreshPositions(String ids) {
        return post("ID-R7011", "ids", ids);
    }

    /** 删除职位（放入回收站；ids 以逗号分隔） */
    public CommonJsonResult deleteCompanyJobs(String ids) {
        return post("ID-R7012", "ids", ids);
    }

    /** 屏蔽职位（ids 以逗号分隔） */
    public CommonJsonResult blockPositions(String ids) {
        return post("ID-R7013", "ids", ids);
    }

    /** 激活屏蔽的职位（ids 以逗号分隔） */
    public CommonJsonResult activateJobs(String ids) {
        return post("ID-R7014", "ids", ids);
    }

    /** 删除屏蔽的职位（ids 以逗号分隔） */
    public CommonJsonResult deleteJobs(String ids) {
        return post("ID-R7015", "ids", ids);
    }

    /** 回收站恢复职位（ids 以逗号分隔） */
    public CommonJsonResult restoreJobsFromRecycleBin(String ids) {
        return post("ID-R7016", "ids", ids);
    }

    /** 回收站彻底删除职位（ids 以逗号分隔） */
    public CommonJsonResult deleteRecycledPositions(String ids) {
        return post("ID-R7017", "ids", ids);
    }

    /** 开启或暂停职位自动刷新（stype 为 start / stop） */
    public CommonJsonResult toggleAutoRefresh(String id, String stype) {
        return post("ID-R7018", "id", id, "stype", stype);
    }

    /** 本企业的职位详情（content 为 EnterprisePositionDetailsInfo 对象） */
    public EnterprisePositionDetailsInfo getPositionDetails(String id) {
        return one(post("ID-R7019", "id", id), EnterprisePositionDetailsInfo.class);
    }

    /**
     * 发布职位；字段名同职位详情 EnterprisePositionDetailsInfo 的字段：cjob 岗位名称、cjobinf 职位性质、
     * caddres 工作地点编号、cotherinf 工作要求、cpp 匹配方式、cmail 自动邀约（Y/N）、cfocus 与 cinfo1 自定义岗位选中、
     * cinfo2 与 cinfo3 自定义月薪
     */
    public CommonJsonResult publishJob(String optionName, String jobCategoryId, String jobNatureValue,
                                       String salaryMedals, String populationValue, String cityId,
                                       String educationId, String stayValue, String sexValue, String experienceId,
                                       String fateValue, String departmentValue, String drawOrder, String age1Id,
                                       String age2Id, String welfareId, String contactValue,
                                       String contactPhoneValue, String faxValue, String emailValue,
                                       String addressValue, String transitValue, String requireValue,
                                       String matchingOutput, String matchingEmailFlag, String optionNameFlag1,
                                       String optionNameFlag2, String minMonthlyValue, String maxMonthlyValue,
                                       String addressBqId, String industryBqId, String autoInviteFlag) {
        return post("ID-R7020", "cjob", optionName, "cjobtype", jobCategoryId, "cjobinf", jobNatureValue,
                "cjobmoney", salaryMedals, "ccount", populationValue, "caddres", cityId, "ceducation", educationId,
                "ceat", stayValue, "csex", sexValue, "cexpryear", experienceId, "cendday", fateValue,
                "cparty", departmentValue, "csort", drawOrder, "csyeaer", age1Id, "ceyear", age2Id, "cfl", welfareId,
                "csendperson", contactValue, "csendtelphone", contactPhoneValue, "csendfax", faxValue,
                "csendmail", emailValue, "csendadr", addressValue, "csendbus", transitValue,
                "cotherinf", requireValue, "cpp", matchingOutput, "cmail", matchingEmailFlag,
                "cfocus", optionNameFlag1, "cinfo1", optionNameFlag2, "cinfo2", minMonthlyValue,
                "cinfo3", maxMonthlyValue, "areatag", addressBqId, "industrialareatag", industryBqId,
                "cautoinvite", autoInviteFlag);
    }

    /** 修改职位（id 为职位，其余字段同发布职位） */
    public CommonJsonResult updateJobPosition(String jobNature, String salaryId, String population, String id,
                                              String cityId, String educationId, String stay, String sex,
                                              String experienceId, String fate, String department, String drawOrder,
                                              String age1Id, String age2Id, String welfareId, String contact,
                                              String contactPhone, String telefax, String email, String address,
                                              String transit, String require, String matchingMode,
                                              String matchingEmailValue, String optionName1Flag,
                                              String optionName2Flag, String customMonthly1Value,
                                              String customMonthly2Value, String addressBqId, String industryBqId,
                                              String autoInvite) {
        return post("ID-R7021", "cjobinf", jobNature, "cjobmoney", salaryId, "ccount", population, "id", id,
                "caddres", cityId, "ceducation", educationId, "ceat", stay, "csex", sex, "cexpryear", experienceId,
                "cendday", fate, "cparty", department, "csort", drawOrder, "csyeaer", age1Id, "ceyear", age2Id,
                "cfl", welfareId, "csendperson", contact, "csendtelphone", contactPhone, "csendfax", telefax,
                "csendmail", email, "csendadr", address, "csendbus", transit, "cotherinf", require,
                "cpp", matchingMode, "cmail", matchingEmailValue, "cfocus", optionName1Flag,
                "cinfo1", optionName2Flag, "cinfo2", customMonthly1Value, "cinfo3", customMonthly2Value,
                "areatag", addressBqId, "industrialareatag", industryBqId, "cautoinvite", autoInvite);
    }

    /** 发布信息数量（可发布职位数、剩余天数） */
    public List<EnterpriseNumberInfo> getEnterpriseNumbers() {
        return list(post("ID-R7022"), new TypeToken<List<EnterpriseNumberInfo>>() {
        });
    }

    /** 企业信息（发布职位时带出联系人等；content 为 EnterpriseInfo 对象） */
    public EnterpriseInfo getEnterpriseInfo() {
        return one(post("ID-R7023"), EnterpriseInfo.class);
    }

    /** 有效职位（邀请面试时选择） */
    public List<EnterpriseValidPositionInfo> getValidPositionsPaged(int pageIndex, int pageSize) {
        return list(post("ID-R7024", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterpriseValidPositionInfo>>() {
                });
    }

    // ===================== ID-R8xxx 企业简历、面试、咨询与企业资料设置 =====================

    /** 收到的简历（按部门、职位、处理状态、工作经验、性别、学历、月薪、姓名关键字筛选） */
    public List<EnterpriseAccResumeInfo> searchResumes(String departmentId, String positionId, String state,
                                                       String experienceId, String sexId, String educationId,
                                                       String salaryId, String keyword, String stype, int pageIndex,
                                                       int pageSize) {
        return list(post("ID-R8001", "department", departmentId, "jid", positionId, "state", state,
                "expscale", experienceId, "reqsex", sexId, "learn", educationId, "reqmoney", salaryId,
                "keyword", keyword, "stype", stype, "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterpriseAccResumeInfo>>() {
                });
    }

    /** 删除收到的简历（ids 以逗号分隔） */
    public Boolean deleteReceivedResume(String ids) {
        return ok(post("ID-R8002", "ids", ids));
    }

    /** 给投递者发送拒绝通知（id 为收到的简历） */
    public CommonJsonResult sendRefuseNotice(String id, String reason) {
        return post("ID-R8003", "id", id, "content", reason);
    }

    /** 简历详情（id 简历，sn、rid 为进入详情的来源；content 为 ResumeInfo 对象） */
    public ResumeInfo getResumeDetail(String id, String sn, String rid) {
        return one(post("ID-R8004", "id", id, "sn", sn, "rid", rid), ResumeInfo.class);
    }

    /** 查看简历联系方式（id 简历，jid 为投递的职位） */
    public CommonJsonResult viewContactWay(String id, String jid) {
        return post("ID-R8005", "id", id, "jid", jid);
    }

    /** 取消收藏简历（stype 为 remove） */
    public CommonJsonResult cancelResumeCollectByType(String stype, String jid) {
        return post("ID-R8006", "stype", stype, "jid", jid);
    }

    /** 举报简历 */
    public CommonJsonResult reportResume(String id, String cause, String content) {
        return post("ID-R8007", "id", id, "cause", cause, "content", content);
    }

    /** 企业的简历收藏分类（收藏简历时选择） */
    public List<EnterpriseResumeCollectInfo> getCollectClassifies() {
        return list(post("ID-R8008"), new TypeToken<List<EnterpriseResumeCollectInfo>>() {
        });
    }

    /** 收藏简历到某个分类（stype 为 add，jwsns 企业编号，ressns 简历编号） */
    public CommonJsonResult favoriteResumes(String stype, String companySn, String resourceSn, String classId) {
        return post("ID-R8009", "stype", stype, "jwsns", companySn, "ressns", resourceSn, "classid", classId);
    }

    /** 简历收藏分类列表 */
    public List<EnterpriseResumeCollectInfo> listCollectedResumes() {
        return list(post("ID-R8010"), new TypeToken<List<EnterpriseResumeCollectInfo>>() {
        });
    }

    /** 添加简历收藏分类 */
    public CommonJsonResult addResumeFavorite(String classifyName) {
        return post("ID-R8011", "name", classifyName);
    }

    /** 修改简历收藏分类名称 */
    public CommonJsonResult updateResumeFavorite(String name, String id) {
        return post("ID-R8012", "name", name, "id", id);
    }

    /** 删除简历收藏分类 */
    public CommonJsonResult deleteResumeCollect(String id) {
        return post("ID-R8013", "id", id);
    }

    /** 把收藏的简历移到另一个分类（id 收藏项，classid 分类） */
    public CommonJsonResult updateResumeCategory(String id, String classId) {
        return post("ID-R8014", "id", id, "classid", classId);
    }

    /** 某个收藏分类下的简历（classid 分类） */
    public List<EnterpriseResumeCollectListInfo> listClassifyResumes(int pageIndex, int pageSize, String classId) {
        return list(post("ID-R8108", "pageIndex", pageIndex + "", "pageSize", pageSize + "", "classid", classId),
                new TypeToken<List<EnterpriseResumeCollectListInfo>>() {
                });
    }

    /** 删除收藏的简历（ids 为收藏项，以逗号分隔） */
    public boolean deleteCollectedResumes(String ids) {
        return ok(post("ID-R8109", "ids", ids));
    }

    /** 我看过的简历（按状态、性别、工作经验（exprup 为以上）、学历、月薪（moneyUp 为以上）、姓名关键字筛选） */
    public List<EnterpriseHavaEverSeenInfo> getEnterpriseSeenResumes(String state, String sex, String experience,
                                                                     String experienceUp, String education,
                                                                     String salary, String salaryUp, String keyword,
                                                                     int pageIndex, int pageSize) {
        return list(post("ID-R8015", "state", state, "reqsex", sex, "expscale", experience, "exprup", experienceUp,
                "learn", education, "reqmoney", salary, "moneyUp", salaryUp, "keyword", keyword,
                "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterpriseHavaEverSeenInfo>>() {
                });
    }

    /** 谁看过我（企业；按职位、性别、工作经验、学历、月薪、姓名关键字筛选） */
    public List<EnterpriseHasSeenMeInfo> listEnterpriseViewers(String positionId, String sex, String experience,
                                                               String experienceUp, String education, String salary,
                                                               String salaryUp, String keyword, int pageIndex,
                                                               int pageSize) {
        return list(post("ID-R8016", "jid", positionId, "reqsex", sex, "expscale", experience, "exprup", experienceUp,
                "learn", education, "reqmoney", salary, "moneyUp", salaryUp, "keyword", keyword,
                "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterpriseHasSeenMeInfo>>() {
                });
    }

    /** 收到的推荐简历（按职位、工作经验、月薪、学历、姓名关键字、性别筛选） */
    public List<EnterpriseRecommendResumeInfo> getRecommendedResumes(String positionId, String experience,
                                                                     String state, String salary, String education,
                                                                     String keyword, String sex, int pageIndex,
                                                                     int pageSize) {
        return list(post("ID-R8017", "jid", positionId, "expscale", experience, "state", state, "reqmoney", salary,
                "learn", education, "keyword", keyword, "reqsex", sex,
                "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterpriseRecommendResumeInfo>>() {
                });
    }

    /** 智能匹配：本企业各职位与匹配到的人才数 */
    public List<IntelligentMatchingInfo> getIntelligentMatches() {
        return list(post("ID-R8018"), new TypeToken<List<IntelligentMatchingInfo>>() {
        });
    }

    /** 智能匹配：某职位的合适人才（id 为职位） */
    public List<IntelligentMatchingInfos> listMatchedTalents(int pageIndex, int pageSize, String id) {
        return list(post("ID-R8019", "pageIndex", pageIndex + "", "pageSize", pageSize + "", "id", id),
                new TypeToken<List<IntelligentMatchingInfos>>() {
                });
    }

    /** 邀请记录（按状态、职位、性别、工作经验、学历、月薪、姓名关键字筛选） */
    public List<EnterpriseInvitedRecordInfo> getEnterpriseInvitedRecords(String state, String positionId, String sex,
                                                                         String experience, String experienceUp,
                                                                         String education, String salary,
                                                                         String salaryUp, String keyword,
                                                                         int pageIndex, int pageSize) {
        return list(post("ID-R8020", "state", state, "jid", positionId, "reqsex", sex, "expscale", experience,
                "exprup", experienceUp, "learn", education, "reqmoney", salary, "moneyUp", salaryUp,
                "keyword", keyword, "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterpriseInvitedRecordInfo>>() {
                });
    }

    /** 删除邀请记录（ids 以逗号分隔） */
    public CommonJsonResult deleteInvitationRecord(String ids) {
        return post("ID-R8021", "ids", ids);
    }

    /** 邀请求职者面试（jid 职位，pid 求职者，content 邀请内容） */
    public CommonJsonResult replyInterviewInvite(String jid, String pid, String content) {
        return post("ID-R8022", "jid", jid, "pid", pid, "content", content);
    }

    /** 发送面试通知时带出的邀请面试信息 */
    public List<EnterpriseInvitationInterviewInfo> getEnterpriseInvitations(String id) {
        return list(post("ID-R8023", "id", id), new TypeToken<List<EnterpriseInvitationInterviewInfo>>() {
        });
    }

    /** 发送面试通知（id 为面试邀请） */
    public CommonJsonResult sendInterviewNotice(String id, String address, String content, String date,
                                                String time) {
        return post("ID-R8024", "id", id, "address", address, "content", content, "date", date, "time", time);
    }

    /** 重发面试通知（id 为面试邀请） */
    public CommonJsonResult resendInterviewNotice(String id, String address, String content, String date,
                                                  String time) {
        return post("ID-R8025", "id", id, "address", address, "content", content, "date", date, "time", time);
    }

    /** 面试通知各栏的数量 */
    public List<EnterpriseInterViewNoticeNumberInfo> getInterviewNoticeCounts() {
        return list(post("ID-R8026"), new TypeToken<List<EnterpriseInterViewNoticeNumberInfo>>() {
        });
    }

    /** 已发面试通知（按职位、性别、工作经验（exprup 为以上）、学历、月薪（moneyUp 为以上）、姓名关键字、状态筛选） */
    public List<EnterpriseHavaInterviewNoticeInfo> listInterviewNotices(String positionId, String sex,
                                                                        String experience, String experienceUp,
                                                                        String education, String salary,
                                                                        String salaryUp, String keyword,
                                                                        String state, int pageIndex, int pageSize) {
        return list(post("ID-R8101", "jid", positionId, "reqsex", sex, "expscale", experience, "exprup", experienceUp,
                "learn", education, "reqmoney", salary, "moneyUp", salaryUp, "keyword", keyword, "state", state,
                "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterpriseHavaInterviewNoticeInfo>>() {
                });
    }

    /** 已发拒绝通知（按职位、性别、工作经验（exprup 为以上）、学历、月薪、姓名关键字、状态筛选） */
    public List<EnterpriseHavaInterviewNoticeInfo> getInterviewNoticeList(String positionId, String sex,
                                                                          String experience, String experienceUp,
                                                                          String education, String salary,
                                                                          String keyword, String state,
                                                                          int pageIndex, int pageSize) {
        return list(post("ID-R8102", "jid", positionId, "reqsex", sex, "expscale", experience, "exprup", experienceUp,
                "learn", education, "reqmoney", salary, "keyword", keyword, "state", state,
                "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterpriseHavaInterviewNoticeInfo>>() {
                });
    }

    /** 删除已发面试通知（ids 以逗号分隔） */
    public CommonJsonResult deleteSentInterviewNotice(String ids) {
        return post("ID-R8103", "ids", ids);
    }

    /** 删除已发拒绝通知（ids 以逗号分隔） */
    public CommonJsonResult deleteRejectedNotices(String ids) {
        return post("ID-R8104", "ids", ids);
    }

    /** 企业收到的咨询（state 为筛选的状态） */
    public List<EnterpriseAllConsultInfo> getAllConsultList(int pageIndex, int pageSize, String state) {
        return list(post("ID-R8027", "pageIndex", pageIndex + "", "pageSize", pageSize + "", "state", state),
                new TypeToken<List<EnterpriseAllConsultInfo>>() {
                });
    }

    /** 删除咨询（ids 以逗号分隔） */
    public boolean deleteConsultation(String ids) {
        return ok(post("ID-R8028", "ids", ids));
    }

    /** 回复求职咨询（id 咨询，content 回复内容），成功为 "Y" */
    public String replyConsultation(String id, String content) {
        return status(post("ID-R8105", "id", id, "content", content));
    }

    /** 获取咨询设置（msg 为是否开放咨询） */
    public CommonJsonResult getConsultSettings() {
        return post("ID-R8029");
    }

    /** 保存咨询设置（是否开放咨询） */
    public CommonJsonResult setConsultOpen(String open) {
        return post("ID-R8030", "open", open);
    }

    /** 企业招聘统计（msg 为以 | 分隔的合计，content 为 EnterpriseRecruitmentStatisticsInfo 数组） */
    public CommonJsonResult getRecruitmentStatistics() {
        return post("ID-R8031");
    }

    /** 企业举报列表 */
    public List<EnterpriseReportInfo> listMyReports(int pageIndex, int pageSize) {
        return list(post("ID-R8032", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterpriseReportInfo>>() {
                });
    }

    /** 企业公司信息（content 为 EnterpriseCompanyInfo 对象） */
    public EnterpriseCompanyInfo getCompanyInfo() {
        return one(post("ID-R8033"), EnterpriseCompanyInfo.class);
    }

    /** 修改公司信息（字段名同 EnterpriseCompanyInfo 的字段；cupdate 为是否同步更新职位联系方式） */
    public CommonJsonResult updateCompanyInfo(String name, String industryId, String businessareaId, String nature,
                                              String population, String capital, String businessDesc,
                                              String registerDate, String web, String address, String transport,
                                              String email, String brand, String welfareId, String contact,
                                              String position, String contactPhone, String phone, String fax,
                                              String contactEmail, String qq, String secondContact,
                                              String secondPosition, String secondContactPhone, String secondPhone,
                                              String openFlag, String require, String updateFlag) {
        return post("ID-R8034", "ctitle", name, "cinfo5", industryId, "chy", businessareaId, "chysz", nature,
                "cygrs", population, "cmoney", capital, "ccardnumber", businessDesc, "cregdate", registerDate,
                "chost", web, "caddress", address, "cbus", transport, "cmailid", email, "cbrand", brand,
                "fls", welfareId, "cperson", contact, "cpersonjob", position, "cpersontelphone", contactPhone,
                "cpersonmob", phone, "cpersonfax", fax, "cemail", contactEmail, "cqq", qq, "cperson2", secondContact,
                "cpersonjob2", secondPosition, "cpersontelphone2", secondContactPhone, "cpersonmob2", secondPhone,
                "copen", openFlag, "cview", require, "cupdate", updateFlag);
    }

    /** 获取营业执照（content 为 EnterpriseBusinesslicenseInfo 对象） */
    public EnterpriseBusinesslicenseInfo getBusinessLicense() {
        return one(post("ID-R8035"), EnterpriseBusinesslicenseInfo.class);
    }

    /** 上传营业执照（图片以 multipart 文件上传），成功为 "Y" */
    public String addBusinessLicense(List<String> imagePaths, String companyName, String licenseType,
                                     String creditCode) {
        return status(upload("ID-R8036", imagePaths, "ctitle", companyName,
                "stype", licenseType, "creditcode", creditCode));
    }

    /** 修改营业执照信息（ccardpic 为已上传的执照图片），成功为 "Y" */
    public String updateBusinessLicense(String picturePath, String companyName, String licenseType,
                                        String creditCode) {
        return status(post("ID-R8037", "ccardpic", picturePath, "ctitle", companyName, "stype", licenseType,
                "creditcode", creditCode));
    }

    /** 企业形象图片 */
    public List<EnterpriseImagePicInfo> listEnterpriseImages() {
        return list(post("ID-R8038"), new TypeToken<List<EnterpriseImagePicInfo>>() {
        });
    }

    /** 上传企业形象图片（图片以 multipart 文件上传），成功为 "Y" */
    public String addCompanyImage(List<String> pathList, String explain) {
        return status(upload("ID-R8039", pathList, "content", explain));
    }

    /** 删除企业形象图片 */
    public CommonJsonResult deleteAvatar(String id) {
        return post("ID-R8040", "id", id);
    }

    /** 把某张企业形象图片设为企业头像 */
    public CommonJsonResult setCompanyLogo(String id) {
        return post("ID-R8041", "id", id);
    }

    /** 获取公司坐标 */
    public List<CompanyLatitudeandlongitudeInfo> fetchCompanyLocations() {
        return list(post("ID-R8042"), new TypeToken<List<CompanyLatitudeandlongitudeInfo>>() {
        });
    }

    /** 保存公司坐标（经度、纬度） */
    public CommonJsonResult updateMapLocation(String longitude, String latitude) {
        return post("ID-R8043", "lng", longitude, "lat", latitude);
    }

    /** 企业的部门列表 */
    public List<EnterpriseDepartmentInfo> getEnterpriseDepartments() {
        return list(post("ID-R8044"), new TypeToken<List<EnterpriseDepartmentInfo>>() {
        });
    }

    /** 添加部门 */
    public CommonJsonResult getDepartmentList(String name) {
        return post("ID-R8045", "name", name);
    }

    /** 修改部门名称 */
    public CommonJsonResult updateDepartment(String name, String id) {
        return post("ID-R8106", "name", name, "id", id);
    }

    /** 删除部门 */
    public CommonJsonResult deleteDepartment(String id) {
        return post("ID-R8107", "id", id);
    }

    /** 获取短信设置（msg 为以 | 分隔的两项开关） */
    public CommonJsonResult getSmsSettings() {
        return post("ID-R8046");
    }

    /** 保存短信设置（两项开关） */
    public CommonJsonResult saveSmsSettings(String option1, String option2) {
        return post("ID-R8047", "option1", option1, "option2", option2);
    }

    /** 企业微招聘设置信息（msg 为以 | 分隔的各项） */
    public CommonJsonResult getMicroRecruitInfo() {
        return post("ID-R8048");
    }

    /** 保存企业微招聘设置（颜色、展示方式） */
    public CommonJsonResult saveMicroRecruitSettings(String color, String way) {
        return post("ID-R8049", "color", color, "way", way);
    }

    /** 企业微招聘预览（颜色、展示方式；msg 为预览地址） */
    public CommonJsonResult previewMicroRecruit(String color, String way) {
        return post("ID-R8050", "color", color, "way", way);
    }

    /** 企业使用记录 */
    public List<EnterpriseUsageRecordInfo> getUsageRecords(int pageIndex, int pageSize) {
        return list(post("ID-R8051", "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterpriseUsageRecordInfo>>() {
                });
    }

    // ===================== ID-R9xxx 推广、置顶、刷新、会员与支付 =====================

    /** 是否超出支付次数（stype 为 竞价推广、自动刷新 等；msg 为 Y 表示已超出，不能再下单） */
    public CommonJsonResult checkPaymentLimit(String stype) {
        return post("ID-R9001", "stype", stype);
    }

    /** 求职者：是否超出支付次数（stype 为 简历置顶；msg 为 Y 表示还可以支付） */
    public CommonJsonResult checkJobVisitLimit(String stype) {
        return post("ID-R9002", "stype", stype);
    }

    /** 求职者：简历置顶的价格计划表（content 为 MyJobseekerZhidingInfo 数组） */
    public CommonJsonResult getTopPlanPriceList() {
        return post("ID-R9003");
    }

    /** 求职者：简历置顶下单（id 为价格计划；msg 为订单号） */
    public CommonJsonResult topResume(String id) {
        return post("ID-R9004", "id", id);
    }

    /** 求职者：置顶消费记录（stype 为筛选的状态） */
    public List<MyJobseekerZhidingRecordInfo> listConsumptionRecords(String stype, int pageIndex, int pageSize) {
        return list(post("ID-R9005", "stype", stype, "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<MyJobseekerZhidingRecordInfo>>() {
                });
    }

    /** 自动刷新的选项：pid 为 0 时为刷新天数，为天数选项时为单价与名称 */
    public List<MyAutoRefreshInfo> getAutoRefreshList(String pid) {
        return list(post("ID-R9006", "pid", pid), new TypeToken<List<MyAutoRefreshInfo>>() {
        });
    }

    /** 自动刷新的状态；返回原始应答（success 为 F 时无自动刷新，msg 为以 | 分隔的状态与电话） */
    public String getRefreshCount(String jid) {
        return request("ID-R9007", "jid", jid);
    }

    /** 启动自动刷新服务下单（priceid 为所选价格；msg 为订单号） */
    public CommonJsonResult autoRefreshJob(String jid, String priceId) {
        return post("ID-R9008", "jid", jid, "priceid", priceId);
    }

    /** 求职者：会员类型列表 */
    public List<EnterpriseKaitonghuiyuanInfo> getJobseekerVipInfos() {
        return list(post("ID-R9009"), new TypeToken<List<EnterpriseKaitonghuiyuanInfo>>() {
        });
    }

    /** 求职者：支付方式列表 */
    public List<JobseekerKaitinghuiyuanPayInfo> getJobseekerVipPayInfo() {
        return list(post("ID-R9010"), new TypeToken<List<JobseekerKaitinghuiyuanPayInfo>>() {
        });
    }

    /** 求职者：开通会员下单（msg 为订单号） */
    public CommonJsonResult fetchOrderNumber(String memberId, String payType) {
        return post("ID-R9011", "id", memberId, "paytype", payType);
    }

    /** 求职者：开通会员的消费记录（stype 为筛选的状态） */
    public List<KaitonghuiyuanJiluActivityInfos> getVipPromotionRecords(String stype, int pageIndex, int pageSize) {
        return list(post("ID-R9012", "stype", stype, "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<KaitonghuiyuanJiluActivityInfos>>() {
                });
    }

    /** 开通会员的消费记录（stype 为筛选的状态） */
    public List<KaitonghuiyuanJiluActivityInfos> getPromotionConsumeRecords(String stype, int pageIndex,
                                                                            int pageSize) {
        return list(post("ID-R9013", "stype", stype, "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<KaitonghuiyuanJiluActivityInfos>>() {
                });
    }

    /** 企业：会员套餐列表（stype 为 按量 / 按月） */
    public List<EnterpriseKaitonghuiyuanInfo> getMemberList(String stype) {
        return list(post("ID-R9014", "stype", stype), new TypeToken<List<EnterpriseKaitonghuiyuanInfo>>() {
        });
    }

    /** 企业：开通会员下单，返回订单号，失败为 "N" */
    public String getPayOrderNo(String packageId, String payType) {
        CommonJsonResult commJR = post("ID-R9015", "id", packageId, "paytype", payType);
        return ok(commJR) ? commJR.getMsg() : "N";
    }

    /** 企业：消费记录（stype 为筛选的状态，state 为 new） */
    public List<EnterpriseXpenseTrackerInfo> getEnterpriseExpenseRecords(String stype, int pageIndex, int pageSize,
                                                                        String state) {
        return list(post("ID-R9016", "stype", stype, "pageIndex", pageIndex + "", "pageSize", pageSize + "",
                "state", state), new TypeToken<List<EnterpriseXpenseTrackerInfo>>() {
        });
    }

    /** 企业：推广账户充值下单（msg 为订单号） */
    public CommonJsonResult rechargeEnterpriseAccount(String amount) {
        return post("ID-R9017", "amount", amount);
    }

    /** 企业：推广账户信息（msg 为以 | 分隔的余额等） */
    public CommonJsonResult getPreciseAdInfo() {
        return post("ID-R9018");
    }

    /** 企业：智能推广信息（msg 为以 | 分隔的各项） */
    public CommonJsonResult getEnterprisePromotion() {
        return post("ID-R9019");
    }

    /** 企业：智能推广列表 */
    public List<EnterprisePrecisionMarketingInfo> getPrecisionMarketingList() {
        return list(post("ID-R9020"), new TypeToken<List<EnterprisePrecisionMarketingInfo>>() {
        });
    }

    /** 企业：精准推广列表 */
    public List<EnterprisePrecisionMarketingInfo> getPrecisionMarketingList3() {
        return list(post("ID-R9021"), new TypeToken<List<EnterprisePrecisionMarketingInfo>>() {
        });
    }

    /** 企业：新建精准推广时可选的职位列表 */
    public List<EnterpriseNewCreatePrecisionMarketingInfo> getPrecisionMarketingList2() {
        return list(post("ID-R9022"), new TypeToken<List<EnterpriseNewCreatePrecisionMarketingInfo>>() {
        });
    }

    /** 企业：新建精准推广（id 为职位，出价、每日预算、城市、职位类别） */
    public CommonJsonResult createPrecisionMarketing(String id, String bidPrice, String dailyBudget, String cityCode,
                                                     String positionCode) {
        return post("ID-R9023", "id", id, "price", bidPrice, "budget", dailyBudget, "city", cityCode,
                "cjobtype", positionCode);
    }

    /** 企业：修改精准推广（id 为推广，其余同新建） */
    public CommonJsonResult savePrecisionMarketing(String id, String bidPrice, String dailyBudget, String cityCode,
                                                   String positionCode) {
        return post("ID-R9024", "id", id, "price", bidPrice, "budget", dailyBudget, "city", cityCode,
                "cjobtype", positionCode);
    }

    /** 企业：查询精准推广排名（msg 为以 | 分隔的结果，content 为 EnterprisePrecisionMarketingRankingInfo 数组） */
    public CommonJsonResult submitPromotionRank(String cityId, String positionId, String bidPrice) {
        return post("ID-R9025", "city", cityId, "cjobtype", positionId, "price", bidPrice);
    }

    /** 企业：查询智能推广排名（同上，另按关键字） */
    public CommonJsonResult queryIntelligentRanking(String cityId, String positionId, String bidPrice,
                                                    String keyword) {
        return post("ID-R9026", "city", cityId, "cjobtype", positionId, "price", bidPrice, "keyword", keyword);
    }

    /** 企业：精准推广明细（id 为推广，按起止日期） */
    public List<EnterprisePrecisionMarketingDetailInfo> listPrecisionMarketingDetails(String id, String startDate,
                                                                                      String endDate,
                                                                                      int pageIndex, int pageSize) {
        return list(post("ID-R9027", "id", id, "startdate", startDate, "enddate", endDate,
                "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterprisePrecisionMarketingDetailInfo>>() {
                });
    }

    /** 企业：精准推广某日的点击明细（id 为推广） */
    public List<EnterprisePrecisionMarketingClickDetailsInfo> listMarketingClickDetails(String id, String date,
                                                                                        int pageIndex, int pageSize) {
        return list(post("ID-R9028", "id", id, "date", date, "pageIndex", pageIndex + "", "pageSize", pageSize + ""),
                new TypeToken<List<EnterprisePrecisionMarketingClickDetailsInfo>>() {
                });
    }

    /** 企业：新建智能推广时可选的职位列表 */
    public List<EnterpriseAnewIntelliGenprotpromotionInfo> getSmartPromotionList() {
        return list(post("ID-R9029"), new TypeToken<List<EnterpriseAnewIntelliGenprotpromotionInfo>>() {
        });
    }

    /** 企业：新建智能推广（id 推广，地址标签，职位，出价，每日预算，stype 推广类型） */
    public CommonJsonResult createSmartPromotion(String id, String addressId, String positionId, String bidPrice,
                                                 String dailyBudget, String stype) {
        return post("ID-R9030", "id", id, "areatag", addressId, "jid", positionId, "price", bidPrice,
                "budget", dailyBudget, "stype", stype);
    }

    /** 企业：新建置顶推广时可选的职位列表 */
    public List<EnterpriseNewCreateTopPromotionInfo> getTopPromotionList2() {
        return list(post("ID-R9031"), new TypeToken<List<EnterpriseNewCreateTopPromotionInfo>>() {
        });
    }

    /** 企业：置顶推广详情（content 为 EnterprisePrecisionDetailsInfo 对象） */
    public EnterprisePrecisionDetailsInfo fetchEnterprisePrecisionDetails(String id) {
        return one(post("ID-R9032", "id", id), EnterprisePrecisionDetailsInfo.class);
    }

    /** 企业：置顶推广关闭信息 */
    public List<EnterpriseTopPrcisionCloseInfo> getTopPrecisionCloseInfo(String id) {
        return list(post("ID-R9033", "id", id), new TypeToken<List<EnterpriseTopPrcisionCloseInfo>>() {
        });
    }

    /** 企业：关闭置顶推广 */
    public CommonJsonResult closeTopPromotion(String id) {
        return post("ID-R9034", "id", id);
    }

    /** 企业：置顶推广列表 */
    public List<EnterpriseTopPromotionListInfo> getTopPromotionList() {
        return list(post("ID-R9036"), new TypeToken<List<EnterpriseTopPromotionListInfo>>() {
        });
    }

    /** 企业：置顶推广的价格列表（天数、原价、实价、折扣） */
    public List<EnterpriseToppromotionPriceListInfo> getTopPromotionPrices() {
        return list(post("ID-R9037"), new TypeToken<List<EnterpriseToppromotionPriceListInfo>>() {
        });
    }

    /** 企业：购买置顶推广，从推广账户余额扣款（id 为职位，priceid 为所选价格；msg 为订单号，失败为提示） */
    public CommonJsonResult buyTopPromotion(String id, String priceId) {
        return post("ID-R9038", "id", id, "priceid", priceId);
    }

    /** 微信支付：按订单号取调起微信支付的参数（content 为 appid、partnerid、prepayid、noncestr、timestamp、package、sign） */
    public CommonJsonResult getWxPayParams(String orderNumber) {
        return post("ID-R9035", "orderNumber", orderNumber);
    }
}
