// Stand-in for the long-connection message SDK's dispatcher of received messages.
package com.taobao.tao.powermsg.common;

public interface IPowerMsgDispatcher {
    void onDispatch(PowerMessage message);

    void onError(int code, Object context);
}
