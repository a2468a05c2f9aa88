// Stand-in for the video SDK's response model.
package com.youku.network;

import java.util.List;
import java.util.Map;

public class YKResponse {
    private int responseCode;
    private int ykErrorCode;
    private Throwable error;
    private Map<String, List<String>> connHeadFields;
    private String desc;
    private byte[] bytedata;

    public static YKResponse newInstance() {
        return new YKResponse();
    }

    public int getResponseCode() { return responseCode; }
    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }
    public int getYkErrorCode() { return ykErrorCode; }
    public void setYkErrorCode(int ykErrorCode) { this.ykErrorCode = ykErrorCode; }
    public Throwable getError() { return error; }
    public void setError(Throwable error) { this.error = error; }
    public Map<String, List<String>> getConnHeadFields() { return connHeadFields; }
    public void setConnHeadFields(Map<String, List<String>> fields) { this.connHeadFields = fields; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public byte[] getBytedata() { return bytedata; }
    public void setBytedata(byte[] bytedata) { this.bytedata = bytedata; }

    /** A 2xx answer without an error of the SDK's own. */
    public boolean isCallSuccess() {
        return responseCode / 100 == 2 && ykErrorCode == 0 && error == null;
    }
}
