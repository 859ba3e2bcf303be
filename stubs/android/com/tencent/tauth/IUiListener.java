// Plain stand-in for the QQ SDK's com.tencent.tauth.IUiListener: the sign-in answer (the members the stand-in calls).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onCancel();
}
