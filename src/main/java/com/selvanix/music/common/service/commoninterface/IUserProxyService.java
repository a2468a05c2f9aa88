/*
 * Declares user account access: login and verification state, profile fields, and login or logout
 * flows that take a LoginExtraInfo.
 */
package com.selvanix.music.common.service.commoninterface;

import android.content.Context;

public interface IUserProxyService {
    String SERVICE_NAME = "IUserProxyService";
    String PROXY_NAME = "IUserProxyServiceProxy";

    /**
     * Options for navigateToLogin and goLogout. mErrorToast is a boxed Boolean, so it can be left
     * null.
     */
    class LoginExtraInfo {
        public boolean mForce;
        public Boolean mErrorToast;
        public Runnable mSuccessRunnable;
    }

    boolean isLogin();

    boolean isUserVerify();

    void verifyUser();

    boolean needVerifyUser();

    long getUserId();

    String getNickName();

    String getUserAvatarUrl();

    int getUserVisits();

    void navigateToLogin(Context context,LoginExtraInfo loginExtraInfo);

    void goLogout(LoginExtraInfo loginExtraInfo);
}
