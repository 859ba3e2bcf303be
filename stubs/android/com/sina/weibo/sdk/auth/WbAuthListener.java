// Plain stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.WbAuthListener: the sign-in answer (the members the stand-in calls).
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {

    void onComplete(Oauth2AccessToken token);

    void onCancel();
}
