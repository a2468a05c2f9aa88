// Stand-in for the gateway SDK's MtopResponse: the raw body of a gateway answer, its HTTP headers,
// and the return code/message and data object read from the body's envelope
// ({"ret":["CODE::message"],"data":{...}}).
package mtopsdk.mtop.domain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.util.ErrorConstant;

public class MtopResponse {
    private String api;
    private String v;
    private byte[] bytedata;
    private int responseCode;
    private Map<String, List<String>> headerFields;
    private String retCode;
    private String retMsg;
    private JSONObject dataJsonObject;

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /** Reads the return code, message and data object out of the body. */
    public void parseJsonByte() {
        if (bytedata == null || bytedata.length == 0) {
            return;
        }
        try {
            JSONObject body = new JSONObject(new String(bytedata, StandardCharsets.UTF_8));
            JSONArray ret = body.optJSONArray("ret");
            if (ret != null && ret.length() > 0) {
                String[] parts = ret.getString(0).split("::", 2);
                retCode = parts[0];
                retMsg = parts.length > 1 ? parts[1] : "";
            }
            dataJsonObject = body.optJSONObject("data");
        } catch (Exception e) {
            retCode = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
            retMsg = String.valueOf(e.getMessage());
        }
    }

    public boolean isApiSuccess() {
        return ErrorConstant.isSuccess(retCode);
    }

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }
}
