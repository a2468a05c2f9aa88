/*
 * Reply to a QR code request; its lgToken is the value QrloginReq carries.
 */
package com.selvanix.music.common.service.business.mtop.repository.user.response;

import java.io.Serializable;

/**
 * @Description： 扫码登陆二维码
 */

public class GenerateQrcodeResp implements Serializable {
    public String url; //返回url信息
    public String lgToken; //此ID用来请求二维码状态数据
}
