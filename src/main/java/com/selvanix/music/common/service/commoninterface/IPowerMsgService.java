/*
 * Declares a messaging service built on the PowerMsg types. sendRequest takes a message type, a
 * target and two int arguments, and sendPowerMsg takes a prebuilt PowerMessage. Both report
 * through an optional IPowerMsgCallback. Subscriptions are keyed by service id, key and resource
 * id.
 */
package com.selvanix.music.common.service.commoninterface;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.tao.powermsg.common.IPowerMsgCallback;
import com.taobao.tao.powermsg.common.IPowerMsgDispatcher;
import com.taobao.tao.powermsg.common.PowerMessage;

public interface IPowerMsgService {
    String SERVICE_NAME = "IPowerMsgService";
    String PROXY_NAME = "IPowerMsgServiceProxy";

    /**
     *
     * @param target 指定目标进程CompID（数字）
     * @param type: 消息对象类型,对应IDispatcher的type
     * @param methodInt: SupportProcess中定义的，可直接对应到IDispatcher的method
     * @param arg1: 消息对象的数据Int1
     * @param arg2: 消息对象的数据Int2
     * @param callback:回调，用于Response
     */
    void sendRequest(int type,@NonNull String target,int methodInt,int arg1,int arg2,@Nullable IPowerMsgCallback callback);

    /**
     * @param powerMessage 消息对象
     * @param callback 回调
     */
    void sendPowerMsg(int method,@NonNull PowerMessage powerMessage,@Nullable IPowerMsgCallback callback);

    /**
     * unSubscribePowerMsgService takes the same svcId, key and resid triple, so match those values
     * to the subscription they end.
     */
    void subscribePowerMsgService(int svcId,@NonNull String key,String resid, @Nullable IPowerMsgCallback callback);

    void unSubscribePowerMsgService(int svcId,@NonNull String key,String resid, @Nullable IPowerMsgCallback callback);

    /**
     * The type here is the value that sendRequest's doc ties to the dispatcher type.
     */
    void registerPowerMsgDispatcher(int type,IPowerMsgDispatcher Dispatcher);
}
