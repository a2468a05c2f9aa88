/*
 * Resolves an IShareProxyService by name, falling back to an implementation whose share does
 * nothing.
 */
package com.selvanix.music.common.service.commoninterface.utils;

import com.selvanix.music.common.service.commoninterface.IShareProxyService;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;
import com.selvanix.music.shareservice.ShareCommonInfo;

public class ShareProxyServiceUtil {
    public static IShareProxyService getService() {
        return BaseServiceUtil.innerGetService("IShareProxyServiceProxy", "IShareProxyService", new AbsShareProxyService());
    }

    public static class AbsShareProxyService implements IShareProxyService {


        /**
         * The activity and share info are ignored, so no share is started while the fallback is in
         * use.
         */
        @Override
        public void share(XiamiUiBaseActivity uiBaseActivity, ShareCommonInfo shareCommonInfo) {

        }
    }
}
