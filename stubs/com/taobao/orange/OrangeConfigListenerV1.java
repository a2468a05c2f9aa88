// Stand-in for the remote config SDK (orange): told when a namespace's values change.
package com.taobao.orange;

public interface OrangeConfigListenerV1 {
    void onConfigUpdate(String namespace, boolean isFromCache);
}
