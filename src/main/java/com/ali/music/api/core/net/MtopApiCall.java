/*
 * MtopApiCall holds everything one MTOP call needs (api name, version, headers, arguments, request
 * model and response type) and runs it either against a mock HTTP endpoint or through a
 * ResponseProducer driven by a RequestPolicy. The constructor wires a ResponseConsumer back into
 * performHandlerCallback, so both paths end in the same dispatch to the success, response or error
 * handler, and then call the complete handler once. The static mock settings (test URL, test list,
 * module versions and the global switch) are shared by every instance. Callers set the api name,
 * type reference, request and handlers before calling execute().
 */
package com.ali.music.api.core.net;

import android.text.TextUtils;

import com.ali.music.api.core.client.MtopApiClient;
import com.ali.music.api.core.net.producer.ResponseConsumer;
import com.ali.music.api.core.net.producer.ResponseProducer;
import com.ali.music.api.core.policy.RequestPolicy;
import com.ali.music.api.core.util.ApiUtil;
import com.ali.music.cache.AMCache;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.selvanix.music.util.Logger2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;

/**
 * Implements the raw ApiCallContext type, so the compiler does not tie that interface's O to this
 * class's O; getTypeReference still returns the typed reference.
 */
public class MtopApiCall<I, O> implements ApiCallContext {

    private static final String TAG = "MtopApiCall";
    /**
     * MTOP API客户端
     */
    private static MtopApiClient sMtopApiClient;

    /**
     * API名称,不包括API前缀
     */
    private String mApiName;

    /**
     * Prefix plus api name. setApiName sets it, setApiFullName can set it directly, and execute
     * fills it in if it is still null.
     */
    private String mApiFullName;

    /**
     * API版本号
     */
    private String mApiVersion;

    private String mTtid;

    private boolean mNeedCode;

    /**
     * HTTP请求类型,比如GET/POST
     */
    private MethodEnum mMethod = MethodEnum.GET;

    /**
     * HTTP请求类型,比如GET/POST
     */
    private MethodEnum mRequestType;

    /**
     * 唯一Key标识,比如API的版本号+名称+参数+请求输入等
     */
    private String mKey;

    /**
     * TypeReference解析器,用于解析MTOP返回内容
     */
    private TypeReference<MtopApiResponse<O>> mTypeReference;

    /**
     * 格式,比如ORIGINALJSON,STRING
     */
    private JsonTypeEnum mJsonType = JsonTypeEnum.ORIGINALJSON;

    /**
     * 客户端请求方法名
     */
    private String mMethodName;

    /**
     * 客户端请求服务名
     */
    private String mServiceName;

    /**
     * 请求头
     */
    private Map<String, String> mHeaders;

    /**
     * String-valued extra arguments. Here they only feed getKey, and adding one clears mResult.
     */
    private Map<String, String> mArguments;

    /**
     * 请求模型
     */
    private MtopBaseRequest<I> mRequest;

    /**
     * 请求中不需要用于key计算的字段
     */
    private HashSet<String> mIgnoreKeys;

    private boolean mSkipJsonParse;

    /**
     * Called for null or unsuccessful responses; see performHandlerCallback.
     */
    private MtopErrorHandler mErrorHandler;

    /**
     * Called once per execute, after every response callback, on both the mock path and the online
     * path.
     */
    private MtopCompleteHandler mCompleteHandler;

    private boolean needRawMtopString = false;

    /**
     * Takes precedence over mResponseHandler on success and receives only the data part of the
     * response.
     */
    private MtopSuccessHandler<O> mSuccessHandler;

    /**
     * Used only when no mSuccessHandler is set; it receives the whole MtopBaseResponse.
     */
    private MtopResponseHandler<MtopBaseResponse<O>> mResponseHandler;

    /**
     * Built in the constructor with this object as its context, so it reads the call settings
     * through the ApiCallContext getters.
     */
    private ResponseProducer mResponseProducer;

    private ResponseConsumer<O> mResponseConsumer;

    private O mResult;

    /**
     * 1 * 365 * 24 * 3600 = 31,536,000, the number of seconds in a 365-day year.
     */
    private static final long DEFAULT_EXPIRE_DURATION = 1 * 365 * 24 * 3600;

    private static AMCache sNormalCache;

    private static AMCache sNeverExpiredCache;

    /**
     * Copied into the request header by getInputRequest when it is non-null.
     */
    private String mSpm;

    /**
     * When null, mtopResponse issues no request, but the complete handler still fires.
     */
    private RequestPolicy mRequestPolicy;

