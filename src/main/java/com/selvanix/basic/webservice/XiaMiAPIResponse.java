/*
 * Holds the outcome of one API call: the return code and error text, the API name and version, the
 * parsed result of type T, the HTTP status, headers and raw HttpResponse, and the business object
 * that issued the call. Most setters are package-private, so only classes in this package fill it
 * in and other callers only read it. Success is decided by CommunicationCodes from the return code
 * alone.
 */
package com.selvanix.basic.webservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvanix.core.network.CommunicationCodes;
import com.selvanix.core.network.http.XiaMiHttpResponse;
import com.selvanix.music.util.StringUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 虾米API返回结果
 * <p>
 */
public class XiaMiAPIResponse<T> implements Parcelable, Serializable {

    private static final long serialVersionUID = 1566423746968673499L;

    private static final String TAG = "XiaMiAPIResponse";

    private static final String KEY = "KEY";
    private static final String VALUE = "VALUE";
    private static final String ERR_CODE = "ERR_CODE";
    private static final String FAIL = "FAIL";
    private static final String SHARP = "::";

    private int retCode;
    private String errorInfo;
    private String apiName;
    private String v;
    private T globalParser;
    private int responseCode;
    private Map<String, List<String>> headerFields;
    private XiaMiHttpResponse httpResponse;
    private XiaMiRemoteBusiness xiaMiRemoteBusiness;
    private volatile boolean bParsed = false;

    public XiaMiAPIResponse() {
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getV() {
        return v;
    }

    void setV(String v) {
        this.v = v;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Returns the parsed result, which stays null until setGlobalParser runs.
     */
    public T getGlobalParser() {
        return globalParser;
    }

    void setGlobalParser(T globalParser) {
        this.globalParser = globalParser;
    }

    void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getApiName() {
        return apiName;
    }

    void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getExtraErrInfo() {
        // Joins errorInfo and the HTTP detail error with a comma. Without an HTTP response the
        // second part is empty, as in "timeout,", and a null errorInfo prints as "null".
        return errorInfo + "," + (httpResponse == null ? "" : httpResponse.getDetailErr());
    }

    public XiaMiHttpResponse getHttpResponse() {
        return httpResponse;
    }

    public void setHttpResponse(XiaMiHttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * api是否请求成功
     *
     * @return
     */
    public boolean isApiSuccess() {
        // Looks only at retCode, not at the HTTP status held in responseCode.
        return CommunicationCodes.isSuccess(getRetCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public XiaMiRemoteBusiness getXiaMiRemoteBusiness() {
        return xiaMiRemoteBusiness;
    }

    public void setXiaMiRemoteBusiness(XiaMiRemoteBusiness xiaMiRemoteBusiness) {
        this.xiaMiRemoteBusiness = xiaMiRemoteBusiness;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(TAG);
        // Any exception while building the string is printed, and the partial text is still
        // returned.
        try {
            sb.append("[apiName=").append(apiName);
            sb.append(",v=").append(v);
            sb.append(",retCode=").append(retCode);
            // The parsed result is printed through its own toString, or as null when absent.
            sb.append(",data=").append(globalParser == null ? null :globalParser.toString());
            sb.append("]");
            if (httpResponse != null) {
                sb.append(";httpResponse[").append(httpResponse.toString()).append("]");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Null unless both apiName and v are non-empty. The key is built with StringUtils.buildKey in
     * the same way as XiaMiAPIRequest.getKey builds it from the name and version.
     */
    String getFullKey() {
        if (!StringUtils.isEmpty(apiName) && !StringUtils.isEmpty(v)) {
            return StringUtils.buildKey(apiName, v);
        }
        return null;
    }
}
