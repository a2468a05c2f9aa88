// Stand-in for the gateway SDK's ErrorConstant: the gateway's return codes.
package mtopsdk.mtop.util;

public final class ErrorConstant {
    public static final String ERRCODE_SUCCESS = "SUCCESS";
    public static final String ERRCODE_NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String ERRMSG_NETWORK_ERROR = "network error";

    private ErrorConstant() {
    }

    public static boolean isSuccess(String retCode) {
        return ERRCODE_SUCCESS.equals(retCode);
    }
}
