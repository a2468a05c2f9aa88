/*
 * Response with a single string; @JSONField binds the fastjson key infoStr to it explicitly.
 */
package com.selvanix.music.common.service.business.mtop.repository.user.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 支付宝登录信息响应.
 */
public class GetAlipayInfoStrResp implements Serializable {

  @JSONField(name = "infoStr")
  public String infoStr;

}
