// Stand-in for the QQ open SDK (tauth): the result listener of a share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object o);

    void onError(UiError uiError);

    void onCancel();
}