    private boolean mNetworkPolicyEnabled;

    /**
     * mock测试配置
     */
    private static List<String> sTestList = new LinkedList<>();

    /**
     * mockResponse appends "&v=..." to this value directly, so it must already end inside a query
     * string.
     */
    private static String sTestUrl = "";

    /**
     * Maps a module name, as parsed from mApiName in mockResponse, to the mock version. A missing
     * module yields "v=null" in the URL.
     */
    private static Map<String , String > sMockModuleMap = new HashMap<String, String>();

    /**
     * Once true, every call on every instance takes the mock path.
     */
    private static boolean sUseTestUrl = false;

    public MtopApiCall(){
        // The maps are created here so that addHeader, addArgument and getKey never meet a null
        // map.
        mHeaders = new HashMap<String, String>();
        mArguments = new HashMap<String, String>();
        // Forwards the producer's results into the private performHandlerCallback, so online
        // results are dispatched exactly like mock results.
        mResponseConsumer = new ResponseConsumer<O>() {
            @Override
            public void performHandlerCallback( MtopBaseResponse<O> mtopBaseResponse) {
                MtopApiCall.this.performHandlerCallback(mtopBaseResponse);
            }
        };
        // Must run after the maps are created, because the producer receives this object as its
        // context.
        mResponseProducer = new ResponseProducer(mResponseConsumer,this);
    }

    /**
     * 执行MTOP调用,请求结果通过回调方式返回给调用方法
     */
    public List<MtopBaseResponse<O>> execute() {
        // Only reached when neither setApiName nor setApiFullName was called, because setApiName
        // already sets the full name.
        if(getApiFullName() == null){
            setApiFullName(MtopApiClient.getApiPrefix() + getApiName());
        }
        /**全部mock已开启或apiName在测试列表中时走mock请求*/
        if(isUseTestUrlEnable() || sTestList.contains(mApiName) ){
            // Mock responses are fetched and dispatched synchronously, one callback per response,
            // before the complete handler runs.
            List<MtopBaseResponse<O>> mockResponses = mockResponse();
            for (MtopBaseResponse<O> mockItem : mockResponses) {
                performHandlerCallback(mockItem);
            }
            if(mCompleteHandler != null) {
                mCompleteHandler.handle();
            }
            return mockResponses;
        }
        // The list returned here is always empty. Online results reach the handlers only through
        // mResponseConsumer.
        List<MtopBaseResponse<O>> responses = mtopResponse();
        return responses;
    }

    /**
     * 线上请求
     */
    private List<MtopBaseResponse<O>> mtopResponse(){
        List<MtopBaseResponse<O>> responses = new ArrayList<MtopBaseResponse<O>>();
        MtopBaseResponse<O> response = null;
        // The producer was built with mResponseConsumer, so whatever produceResults yields is
        // routed through performHandlerCallback.
        if(mRequestPolicy != null){
            ApiUtil.log("请求策略begin...");
            ApiUtil.log(mRequestPolicy.toString());
            mResponseProducer.produceResults(mRequestPolicy);
        }
        // Logged even when no policy was set and nothing was sent.
        ApiUtil.log("请求策略end...");
        if(response != null){
            responses.add(response);
        }
        // Fires after produceResults returns.
        if(mCompleteHandler != null) {
            mCompleteHandler.handle();
        }
        return responses;
    }

