/*
 * Resolves an IPowerMsgService under IPowerMsgServiceProxy, or supplies a fallback whose methods
 * are all empty.
 */
package com.selvanix.music.common.service.commoninterface.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.tao.powermsg.common.IPowerMsgCallback;
import com.taobao.tao.powermsg.common.IPowerMsgDispatcher;
import com.taobao.tao.powermsg.common.PowerMessage;
import com.selvanix.music.common.service.commoninterface.IPowerMsgService;

public class PowerMsgServiceUtil {
    public static IPowerMsgService getService() {
        return BaseServiceUtil.innerGetService("IPowerMsgServiceProxy", "IPowerMsgService", new AbsPowerMsgService());
    }

    /**
     * None of the fallback's five methods forwards anything or calls a supplied IPowerMsgCallback,
     * so sends, requests and subscription changes are dropped and callers relying on a callback
     * never hear back.
     */
    public static class AbsPowerMsgService implements IPowerMsgService {
        @Override
        public void sendPowerMsg(int role, @NonNull PowerMessage msg, @Nullable IPowerMsgCallback callback) {

        }

        @Override
        public void sendRequest(int role, @NonNull String func, int identity, int clientId, int version, @Nullable IPowerMsgCallback callback) {

        }

        @Override
        public void unSubscribePowerMsgService(int clientId, @NonNull String topic, String key, @Nullable IPowerMsgCallback callback) {

        }

        @Override
        public void subscribePowerMsgService(int clientId, @NonNull String topic, String key, @Nullable IPowerMsgCallback callback) {

        }

        /**
         * The dispatcher is not kept, so nothing is ever delivered to it for the given appId.
         */
        @Override
        public void registerPowerMsgDispatcher(int appId, IPowerMsgDispatcher dispatcher) {

        }
    }
}
