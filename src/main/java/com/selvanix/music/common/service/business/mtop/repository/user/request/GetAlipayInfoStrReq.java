package com.selvanix.music.common.service.business.mtop.repository.user.request;

import java.io.Serializable;

/**
 * 获取支付宝登陆信息请求.
 */
public class GetAlipayInfoStrReq implements Serializable {

}