    /**
     * mock测试请求
     */
    private List<MtopBaseResponse<O>> mockResponse(){
        InputStream is = null;
        BufferedInputStream bis = null;
        byte[] data = null;
        List<MtopBaseResponse<O>> responses = new ArrayList<MtopBaseResponse<O>>();
        try {
            /**拼接url*/
            int index = mApiName.indexOf('.',1);
            // Module is the text between the first character and the next '.'. For
            // ".song.getInfo.1", index is 5, module is "song" and the method becomes "getInfo.1".
            // If there is no '.' after position 1, index is -1 and substring throws, which is not
            // caught here.
            String module = mApiName.substring(1,index);
            // Resulting URL is sTestUrl + "&v=<module version>&method=getInfo.1", with mockId
            // appended when MtopApiClient has one.
            String path = sTestUrl +"&v="+sMockModuleMap.get(module)+"&method="+mApiName.substring(index+1,mApiName.length());
            if(MtopApiClient.getMockId() != null){
                path = path+"&mockId="+MtopApiClient.getMockId();
            }
            URL url = new URL(path);

            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            // Only a 6,000 ms connect timeout is set; reads use the connection's default.
            conn.setConnectTimeout(6*1000);

            // getResponseCode sends the request. Any status other than 200 becomes the IOException
            // below and is reported as code -2.
            int code = conn.getResponseCode();
            if(code == 200){
                is = conn.getInputStream();

                bis = new BufferedInputStream(is);
                // Reads the body in 8096-byte chunks into memory; the whole body is kept as data.
                byte[] buf = new byte[8096];
                int len = -1;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while((len = bis.read(buf)) != -1){
                    bos.write(buf, 0, len);
                }
                bos.flush();
                data = bos.toByteArray();

                is.close();          //关闭流
                bos.close();

            }else{
                throw new IOException("请求url失败");
            }

            MtopApiResponse<O> apiResponse = null;

            //解析json数据
            apiResponse = JSON.parseObject(data, mTypeReference.getType());
            MtopBaseResponse<O> mtopBaseResponse;
            // Null data is turned into a JSONException so that it is reported through the -5
            // parse-error branch.
            mtopBaseResponse = apiResponse.getData();
            if (mtopBaseResponse == null) {
                throw new JSONException("data is null");
            }
            // The raw body is kept so that performHandlerCallback can attach it to an error as the
            // origin response. new String uses the platform default charset.
            mtopBaseResponse.setMtopString(new String(data));
            // The first ret entry is split on "::". For example, "FAIL_X::busy" sets mtop code
            // "FAIL_X" and message "busy". An entry without "::" leaves the error fields
            // untouched.
            if (apiResponse.getRet() != null && apiResponse.getRet().length > 0) {
                String[] errorMessage = apiResponse.getRet()[0].split("::");
                if (errorMessage != null && errorMessage.length > 1) {
                    mtopBaseResponse.getError().setMtopCode(errorMessage[0]);
                    mtopBaseResponse.getError().setMtopMessage(errorMessage[1]);
                }
            }
            // Marked "net" even though it came from the mock server.
            mtopBaseResponse.setFrom("net");
            responses.add(mtopBaseResponse);

        } catch (IOException e) {   //连接错误

            // Covers non-200 responses and malformed URLs, because MalformedURLException is an
            // IOException. Other runtime exceptions, such as a null mTypeReference, are not caught
            // and reach the caller of execute.
            MtopBaseResponse<O> response1 = new MtopBaseResponse<O>();
            response1.getError().setCode(-2);
            response1
                    .getError()
                    .setMtopCode(
                            "FAIL_BIZ_CLIENT_CONNECT_FAIL");
            response1.getError().setMtopMessage(e.getMessage());
            responses.add(response1);
        } catch (JSONException e) { //解析错误

            MtopBaseResponse<O> response1 = new MtopBaseResponse<O>();
            response1.getError().setCode(-5);
            response1
                    .getError()
                    .setMtopCode(
                            "FAIL_BIZ_CLIENT_PARSE_DATA_ERROR");
            response1.getError().setMtopMessage(e.getMessage());
            responses.add(response1);
        }

        // Always holds exactly one element: either the parsed response or an error response.
        return responses;
    }

    /**
     * A null response becomes an error with code -6. An unsuccessful one passes its own error,
     * carrying the raw body, and is logged. A successful one goes to mSuccessHandler if set,
     * otherwise to mResponseHandler. If no matching handler is set, nothing happens.
     */
    private void performHandlerCallback(MtopBaseResponse<O> mtopBaseResponse){
        if (mtopBaseResponse == null || !mtopBaseResponse.isSuccess()) {
            if (mErrorHandler != null) {
                if (mtopBaseResponse != null) {
                    String mtopString = mtopBaseResponse.getMtopString();
                    mtopBaseResponse.getError().setOriginResponse(mtopString);
                    mErrorHandler.handle(mtopBaseResponse.getError());

                    // getInputRequest serializes the request again here and also writes the spm
                    // into its header.
                    Logger2.logErrorTag(TAG, getInputRequest());
                    Logger2.logErrorTag(TAG,mtopString);
                } else {
                    MtopError mtopError = new MtopError();
                    mtopError.setCode(-6);
                    mErrorHandler.handle(mtopError);
                }
            }
        } else {
            if (mSuccessHandler != null) {
                MtopResponseHeader header = mtopBaseResponse.getHeader();
                if (header != null) {
                    // The global header and bid are updated only on the mSuccessHandler route, not
                    // when mResponseHandler handles the response.
                    MtopGlobal.setApiHeader(header);
                    String bid = header.getBid();
                    if (!TextUtils.isEmpty(bid)) {
                        MtopGlobal.setBid(bid);
                    }
                }
                mSuccessHandler.handle(mtopBaseResponse.getData());
            } else if (mResponseHandler != null) {
                mResponseHandler.handle(mtopBaseResponse);
            }
        }
    }

