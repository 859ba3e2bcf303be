// Plain stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.Oauth2AccessToken: the signed-in user's uid.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    private final String uid;

    public Oauth2AccessToken(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
