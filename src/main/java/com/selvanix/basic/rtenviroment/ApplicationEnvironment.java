package com.selvanix.basic.rtenviroment;

import android.util.Pair;

import com.selvanix.basic.aouth.AuthToken;
import com.selvanix.music.rtenviroment.CoreEnviroment;

/**
 * 应用环境信息，和业务有关（第三方登录）
 *
 */

public interface ApplicationEnvironment extends CoreEnviroment{

	/**
	 * 应用名称
	 * 
	 * @return
	 */
	String getApplicationName();

	/**
	 * 保存用户登录AuthToken
	 *
	 * @param authToken
	 */
	void saveAuthToken(AuthToken authToken);

	/**
	 * 获取服务器端API版本号
	 * 
	 * @return
	 */
	String getAPIVersion();

	String getAlipayPublicKey();

	/**
	 * 应用版本号(版本信息包含版本号 + 有没有自动升级等等)
	 *
	 * @return
	 */

	String getAPPVersionInfo();

	/**
	 * 应用版本号
	 *
	 * @return
	 */
	String getAppVersionForAPI();

	/**
	 * device_id_2 请求参数，由当前服务器下发
	 * 
	 * @return device_id_2
	 */
	String getDeviceId_2();

	/**
	 * gps信息，包含经纬度
	 * 
	 * @return Pair(longitude, latitude)
	 */
	Pair<Double, Double> getGpsData();

	/**
	 * 获取用户登录认证token
	 * 
	 * @return
	 */
	AuthToken getAuthToken();

	/**
	 * 获取应用当前使用的语言
	 * 
	 * @return
	 */

	String getLanguage();

	/**
	 * 获取当前应用程序使用的渠道
	 * 
	 * @return
	 */

	String getChannelName();

	/**
	 * 获取平台ID，用户登录
	 * @return
	 */
	int getPlatformID();

}