    @Override
    public String getApiName() {
        return mApiName;
    }

    /**
     * Derives the other name parts by splitting at the last '.'. With prefix "x" and api name
     * ".song.get", the full name is "x.song.get", the service is "x.song" and the method is "get".
     */
    public void setApiName(String apiName) {
        mApiName = apiName;
        setApiFullName(MtopApiClient.getApiPrefix() + getApiName());
        int i = getApiFullName().lastIndexOf('.');
        setServiceName(getApiFullName().substring(0, i));
        setMethodName(getApiFullName().substring(i + 1, getApiFullName().length()));
    }

    @Override
    public String getApiVersion() {
        return mApiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.mApiVersion = apiVersion;
    }

    @Override
    public String getTtid() {
        return mTtid;
    }

    public void setTtid(String ttid) {
        mTtid = ttid;
    }

    @Override
    public boolean isNeedCode() {
        return mNeedCode;
    }

    public void setNeedCode(boolean needCode) {
        mNeedCode = needCode;
    }

    public MethodEnum getMethod() {
        return mMethod;
    }

    public void setMethod(MethodEnum method) {
        mMethod = method;
    }

    public void addHeader(String name, Object value) {
        String v = String.valueOf(value);
        // String.valueOf turns null into "null", so null and empty values are both dropped, while
        // 0 becomes "0" and is kept.
        if (v.length() > 0 && !v.equals("null")) {
            mHeaders.put(name, v);
            reset();
        }
    }

    public void addArgument(String name, Object value) {
        // Null values are skipped; the others are stored via toString.
        if (value != null) {
            mArguments.put(name, value.toString());
            reset();
        }
    }

    /**
     * 输入参数修改后,需要重置缓存的结果
     */
    public void reset() {
        mResult = null;
    }

    @Override
    public MtopApiClient getApiClient() {
        // One client is shared by all calls and is created on first use.
        if(sMtopApiClient == null) {
            sMtopApiClient = new MtopApiClient();
        }
        return sMtopApiClient;
    }

