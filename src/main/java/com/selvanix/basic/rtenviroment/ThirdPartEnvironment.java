package com.selvanix.basic.rtenviroment;

/**
 * 第三方平台授权、分享环境
 *
 */
public interface ThirdPartEnvironment {

	/**
	 * 微信AppId
	 * @return
	 */
	String getWeixinApiId();

	/**
	 * 钉钉AppId
	 * @return
	 */
	String getDingTalkAppId();

	/**
	 * 腾讯API id
	 * @return
	 */
	String getTencentApiId();

	/**
	 * 微信朋友圈支持信息
	 * @return
	 */
	int getWXTimeLineSupportVersion();

	/**
	 * 获取腾讯微博授权范围
	 * @return
	 */
	String getTencentScope();

	/**
	 * 获取新浪微博授权范围
	 * @return
	 */
	String getWeiboScope();

	/**
	 * 获取新浪微博授权回调地址
	 * @return
	 */
	String getWeiboRedirectUrl();

	/**
	 * 获取新浪微博授权AppKey
	 * @return
	 */
	String getSinaAppKey();

	/**
	 * 获取LW秘钥
	 * @return
	 */
	String getLWSecrect();

    /**
     * 获取LW Id
     * @return
     */
    String getLWApiId();

	/**
	 * 陌陌 AppKey
	 * @return 
	 */
	String getMomoAppKey();

	/**
	 * 支付宝APP id
	 * @return
	 */
	String getAlipayAppId();

	/**
	 * 新浪微博SSO授权对应的requestCode
	 * @return
	 */
	int getSinaWeiboAuthActivityCode();
}
