// Plain stand-in for the QQ SDK's com.tencent.tauth.Tencent (QQ sign-in): no QQ app here; login() answers at once with the openid set by setStandInOpenId(...), or a cancel when none is set.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    // 替身的设置：登录授权时答的 QQ openid，null 为用户取消
    private static String standInOpenId = null;

    /** 替身专用：设定之后 login() 答的 openid（测试或启动命令调用），null 即答取消 */
    public static void setStandInOpenId(String openId) {
        standInOpenId = openId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** QQ 登录授权：答 {"openid":...,"access_token":...}，未设定 openid 时答取消 */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (standInOpenId == null) {
            listener.onCancel();
            return 0;
        }
        try {
            listener.onComplete(new JSONObject().put("openid", standInOpenId).put("access_token", "standin-" + standInOpenId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }
}
