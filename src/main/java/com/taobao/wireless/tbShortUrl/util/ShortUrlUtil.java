/*
 * Turns a long URL into a short one and back, either offline with match rules loaded from an XML
 * config, or online through a remote server, or offline first and then online. The mode-driven
 * encode and decode methods and the timeout encode call isXmlInit, which starts the config parse
 * at most once under a shared lock and the isXmlParse flag. Each CodeResult method builds a result
 * whose item URL starts equal to the input, then lets a helper replace it, so a failed step leaves
 * the input in place. The timeout variant runs the online encode in an async task and falls back
 * to offline encoding when the wait fails.
 */
package com.taobao.wireless.tbShortUrl.util;

import android.util.Log;

import com.taobao.wireless.tbShortUrl.entity.CodeResult;
import com.taobao.wireless.tbShortUrl.entity.DecodeEntity;
import com.taobao.wireless.tbShortUrl.entity.EncodeEntity;
import com.taobao.wireless.tbShortUrl.entity.MEContainer;
import com.taobao.wireless.tbShortUrl.helper.HttpAsyncTask;
import com.taobao.wireless.tbShortUrl.helper.HttpHelper;
import com.taobao.wireless.tbShortUrl.helper.URLHandler;
import com.taobao.wireless.tbShortUrl.helper.XmlParseTask;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortUrlUtil {
	
	/**
	 * Config file name; init loads it from the /config/ path through XmlParseTask.
	 */
	private static final String DEFAULT_FMT_FILE = "shortURL.xml";
	
	/**
	 * Static lock object for xmlInit, so every caller synchronizes on the same instance.
	 */
	private static final Long LOCL_SYM = 1111L;
	
	/**
	 * parseType codes compared with equals; an unknown code falls through every branch and the
	 * input comes back as the item URL.
	 */
	public static final Integer OFF_LINE_PARSE = 0;
	public static final Integer ON_LINE_PARSE = 1;
	/**
	 * Handled only by decodeSrcUrl(String, Integer).
	 */
	public static final Integer ORI_ON_LINE_PARSE = 3;
	public static final Integer AUTO_PARSE = 2;
	
	/**
	 * Becomes true as soon as init has started the parse thread, not when parsing ends;
	 * XmlParseTask.isParseOver reports completion.
	 */
	public static AtomicBoolean isXmlParse = new AtomicBoolean(false);
    
    /**
     * 初始化方法(全局只需要初始化一次)
     */
    public static void xmlInit(){
    	synchronized (LOCL_SYM) {
    		// Rechecking the flag inside the lock lets only the first of two racing callers start
    		// a parse thread.
    		if(!isXmlParse.get()){
    			init();
    			isXmlParse = new AtomicBoolean(true);
    		}
		}
    }
    
    private static void init(){
    	try {
    		XmlParseTask task = new  XmlParseTask("/config/"+DEFAULT_FMT_FILE);
    		// Parsing runs on its own thread, so xmlInit returns before the rules are loaded, and
    		// this catch sees only errors from creating or starting the task.
    		new Thread(task).start();
		} catch (Exception e){
			Log.e("xml-parse:", "default xml parse error,detail:", e);
		}
    }
    
    private static void isXmlInit(){
    	if(!isXmlParse.get()){
    		xmlInit();
    	}
    }
    
    /**
     * 分享入口短url拼装
     * 
     * @param srcUrl
     * @param isFmt 是否进行入口地址
     * @return
     */
    @Deprecated
    public static String encodeShortUrl(String srcUrl,boolean isFmt){
    	if(srcUrl == null || srcUrl == ""){
    		return srcUrl;
    	}
    	// Stays null when isFmt is false, so that case returns null rather than the input.
    	String shortUrl = null;
    	if(isFmt){
    		EncodeEntity ee = MEContainer.getInstance().getEncodeMatchEntity(srcUrl);
    		if(null == ee){
    			return srcUrl;
    		}
    	 	String encodedUrl = URLHandler.encodeURL(ee, srcUrl);
    	 	if(encodedUrl == null || encodedUrl == ""){
    	 		return srcUrl;
    	 	}
    	 	// Unlike parseOffline, this uses getAppendParamURL and adds no domain prefix; the
    	 	// result is encodedUrl, then ?, then the params.
    	 	String suffixParamUrl = URLHandler.getAppendParamURL(ee,srcUrl);
    	 	if(null == suffixParamUrl || suffixParamUrl == ""){
    	 		return encodedUrl;
    	 	}
    	 	shortUrl = encodedUrl + "?" + suffixParamUrl;
    	}
    	
    	return shortUrl;
    }
    
    /**
     * 短url解密
     * 
     * @param srcUrl
     * @return
     */
    @Deprecated
    public static String decodeSrcUrl(String srcUrl){
    	if(srcUrl == null || srcUrl == ""){
    		return srcUrl;
    	}
    	DecodeEntity de = MEContainer.getInstance().getDecodeMatchEntity(srcUrl);
    	// With no matching decode rule the input comes back unchanged.
    	if(null != de){
    		srcUrl = URLHandler.decodeURL(de, srcUrl);
    	}
    	return srcUrl;
    }
    
    /**
     * 分享入口短url拼装(入口短url txt参数的拼装)
     * 
     * @param srcUrl 原url
     * @param parseType 转短类型 0:离线 1:循线 2:自动识别
     * @return
     */
    public static CodeResult encodeShortUrl(String srcUrl,Integer parseType){
    	// The init check runs before validation, so even a null srcUrl triggers the config load.
    	isXmlInit();
    	// step1 初始化返回值 
    	CodeResult result = new CodeResult(srcUrl, parseType, srcUrl);
    	// step2 参数校验
    	if(srcUrl == null || srcUrl == "" || parseType == null){
    		return result;
    	}
    	// step3 处理
    	if(parseType.equals(OFF_LINE_PARSE)){// 离线处理
    		// Only this mode waits for the parse to finish; AUTO calls parseOffline without the
    		// check, relying on whatever rules are loaded so far.
    		if(!XmlParseTask.isParseOver()){
    			Log.e("xml-parse:", "xml parse not done,return input param");
    		}else{
    			result = parseOffline(result, srcUrl);
    		}
    	}else if(parseType.equals(ON_LINE_PARSE)){// 循线处理
    		result = parseOnline(result, srcUrl);
    	}else if(parseType.equals(AUTO_PARSE)){// 自动处理 先离线在循线
    		result = parseOffline(result, srcUrl);
    		// Example: no offline rule matches, the item still equals the input,
    		// isLocalParseSuccess is false, and the remote server is asked.
    		if(!isLocalParseSuccess(result)){
    			result = parseOnline(result, srcUrl);
    		}
    	}
    	return result;
    }

	/**
	 * Example: if encodeURL returns a path p that differs from the input, the item becomes the
	 * short domain plus p, followed by ? and the params from getAllParamURL when those are
	 * non-empty. If there is no match or the encode is empty, the result is left untouched.
	 */
	private static CodeResult parseOffline(CodeResult result, String srcUrl) {
		EncodeEntity ee = MEContainer.getInstance().getEncodeMatchEntity(srcUrl);
		if(null == ee){
			Log.e("match-action:", "not found match entity");
			return result;
		}
		String localEncode = URLHandler.encodeURL(ee, srcUrl);
		if(localEncode == null || localEncode == ""){
			Log.e("http-action:", "URLHandler.encodeURL result is null!");
		} else {
			// An encode equal to the input, ignoring case, gets no domain prefix and counts as a
			// miss in AUTO unless params are appended.
			if(!localEncode.equalsIgnoreCase(srcUrl)){
				localEncode = "http://tb.cn" + localEncode;// 返回给客户端的短url统一使用tb.cn域名
			}
			result.setItemUrl(localEncode);
			// 获取全部txt参数
			String suffixParamUrl = URLHandler.getAllParamURL(ee,srcUrl);
			if(null != suffixParamUrl && suffixParamUrl != ""){
				result.setItemUrl(localEncode + "?" + suffixParamUrl);
			}
		}
		return result;
	}
	
	/**
	 * Falls back to the input whenever getHttpResultDetail returns null: no reply, invalid JSON, a
	 * failure code or an empty url.
	 */
	private static CodeResult parseOnline(CodeResult result, String srcUrl) {
		String httpResult = HttpHelper.encodeByRemoteServer(srcUrl);
		String httpDetail = getHttpResultDetail(httpResult);
		if(httpDetail != null && httpDetail != ""){
			result.setItemUrl(httpDetail);
		}else{
			result.setItemUrl(srcUrl);
		}
		return result;
	}
    
    /**
     * 短url解密
     * 
     * @param srcUrl
     * @param parseType 转短类型 0:离线 1:循线 2:自动识别 3:循线走源api
     * @return
     */
    public static CodeResult decodeSrcUrl(String srcUrl,Integer parseType){
    	isXmlInit();
    	// step1 初始化返回值
    	CodeResult result = new CodeResult(srcUrl, parseType, srcUrl);
    	// step2 参数校验
    	if(srcUrl == null || srcUrl == "" || parseType == null ){
    		return result;
    	}
    	// step3 处理
    	if(parseType.equals(OFF_LINE_PARSE)){// 离线处理
    		// Unlike the encode side, this returns silently when the config is not yet parsed.
    		if(!XmlParseTask.isParseOver()){
    			return result;
    		}else{
    			result = deParseOffline(result, srcUrl);
    		}
    	}else if(parseType.equals(ON_LINE_PARSE)){// 循线处理
    		result = deParseOnline(result, srcUrl);
    	}else if(parseType.equals(AUTO_PARSE)){// 自动处理 先离线在循线
    		result = deParseOffline(result, srcUrl);
    		if(!isLocalParseSuccess(result)){
    			result = deParseOnline(result, srcUrl);
    		}
    	}else if(parseType.equals(ORI_ON_LINE_PARSE)){//循线走源api处理
    		result = deParseOnlineByOri(result, srcUrl);
    	}
		return result;
    }
    
    /**
     * Without a matching decode rule the item URL keeps its initial value.
     */
    private static CodeResult deParseOffline(CodeResult result, String srcUrl) {
		DecodeEntity de = MEContainer.getInstance().getDecodeMatchEntity(srcUrl);
		if(null != de){
			srcUrl = URLHandler.decodeURL(de, srcUrl);
			result.setItemUrl(srcUrl);
		}
		return result;
	}

	private static CodeResult deParseOnline(CodeResult result, String srcUrl) {
		String httpResult = HttpHelper.decodeByRemoteServer(srcUrl);
		String httpDetail = getHttpResultDetail(httpResult);
		// 处理short-url方式
		if(httpDetail != null && httpDetail != ""){
			result.setItemUrl(httpDetail);
		}else{
			result.setItemUrl(srcUrl);
		}
		return result;
	}
	
	/**
	 * Uses the other server and its own reply format, read by getOriDecodeHttpResultDetail.
	 */
	private static CodeResult deParseOnlineByOri(CodeResult result, String srcUrl) {
		String httpResult = HttpHelper.decodeByOriRemoteServer(srcUrl);
		String httpDetail = getOriDecodeHttpResultDetail(httpResult);
		if(httpDetail != null && httpDetail != ""){
			result.setItemUrl(httpDetail);
		}else{
			result.setItemUrl(srcUrl);
		}
		return result;
	}

	/**
	 * Parses the server's JSON reply into a URL or null. Example: {"code":0,"url":"u"} gives u,
	 * while {"code":1,"msg":"m"} logs m and gives null. A missing code or url key throws
	 * JSONException, which is caught and also yields null.
	 */
	private static String getHttpResultDetail(String httpResult) {
		String srcUrl = null;
		if(httpResult != null && httpResult != ""){
			try {
				JSONObject jsonMsg = new JSONObject(httpResult);
				Integer errorCode= jsonMsg.getInt("code");
				// Here a code below 1 means success; getOriHttpResultDetail uses the opposite
				// sense.
				if(errorCode != null && errorCode < 1){
					srcUrl = jsonMsg.getString("url");
					if(srcUrl == null || srcUrl == ""){
						Log.e("http-action:", "http encode or decode result is null!");
						srcUrl = null;
					}
				}else{
					Log.e("http-action:", "http encode or decode action fail,detail:"+jsonMsg.getString("msg"));
				}
			} catch (JSONException e) {
				Log.e("http-action:", "http encode or decode result to json error,result:"+httpResult);
				e.printStackTrace();
			}
		}
		return srcUrl;
	}
	
	/**
	 * A step counts as successful only when the item URL is non-empty and differs, ignoring case,
	 * from the result's source URL; AUTO uses this to decide whether to go online.
	 */
	private static boolean isLocalParseSuccess(CodeResult result){
		if (result.getItemUrl()!=null && result.getItemUrl()!="" && !result.getItemUrl().equalsIgnoreCase(result.getSrcUrl())){
			return true;
		}
		return false;
	}
	
	  /**
     * 分享入口短url拼装(入口短url txt参数的拼装,判断短道超时时长)
     * 
     * @param srcUrl 原url
     * @param parseType 转短类型 0:离线 1:循线 2:自动识别
     * @return
     */
    public static CodeResult encodeShortUrlByTimeOut(String srcUrl,Long encodeTimeout,Integer parseType){
    	// Unlike encodeShortUrl, validation happens before isXmlInit, so invalid input never
    	// starts the config load.
    	CodeResult result = new CodeResult(srcUrl, parseType, srcUrl);
    	// step2 参数校验
    	if(srcUrl == null || srcUrl == "" || parseType == null){
    		return result;
    	}
    	// step3 处理
    	isXmlInit();
    	// encodeTimeout must not be null, since it is unboxed for this comparison; zero or a
    	// negative value skips the network and encodes offline only.
    	if(encodeTimeout <= 0){
    		result = parseOffline(result, srcUrl);
    	}else{
    		HttpAsyncTask task = new HttpAsyncTask(srcUrl, parseType, encodeTimeout);
    	    try {
    	    	// get blocks the caller for at most a fixed 2000 ms regardless of encodeTimeout,
    	    	// which is only handed to the task. A timeout, an interruption or a failed cast
    	    	// all fall back to offline encoding.
    	    	result = (CodeResult) task.execute(new Object()).get(2000, TimeUnit.MILLISECONDS);//java超时判断
			} catch (TimeoutException e) {
				Log.e("http-action:", "request to ori server url timeout!");
				result = parseOffline(result, srcUrl);
				Log.e("match-action:", result.toString());
			} catch (Exception e) {
				Log.e("http-action:", "request to ori server url exception:"+e.getMessage());
				result = parseOffline(result, srcUrl);
			}
    	}
		return result;
    }
    
    /**
     * Calls the other server synchronously, with no config init and no input check; a failed reply
     * leaves the input as the item URL.
     */
    public static CodeResult encodeShortUrlByTimeOutAction(String srcUrl,Long encodeTimeout,Integer parseType){
    	CodeResult result = new CodeResult(srcUrl, parseType, srcUrl);
        // step1 获取结果
    	 String httpResult = HttpHelper.encodeByOriRemoteServer(srcUrl);
    	 String httpDetail = getOriHttpResultDetail(httpResult);
         // step2 封装结果
         if(httpDetail != null && httpDetail != ""){
 			result.setItemUrl(httpDetail);
 		 }else{
 			result.setItemUrl(srcUrl);
 		 }
    	 return result;
    }
    
    /**
     * The success sense is reversed from getHttpResultDetail: a code of 1 or more succeeds and the
     * URL is read from shortUrl. The server's own host prefix is then swapped for the short domain
     * used by parseOffline, so both paths return the same host.
     */
    private static String getOriHttpResultDetail(String httpResult) {
		String srcUrl = null;
		if(httpResult != null && httpResult != ""){
			try {
				JSONObject jsonMsg = new JSONObject(httpResult);
				Integer errorCode= jsonMsg.getInt("code");
				if(errorCode != null && errorCode >= 1){
					srcUrl = jsonMsg.getString("shortUrl");
					if(srcUrl == null || srcUrl == ""){
						Log.e("http-action:", "ori http encode or decode result is null!");
						srcUrl = null;
					}else{
						srcUrl = srcUrl.replaceAll("http://to.taobao.com", "http://tb.cn");
					}
				}else{
					Log.e("http-action:", "ori http encode or decode action fail,detail:"+jsonMsg.getString("msg"));
				}
			} catch (JSONException e) {
				Log.e("http-action:", "ori http encode or decode result to json error,result:"+httpResult);
				e.printStackTrace();
			}
		}
		return srcUrl;
	}
    
    /**
     * Reads yet another reply format: errorcode below 1 means success and the long URL is under
     * sourceurl. A missing key throws JSONException, which is caught and yields null.
     */
    private static String getOriDecodeHttpResultDetail(String httpResult) {
		String srcUrl = null;
		if(httpResult != null && httpResult != ""){
			try {
				JSONObject jsonMsg = new JSONObject(httpResult);
				Integer errorCode= jsonMsg.getInt("errorcode");
				if(errorCode != null && errorCode < 1){
					srcUrl = jsonMsg.getString("sourceurl");
					if(srcUrl == null || srcUrl == ""){
						Log.e("http-action:", "ori http  decode result is null!");
						srcUrl = null;
					}
				}else{
					Log.e("http-action:", "ori http decode action fail!");
				}
			} catch (JSONException e) {
				Log.e("http-action:", "ori http encode or decode result to json error,result:"+httpResult);
				e.printStackTrace();
			}
		}
		return srcUrl;
	}
    
}
