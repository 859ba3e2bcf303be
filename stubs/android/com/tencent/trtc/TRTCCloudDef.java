// Plain stand-in for the Tencent TRTC SDK's com.tencent.trtc.TRTCCloudDef: the parameter classes and constants the app uses.
package com.tencent.trtc;

public class TRTCCloudDef {

    // 应用场景
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;

    // 角色
    public static final int TRTCRoleAnchor = 20;

    // 音频路由
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;

    // 音质
    public static final int TRTC_AUDIO_QUALITY_SPEECH = 1;

    /** 进房参数 */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String privateMapKey;
        public String businessInfo;
        public int role = TRTCRoleAnchor;

        public TRTCParams(int sdkAppId, String userId, String userSig, int roomId,
                          String privateMapKey, String businessInfo) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
            this.roomId = roomId;
            this.privateMapKey = privateMapKey;
            this.businessInfo = businessInfo;
        }
    }

    /** 视频编码参数 */
    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
        public boolean enableAdjustRes;
    }
}
