package com.selvanix.basic.webservice;

import com.selvanix.flow.taskqueue.TaskIdentity;

import java.util.List;
import java.util.Map;

/**
 *  请求回调
 *
 * @param <T>
 */
public interface XiaMiAPIRequestCallBack<T> {
    /**
     * 重定向
     * @param taskIdentity
     * @param nextLocation
     */
    void inUIThreadConnectionRedirect(TaskIdentity taskIdentity, String nextLocation);

    /**
     * 连接服务器结束
     * @param taskIdentity
     * @param response
     * @return
     */
    boolean inUIThreadConnectionEnd(TaskIdentity taskIdentity, XiaMiAPIResponse<T> response);

    /**
     * 检查响应头是不是错的
     * @param taskIdentity
     * @param headers
     * @return
     */
    boolean inBackgroundIsConnectionHeadsError(TaskIdentity taskIdentity, Map<String, List<String>> headers);
}
