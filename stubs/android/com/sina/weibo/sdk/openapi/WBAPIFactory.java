// Plain stand-in for the Weibo SDK's com.sina.weibo.sdk.openapi.WBAPIFactory (Weibo sign-in). The served SDK
// (io.github.sinaweibosdk:core) loads an Android-only native library and signs in to Weibo's servers at
// registration, so it cannot run here: authorize() answers at once with the uid set by setStandInUid(...),
// or a cancel when none is set.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

public class WBAPIFactory {

    // 替身的设置：登录授权时答的微博 uid，null 为用户取消
    private static String standInUid = null;

    /** 替身专用：设定之后 authorize() 答的 uid（测试或启动命令调用），null 即答取消 */
    public static void setStandInUid(String uid) {
        standInUid = uid;
    }

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            @Override
            public void authorize(Activity activity, WbAuthListener listener) {
                if (standInUid == null) {
                    listener.onCancel();
                } else {
                    listener.onComplete(new Oauth2AccessToken(standInUid));
                }
            }
        };
    }
}
