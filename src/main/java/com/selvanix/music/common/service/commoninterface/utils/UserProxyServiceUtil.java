/*
 * Resolves an IUserProxyService under IUserProxyServiceProxy, or a fallback that describes a
 * logged-out, unverified user.
 */
package com.selvanix.music.common.service.commoninterface.utils;

import android.content.Context;

import com.selvanix.music.common.service.commoninterface.IUserProxyService;

public class UserProxyServiceUtil {
    public static IUserProxyService getService() {
        return BaseServiceUtil.innerGetService("IUserProxyServiceProxy", "IUserProxyService", new AbsUserProxyService());
    }

    /**
     * In the fallback, isLogin is false, the user id is 0, the avatar URL and nickname are null,
     * and visits are 0.
     */
    public static class AbsUserProxyService implements IUserProxyService {


        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public long getUserId() {
            return 0;
        }

        @Override
        public String getUserAvatarUrl() {
            return null;
        }

        @Override
        public String getNickName() {
            return null;
        }

        @Override
        public int getUserVisits() {
            return 0;
        }

        /**
         * Neither navigateToLogin nor goLogout opens any page or reads loginExtraInfo.
         */
        @Override
        public void navigateToLogin(Context context, LoginExtraInfo loginExtraInfo) {

        }

        @Override
        public void goLogout(LoginExtraInfo loginExtraInfo) {

        }

        @Override
        public boolean isUserVerify() {
            return false;
        }

        @Override
        public void verifyUser() {

        }

        /**
         * Unlike the other checks this returns true, while isUserVerify returns false and
         * verifyUser does nothing, so the fallback reports verification as required yet never
         * completes it.
         */
        @Override
        public boolean needVerifyUser() { return true; }

    }
}
