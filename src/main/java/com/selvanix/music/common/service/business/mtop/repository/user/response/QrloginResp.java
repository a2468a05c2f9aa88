/*
 * Outcome of a QR login check: an int status and message, plus user id and token.
 */
package com.selvanix.music.common.service.business.mtop.repository.user.response;

import java.io.Serializable;

public class QrloginResp implements Serializable {
    public int code;
    public String message;
    public long userId;
    public String loginFrom; // xiami_tv，
    public String accessToken; //此ATK直接登录
}
