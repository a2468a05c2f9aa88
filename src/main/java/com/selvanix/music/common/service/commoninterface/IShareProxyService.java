/*
 * Declares one share call that takes the host XiamiUiBaseActivity and a ShareCommonInfo payload.
 */
package com.selvanix.music.common.service.commoninterface;

import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;
import com.selvanix.music.shareservice.ShareCommonInfo;

public interface IShareProxyService {
    String SERVICE_NAME = "IShareProxyService";
    String PROXY_NAME = "IShareProxyServiceProxy";

    void share(XiamiUiBaseActivity activity, ShareCommonInfo shareCommonInfo);
}
