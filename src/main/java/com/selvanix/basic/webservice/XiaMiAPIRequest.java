/*
 * Builds the query URL for one API call. The constructor fills dataParams, an insertion-ordered
 * map, with common parameters taken from the application environment; callers then add business
 * parameters and set the URL, token policy and flags. For in-house APIs, caluFullURL copies the
 * parameters, adds a signature over the sorted signable ones and the access token allowed by the
 * token policy, and encodes them with QueryStringBuilder. Other APIs get a plain URL-encoded
 * query. getApiFullURL caches the result, so parameter changes made after the first computation
 * are not reflected.
 */
package com.selvanix.basic.webservice;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Pair;

import com.ut.device.UTDevice;
import com.selvanix.basic.aouth.AuthToken;
import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.core.network.NetworkStateMonitor;
import com.selvanix.core.network.QueryStringBuilder;
import com.selvanix.core.network.http.PostStreamEntity;
import com.selvanix.music.analytics.TrackerManager;
import com.selvanix.music.config.AppConfig;
import com.selvanix.music.util.EncodingConfig;
import com.selvanix.music.util.RequestSigner;
import com.selvanix.music.util.ScreenUtil;
import com.selvanix.music.util.StringUtils;
import com.selvanix.music.util.TimeUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * 虾米API Request
 *
 */
public class XiaMiAPIRequest implements Serializable {

	private static final long serialVersionUID = -439476282014493612L;

	/**
	 * 不使用accessToken
	 */
	public static final int NO_ACCESS_TOKEN = 1;

	/**
	 * 会话有效，取登录时的token，不一定是最新的
	 */
	public static final int FOCUS_ACCESS_TOKEN = 2;

	/**
	 * 如果有的话就加上
	 */
	public static final int ADD_ACCESS_TOKEN_IF_HAS = 0;

	/**
	 * 指定使用的Token策略
	 */
	private int accessTokenState = 0;

	/**
	 * 是否从post url上剥离参数
	 */
	private boolean stripParamFromPostUrl = true;

	/**
	 * API名字
	 */
	private String apiName;

	/**
	 * API版本
	 */
	private String version;

	/**
	 * 业务参数
	 */
	private LinkedHashMap<String, RequestParam> dataParams = new LinkedHashMap<String, RequestParam>();

	/**
	 * API地址
	 */
	private String apiURL;

	/**
	 * post params
	 */
	private PostStreamEntity postStreamEntity;
	

	/**
	 * 是否需要签名
	 */
	private boolean needSig = true;

	/**
	 * 是否是xm内部的api
	 */
	private boolean xiamiAPI = true;

	/**
	 * Holds the result of caluFullURL. setApiFullURL sets it directly, getApiFullURL fills it
	 * lazily, and it is not cleared when parameters change.
	 */
	private String apiFullURL;

	public void setApiFullURL(String apiFullURL) {
		this.apiFullURL = apiFullURL;
	}

	public boolean isStripParamFromPostUrl() {
		return stripParamFromPostUrl;
	}

	public void setStripParamFromPostUrl(boolean stripParamFromPostUrl) {
		this.stripParamFromPostUrl = stripParamFromPostUrl;
	}

	public String getApiURL() {
		return apiURL;
	}

    public PostStreamEntity getPostStreamEntity() {
        return postStreamEntity;
    }

    public void setPostStreamEntity(PostStreamEntity postStreamEntity) {
        this.postStreamEntity = postStreamEntity;
    }

