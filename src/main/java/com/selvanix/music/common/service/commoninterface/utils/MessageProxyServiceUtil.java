/*
 * Gives callers an IMessageProxyService resolved under IMessageProxy, or a do-nothing fallback
 * when none resolves.
 */
package com.selvanix.music.common.service.commoninterface.utils;

import com.selvanix.music.common.service.commoninterface.IMessageProxyService;

public class MessageProxyServiceUtil {
    public static IMessageProxyService getService() {
        // A new fallback object is built on every call, even when the resolved service is returned
        // instead.
        return BaseServiceUtil.innerGetService("IMessageProxy", "IMessageProxyService", new AbsMessageProxyService());
    }

    /**
     * The fallback reports zero messages and ignores both refresh calls.
     */
    public static class AbsMessageProxyService implements IMessageProxyService {

        @Override
        public int getMessageCount() {
            return 0;
        }

        @Override
        public void refreshMessageCount(Integer count) {

        }

        @Override
        public void refreshAll() {

        }
    }
}
