// Stand-in for the push SDK's register callback.
package com.taobao.agoo;

public abstract class IRegister extends ICallback {
    public void onSuccess() {
    }

    public abstract void onSuccess(String deviceToken);
}
