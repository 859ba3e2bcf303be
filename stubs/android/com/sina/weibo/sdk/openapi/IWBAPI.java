// Plain stand-in for the Weibo SDK's com.sina.weibo.sdk.openapi.IWBAPI: the member the app calls (see WBAPIFactory).
package com.sina.weibo.sdk.openapi;

import android.app.Activity;

import com.sina.weibo.sdk.auth.WbAuthListener;

public interface IWBAPI {

    void authorize(Activity activity, WbAuthListener listener);
}
