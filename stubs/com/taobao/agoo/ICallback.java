// Stand-in for the push SDK's result callback (alias set/remove).
package com.taobao.agoo;

public abstract class ICallback {
    public abstract void onSuccess();

    public abstract void onFailure(String errorCode, String errorMsg);
}
