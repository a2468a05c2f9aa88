// Stand-in for the TLog SDK's command receipts: there is no log server to answer, so each receipt
// is written to logcat and kept as the last one sent.
package com.taobao.tao.log;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class TLogResponseUtils {
    private static volatile String lastReceipt;

    public static void sendResponse(int responseId, String message, String code, Map<String, String> params,
                                    boolean success, JSONObject extra) {
        JSONObject receipt = new JSONObject();
        receipt.put("id", responseId);
        receipt.put("message", message);
        receipt.put("code", code);
        receipt.put("success", success);
        if (params != null) {
            receipt.put("params", params);
        }
        if (extra != null) {
            receipt.put("extra", extra);
        }
        lastReceipt = receipt.toString();
        Log.i("TLogResponse", lastReceipt);
    }

    public static String getLastReceipt() {
        return lastReceipt;
    }
}