    @Override
    public String getKey() {
        // Once computed, mKey is returned as is; later addHeader, addArgument, setRequest or
        // setIgnoreKeys calls do not change it.
        if(this.mKey != null) {
            return this.mKey;
        } else {
            StringBuilder b = new StringBuilder();
            // Fields are joined without separators, and null shows as "null". For example, name
            // ".a.b", version "1.0", null ttid and needCode false give ".a.b1.0nullfalse".
            b.append(this.mApiName).append(this.mApiVersion).append(this.mTtid).append(this.mNeedCode);
            Iterator iter = this.mHeaders.keySet().iterator();

            String key;
            while(iter.hasNext()) {
                key = (String)iter.next();
                b.append(key).append(this.mHeaders.get(key));
            }

            iter = this.mArguments.keySet().iterator();
            while(iter.hasNext()) {
                key = (String)iter.next();
                b.append(key).append(this.mArguments.get(key));
            }

            if (this.mRequest != null && this.mRequest.getModel() != null) {
                SimplePropertyPreFilter simplePropertyPreFilter = null;
                // Ignored keys are removed from the model JSON so they do not change the key. With
                // no ignore set, the filter is null and every property is included.
                if (mIgnoreKeys != null) {
                    simplePropertyPreFilter = new SimplePropertyPreFilter(this.mRequest.getModel().getClass());
                    simplePropertyPreFilter.getExcludes().addAll(mIgnoreKeys);
                }

                // DisableCircularReferenceDetect writes repeated objects out in full instead of as
                // "$ref" references, so equal models give equal text.
                b.append(JSON.toJSONString(this.mRequest.getModel(),
                                           simplePropertyPreFilter,
                                           SerializerFeature.DisableCircularReferenceDetect));
            }

            this.mKey = b.toString();
            return this.mKey;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public MtopBaseRequest<I> getRequest() {
        return mRequest;
    }

    public void setRequest(MtopBaseRequest<I> request) {
        mRequest = request;
    }

    public void setIgnoreKeys(HashSet<String> keys) {
        mIgnoreKeys = keys;
    }

    @Override
    public String getInputRequest() {
        // Returns an empty string when no request is set. Otherwise it serializes the whole
        // request, header included, not just the model.
        String requestString = "";
        if (mRequest != null) {
            String spm = getSpm();
            if (spm != null) {
                // A side effect: every call writes the spm into the shared request header.
                mRequest.getHeader().setSpm(spm);
            }
            requestString = JSON.toJSONString(mRequest, SerializerFeature.DisableCircularReferenceDetect);
        }
        return requestString;
    }

    @Override
    public MethodEnum getRequestType() {
        return mRequestType;
    }

    public void setRequestType(MethodEnum requestType) {
        this.mRequestType = requestType;
    }

    @Override
    public TypeReference<MtopApiResponse<O>> getTypeReference() {
        return mTypeReference;
    }

    public void setTypeReference(TypeReference<MtopApiResponse<O>> typeReference) {
        mTypeReference = typeReference;
    }

    @Override
    public boolean isSkipJsonParse() {
        return mSkipJsonParse;
    }

    public void setSkipJsonParse(boolean skip) {
        mSkipJsonParse = skip;
    }

    @Override
    public boolean needRawMtopString() {
        return needRawMtopString;
    }

    public void setNeedRawMtopString(boolean b) {
        this.needRawMtopString = b;
    }

    /**
     * 设置mock测试请求的url
     * @param url  mock测试请求链接
     */
    public static void setTestUrl(String url){

        sTestUrl =  url;
    }

    /**
     * 将某个api加入mock测试列表
     * @param controlName  控制器名称
     * @param actionName      方法名称
     * @param Type
     */
    public static void enableUseTestUrl(String controlName , String actionName ,String Type){
        // Builds the same ".control.action.type" form that execute compares against mApiName; for
        // example ("song", "getInfo", "1") gives ".song.getInfo.1".
        String key = "."+controlName+"."+actionName+"."+Type;
        sTestList.add(key);
    }

    public static void enalbeUseTestAll(){
        sUseTestUrl = true;
    }

    public static boolean isUseTestUrlEnable(){
        return sUseTestUrl;
    }

    /**
     * mock 某一模块
     * @param apiName      模块名
     * @param version      模块指定版本
     */
    public static void addMockModule(String apiName , String version){

        sMockModuleMap.put(apiName,version);
    }

    @Override
    public String getApiFullName() {
        return mApiFullName;
    }

    /**
     * Does not update the service or method names; only setApiName derives those.
     */
    public void setApiFullName(String apiFullName) {
        this.mApiFullName = apiFullName;
        if (mApiName == null) {
            // Takes everything from the first '.' on, so "x.song.get" gives ".song.get". If the
            // name has no '.', indexOf returns -1 and substring throws.
            mApiName = mApiFullName.substring(mApiFullName.indexOf('.'));
        }
    }

    /**
     * Returns the full name, unlike getApiName.
     */
    public String getAPIName() {
        return mApiFullName;
    }

    /**
     * Same as getInputRequest, including the spm side effect.
     */
    public String getRequestArgs() {
        return getInputRequest();
    }

    @Override
    public String getMethodName() {
        return mMethodName;
    }

    public void setMethodName(String methodName) {
        mMethodName = methodName;
    }

    @Override
    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }

    @Override
    public JsonTypeEnum getJsonType() {
        return mJsonType;
    }

    public void setJsonType(JsonTypeEnum type) {
        mJsonType = type;
    }

    public String getSpm() {
        return mSpm;
    }

    public void setSpm(String spm) {
        this.mSpm = spm;
    }

    public RequestPolicy getRequestPolicy() {
        return mRequestPolicy;
    }

    public void setRequestPolicy(RequestPolicy requestPolicy) {
        mRequestPolicy = requestPolicy;
    }

    @Override
    public boolean isNetworkPolicyEnabled() {
        return mNetworkPolicyEnabled;
    }

    public void setNetworkPolicyEnabled(boolean enabled) {
        mNetworkPolicyEnabled = enabled;
    }

    public void setHandler(MtopSuccessHandler<O> successHandler, MtopErrorHandler errorHandler,
            MtopCompleteHandler completeHandler) {
        // Only the data-handler slot is set. A response handler set by the other overload stays,
        // but performHandlerCallback prefers this one.
        mSuccessHandler = successHandler;
        mErrorHandler = errorHandler;
        mCompleteHandler = completeHandler;
    }

    public void setHandler(MtopResponseHandler<MtopBaseResponse<O>> successHandler, MtopErrorHandler errorHandler,
            MtopCompleteHandler completeHandler) {
        // Stored in the response-handler slot, which is used only while mSuccessHandler is null.
        mResponseHandler = successHandler;
        mErrorHandler = errorHandler;
        mCompleteHandler = completeHandler;
    }
}
