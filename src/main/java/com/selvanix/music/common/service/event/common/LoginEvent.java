/*
 * Login event with two public enum fields, a login state and an account type. Both stay null until
 * the sender assigns them.
 */
package com.selvanix.music.common.service.event.common;

import com.selvanix.music.eventcenter.IEvent;

public class LoginEvent implements IEvent {

    public static enum LoginState {
        AUTO,
        LOGIN,
        LOGOUT
    }

    public enum LoginAccountType {
        UNKNOWN,
        EMAIL,
        TAOBAO,
        WEIBO,
        QQ,
        PHONE,
        WECHAT,
        ALIPAY,
        SMS,
        YOUKU
    }

    public LoginState mLoginState;
    public LoginAccountType mLoginAccountType;
}
