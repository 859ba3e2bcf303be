// Plain stand-in for the Tencent TRTC SDK's com.tencent.trtc.TRTCCloudListener: the callbacks a TRTCCloud makes; each does nothing unless overridden.
package com.tencent.trtc;

public abstract class TRTCCloudListener {

    /** 进房结果：大于 0 为进房耗时（毫秒），小于 0 为错误码 */
    public void onEnterRoom(long result) {
    }

    /** 离开房间 */
    public void onExitRoom(int reason) {
    }

    /** 远端用户是否有视频画面 */
    public void onUserVideoAvailable(String userId, boolean available) {
    }
}