	/**
	 * Signing is on by default.
	 */
	public XiaMiAPIRequest() {
		this(true);
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public XiaMiAPIRequest(boolean needSig) {
		this.needSig = needSig;
		// setVersion later keeps this field and the v parameter in step.
		version = BasicEnvironment.appEnvironment.getAPIVersion();
		// 初始默认值
		apiURL = AppConfig.apiUrl;

		// Parameters go into dataParams in this order, and caluFullURL emits them in the same
		// order. Re-adding a key replaces its value but keeps its original position, as
		// LinkedHashMap does.
		addParam("api_key", BasicEnvironment.appEnvironment.getAPIKey());
		addParam("call_id", TimeUtil.currentTimeWithOffset());
		// 版本信息
		addParam("av", BasicEnvironment.appEnvironment.getAPPVersionInfo());
		addParam("v", version);
		addParam("app_v", BasicEnvironment.appEnvironment.getAppVersionForAPI());
		// 系统版本: SDK_INT_RELEASE
		addParam("os_v", Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE);
		addParam("ch", BasicEnvironment.appEnvironment.getChannelName());
		NetworkStateMonitor.NetWorkType netWorkType = NetworkStateMonitor.getInstance().getNetWorkType();
		// Maps the network type to a numeric code: none or unknown gives 0, Wi-Fi 1, 2G 2, 3G 3,
		// 4G 4 and WAP 5. Any other type also gives 0.
		switch (netWorkType) {
		case UN_KNOW:
		case NONE:
			addParam("network", 0);
			break;
		case WIFI:
			addParam("network", 1);
			break;
		case _2G:
			addParam("network", 2);
			break;
		case _3G:
			addParam("network", 3);
			break;
		case _4G:
			addParam("network", 4);
			break;
		case _WAP:
			addParam("network", 5);
			break;
		default:
			addParam("network", 0);
			break;
		}
		addParam("device_id", BasicEnvironment.appEnvironment.getDeviceId_2());
		addParam("platform_id", BasicEnvironment.appEnvironment.getPlatformID());
		Pair<Double, Double> pair = BasicEnvironment.appEnvironment.getGpsData();
		if (pair != null) {
			// The pair's second element is sent before its first, e.g. first 120.1 and second 30.2
			// give "30.2,120.1".
			addParam("gps", pair.second + "," + pair.first);
		}
		addParam("lg", BasicEnvironment.appEnvironment.getLanguage());
		addParam("utdid", UTDevice.getUtdid(BasicEnvironment.context));
		// Sent as available height times screen width, e.g. "1794*1080".
		addParam("resolution", ScreenUtil.getAvailableHeight() + "*" + ScreenUtil.getScreenWidth());
	}

	/**
	 * if this request need send to our server, return true
	 * 
	 * @return
	 */
	public boolean isXiamiAPI() {
		return xiamiAPI;
	}

	public void setXiamiAPI(boolean xiamiAPI) {
		this.xiamiAPI = xiamiAPI;
	}

	/**
	 * 计算签名后完整的API路径
	 * 
	 * @return
	 * @throws SignatureFailException
	 */
	public String caluFullURL() throws SignatureFailException {
		String url = null;
		// The method works on a copy, so the signature and token entries are never added to
		// dataParams itself.
		LinkedHashMap<String, RequestParam> map = new LinkedHashMap<String, RequestParam>();
		map.putAll(dataParams);
		if (isXiamiAPI()) {
			if (needSig) {
				// The signature is computed before access_token is added, so the token never takes
				// part in it. An empty signature is reported as an event and ends the call with
				// SignatureFailException.
				String sigValue = getSignedParam(map);
				if (StringUtils.isEmpty(sigValue)) {
					TrackerManager.Ext.commitEvent("core_miss_signature", new Properties());
					throw new SignatureFailException();
				}
				map.put("api_sig", new RequestParam("api_sig", sigValue, false));
			}
			AuthToken token = BasicEnvironment.appEnvironment.getAuthToken();
			// The token is added under ADD_ACCESS_TOKEN_IF_HAS and FOCUS_ACCESS_TOKEN whenever one
			// exists, and only NO_ACCESS_TOKEN leaves it out. Its validity is not checked here;
			// checkToken does that.
			if (accessTokenState != NO_ACCESS_TOKEN && token != null) {
				map.put("access_token", new RequestParam("access_token", token.getAccessToken(), false));
			}
			url = apiURL + "?" + QueryStringBuilder.buildQueryString(map.values(), EncodingConfig.DEFAULT_CHARSET.name(),null);
		} else {
			// External APIs get every parameter URL-encoded by hand in map order, with no
			// signature or token. A null entry gives "key=" with an empty value.
			StringBuilder sb = new StringBuilder();
			Iterator<Map.Entry<String, RequestParam>> it = map.entrySet().iterator();
			Map.Entry<String, RequestParam> entry;
			while (it.hasNext()) {
				entry = it.next();
				try {
					if (entry.getValue() != null) {
						// The value is turned into a string by concatenation, so a null value is
						// sent as "null".
						String encodeValue = URLEncoder.encode("" + entry.getValue().getValue(), EncodingConfig.DEFAULT_CHARSET.name());
						sb.append(entry.getKey()).append("=").append(encodeValue);
					} else {
						sb.append(entry.getKey()).append("=").append("");
					}
				} catch (UnsupportedEncodingException e) {
					LogTrack.warning(e.getMessage());
				}
				if (it.hasNext()) {
					sb.append("&");
				}
			}
			url = apiURL + "?" + sb.toString();
		}
		return url;
	}

	/**
	 * Computes the URL once and reuses the cached string while it is non-empty.
	 */
	public String getApiFullURL() throws SignatureFailException {
		if (StringUtils.isEmpty(apiFullURL)) {
			apiFullURL = caluFullURL();
		}
		return apiFullURL;
	}

	/**
	 * check token is valid
	 * 
	 * @return if accessTokenState = ADD_ACCESS_TOKEN_IF_HAS return 1; if
	 *         accessTokenState = FOCUS_ACCESS_TOKEN: return -1 :if token is
	 *         not valid return 1: if token is valid return 0: if user not login
	 */
	public int checkToken() {
		int status = 1;
		AuthToken token = BasicEnvironment.appEnvironment.getAuthToken();
		if (accessTokenState == FOCUS_ACCESS_TOKEN) {
			if (token == null) {
				status = 0;
			} else if (!token.isSessionValid()) {
				status = -1;
			}
		}
		return status;
	}

	public void setApiURL(String apiURL) {
		this.apiURL = apiURL;
	}

	public String getApiName() {
		return apiName;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
		// Also rewrites the v parameter. Because v already exists from the constructor, it keeps
		// its earlier position.
		addParam("v", version);
	}

	public int getAccessTokenState() {
		return accessTokenState;
	}

	public void setAccessTokenState(int accessTokenState) {
		this.accessTokenState = accessTokenState;
	}

	/**
	 * Returns the live map, so changes made by the caller affect this request.
	 */
	public HashMap<String, RequestParam> getDataParams() {
		return dataParams;
	}

	/**
	 * Replaces the map wholesale, which drops the constructor's common parameters unless the new
	 * map contains them.
	 */
	public void setDataParams(LinkedHashMap<String, RequestParam> dataParams) {
		this.dataParams = dataParams;
	}

	/**
	 * 计算业务参数的签名(sig)
	 * 
	 * @param params
	 *            业务参数
	 * @return 签名
	 */
	String getSignedParam(HashMap<String, RequestParam> params) {
		// Sorts keys ascending by String.compareTo. The comparator never returns 0, so the tree
		// treats no two keys as equal; the keys are already distinct because they come from a map.
		Map<String, RequestParam> sortedParams = new TreeMap<>(new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return compareKeys(lhs, rhs);
			}

			public int compareKeys(String lhs, String rhs) {
				return lhs.compareTo(rhs) >= 0 ? 1 : -1;
			}
		});
		sortedParams.putAll(params);
		Iterator<Map.Entry<String, RequestParam>> it = sortedParams.entrySet().iterator();
		Map.Entry<String, RequestParam> entry;
		RequestParam param;
		StringBuilder sortedSb = new StringBuilder();
		while (it.hasNext()) {
			entry = it.next();
			param = entry.getValue();
			// Only parameters whose isEncoded is true are included, each as the key followed by
			// its value, with no separators between pairs.
			if (param.isEncoded()) {// 只拿参与签名的
				Object obj = param.getValue();
				// A List value is read as pairs and adds the key followed by each pair's second
				// element, joined by commas. For example, key tags with [(a,x),(b,y)] gives
				// "tagsx,y".
				if (obj instanceof List) {
					@SuppressWarnings("unchecked")
					List<Pair<String, String>> l = (List<Pair<String, String>>) obj;
					sortedSb.append(entry.getKey());
					for (int i = 0, size = l.size(); i < size; i++) {
						sortedSb.append(l.get(i).second);
						if (i < size - 1) {
							sortedSb.append(",");
						}
					}
				} else {
					sortedSb.append(entry.getKey() + param.getValue());
				}
			}
		}
		// Signs only the concatenated string, e.g. a=1 and b=2 give "a1b2".
		return RequestSigner.sign(sortedSb.toString());
	}

	/**
	 * 添加业务参数
	 * 
	 * @param param
	 */
	public void addDataParams(RequestParam param) {
		// Recreates the map if setDataParams was given null.
		if (dataParams == null) {
			dataParams = new LinkedHashMap<String, RequestParam>();
		}
		dataParams.put(param.getName(), param);
	}

	/**
	 * 添加参数
	 * 
	 * @param key
	 * @param value
	 */
	public void addParam(String key, Object value) {
		if (dataParams == null) {
			dataParams = new LinkedHashMap<String, RequestParam>();
		}
		RequestParam paramEntity = new RequestParam(key, value);
		dataParams.put(key, paramEntity);
	}

	@Override
	public String toString() {
		return "XiaMiAPIRequest [apiName=" + apiName + ", version=" + version + ", dataParams" + dataParams + "]";
	}

	/**
	 * Null unless both apiName and version are non-empty.
	 */
	String getKey() {
		if (!StringUtils.isEmpty(apiName) && !StringUtils.isEmpty(version)) {
			return StringUtils.buildKey(apiName, version);
		}
		return null;
	}
}
