/*
 * Callback that receives the task identity and the result when a bind auth finishes.
 */
package com.selvanix.basic.aouth.bind;

import com.selvanix.flow.taskqueue.TaskIdentity;

public interface BindAuthCallBack {

    public void bindEnd(TaskIdentity taskIdentity, BindAuthResult result);

}
