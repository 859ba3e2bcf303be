package app;

import com.quanolin.zpy.model.PersonInfo;

/**
 * 当前会话：登录用户、站点与定位，以及各页面之间的广播动作
 */
public class AppSession {

    /** 服务器地址，所有请求由它拼成 */
    public static String baseUrl = "http://app.jobsite.example";

    // 登录用户
    public static String currentUser = null;// 会话令牌（ctoken），未登录为 null
    public static int userType = 0;// 1 求职者 2 企业
    public static String userId = null;
    public static String phone = "";
    public static String companyName = "";
    public static String pName = "";
    public static String pPassword = "";
    public static PersonInfo userInfo = null;

    // 第三方登录
    public static String openId = "";
    public static String unionId = "";
    public static String nickname = "";
    public static String headImageUrl = "";
    public static String thirdPartyId = "";

    // 推送与视频
    public static String cid = "";
    public static String sign = "";
    public static String userSig = "";
    public static String isEnable = "";

    // 站点与定位
    public static String cityId = "";
    public static String cityName = "";
    public static String currentCity = "";
    public static String currentCityId = "";
    public static String defaultCity = "";
    public static String savedCityId = "";
    public static String savedCityName = "";
    public static String savedWorkAddress = "";
    public static String savedWorkAddressId = "";
    public static String currentLocation = null;
    public static String currentAddress = "";
    public static String currentPlace = "";
    public static String intentionPosition = "";
    public static String jobIntention = null;

    // 客服电话
    public static String servicePhone = "";
    public static String jobseekerPhone = "";
    public static String enterprisePhone = "";

    // 消息时间
    public static String currentTime = "";
    public static String messageTime = "";
    public static String positionTime = "";

    // 版本更新
    public static int currentVersionCode = 0;
    public static int serverVersionCode = 0;
    public static String downloadUrl = "";

    // 广播动作
    public static final String loginAction = "com.quanolin.zpy.login";
    public static final String logoutAction = "com.quanolin.zpy.logout";
    public static final String downloadAction = "com.quanolin.zpy.download";
    public static final String stateAction = "com.quanolin.zpy.state";
    public static final String refreshAction = "com.quanolin.zpy.refresh";
    public static final String reloadAction = "com.quanolin.zpy.reload";
    public static final String closeAction = "com.quanolin.zpy.close";
    public static final String interviewAction = "com.quanolin.zpy.interview";
    public static final String resumeCollectAction = "com.quanolin.zpy.resume_collect";
    public static final String broadcastAction = "com.quanolin.zpy.chat_enterprise";
    public static final String chatRefreshAction = "com.quanolin.zpy.chat_jobseeker";
    public static final String hangupSendAction = "com.quanolin.zpy.hangup_send";
    public static final String hangupReceiveAction = "com.quanolin.zpy.hangup_receive";
    public static final String actionFinish = "com.quanolin.zpy.finish";
    public static final String actionFavoriteAdded = "com.quanolin.zpy.favorite_added";
    public static final String actionFavoriteClosed = "com.quanolin.zpy.favorite_closed";
    public static final String ACTION_REFRESH = "com.quanolin.zpy.audit_refresh";
    public static final String REFRESH_ACTION = "com.quanolin.zpy.audit_refresh";
    public static final String ACTION_UPDATE = "com.quanolin.zpy.update";
    public static final String ACTION_TOP_REFRESH = "com.quanolin.zpy.top_refresh";
    public static final String ACTION_INTELLI_REFRESH = "com.quanolin.zpy.intelli_refresh";
    public static final String ACTION_PICTURE_UPLOADED = "com.quanolin.zpy.picture_uploaded";
    public static final String ACTION_RESUME_CLOSED = "com.quanolin.zpy.resume_closed";
    public static final String ACTION_FAVORITE_CHANGED = "com.quanolin.zpy.favorite_changed";
    public static final String BROADCAST_ACTION = "com.quanolin.zpy.broadcast";
}
