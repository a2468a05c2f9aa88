/*
 * Last link of the API error chain: it maps an MtopError code to a default reaction and reports
 * whether it handled the error. Each category can be switched off through the chainable ignore
 * methods. Network codes show a toast chosen by whether the device has any network, and code 2
 * toasts the server message. Code 5 navigates to the relogin scheme, and code 8 treats the message
 * as JSON that may show a toast or choice dialog and navigate to a URL. Server-error codes are
 * only marked handled, with no visible reaction, and the null next link means an unhandled error
 * goes no further.
 */
package com.selvanix.music.common.service.business.api;

import android.text.TextUtils;
import android.util.Pair;

import com.ali.music.api.core.net.MtopError;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvanix.core.network.NetworkStateMonitor;
import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.base.errorhandler.AbstractErrorHandler;
import com.selvanix.music.common.service.business.bridge.BusinessBridge;
import com.selvanix.music.common.service.business.bridge.IWidgetBridge;
import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public final class ApiGlobalErrorHandler extends AbstractErrorHandler {

    /**
     * Once set by its ignore method, a flag stays set for this instance and makes the matching
     * codes report unhandled.
     */
    private boolean mIgnoreNetworkError = false;
    private boolean mIgnoreServerError = false;
    private boolean mIgnoreLogin = false;
    private boolean mIgnoreBizToast = false;
    private boolean mIgnoreBizAction = false;

    public ApiGlobalErrorHandler() {
        super(null);
    }

    @Override
    protected boolean doHandle(final Throwable error) {

        boolean isHandule = false;
        if (error != null && error instanceof MtopError) {
            MtopError mtopError = (MtopError) error;
            // Codes not listed, and any error that is not an MtopError, leave isHandule false.
            switch (mtopError.getCode()) {
                // Codes -5000, -6, -5 and 1, 3, 4, 6, 7 all depend on the server-error flag and
                // only claim the error.
                case -5000:
                    isHandule = !mIgnoreServerError;
                    break;
                case -6:
                    isHandule = !mIgnoreServerError;
                    break;
                case -5:
                    isHandule = !mIgnoreServerError;
                    break;
                // 网络错误
                case -4:
                case -3:
                case -2:
                case -1:
                    isHandule = !mIgnoreNetworkError;
                    if (isHandule) {
                        // The no-network text is used when the monitor reports no connection type
                        // at all; otherwise the generic network-error text is shown.
                        ToastUtil.showToast(isNetworkNone() ? R.string.cs_api_no_network : R.string.cs_api_network_error);
                    }
                    break;
                case 1:
                case 3:
                case 4:
                case 6:
                case 7:
                    isHandule = !mIgnoreServerError;
                    break;
                case 2:
                    isHandule = !mIgnoreBizToast;
                    if (isHandule) {
                        ToastUtil.showToast(mtopError.getMtopMessage());
                    }
                    break;
                // 未登陆
                case 5:
                    isHandule = !mIgnoreLogin;
                    if (isHandule) {
                        navigate("xiami://relogin");
                    }
                    break;
                // 需要做动作的错误
                case 8:
                    isHandule = !mIgnoreBizAction;
                    if (isHandule) {
                        // The error counts as handled even if the message then fails to parse,
                        // because performActionMsg catches its own exceptions.
                        performActionMsg(mtopError.getMtopMessage());
                    }
                    break;
                default:
                    break;
            }
        }
        return isHandule;
    }

    private void performActionMsg(String str) {
        try {
            // An unparsable message throws and lands in the outer catch, which skips both the
            // dialog and the navigation.
            JSONObject responseObj = JSON.parseObject(str);
            Boolean showError = responseObj.getBoolean("showError");
            String backendUrl = responseObj.getString("backendUrl");
            String errorMsg = responseObj.getString("errorMsg");
            // The toast or dialog appears only when showError is explicitly true; a missing field
            // counts as false.
            if (showError != null && showError) {
                List<ResponseButton> responseButtons = new ArrayList<>();
                // The inner try keeps any buttons parsed before a malformed entry, so the toast or
                // dialog below still runs.
                try {
                    JSONArray arr = responseObj.getJSONArray("buttons");
                    if (arr != null) {
                        for (int i = 0; i < arr.size(); i++) {
                            JSONObject subOb = arr.getJSONObject(i);
                            if (subOb != null) {
                                ResponseButton button = new ResponseButton();
                                button.text = subOb.getString("text");
                                button.schemeUrl = subOb.getString("schemeUrl");
                                responseButtons.add(button);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The button count picks the widget: none gives a toast of errorMsg, and one or
                // two use the fixed two-button dialog with unused slots passed as null. Three or
                // more go through the list form, for example four buttons become four pairs.
                if (responseButtons.size() == 0) {
                    //显示toast
                    ToastUtil.showToast(errorMsg);
                } else if (responseButtons.size() == 1) {
                    //显示弹框
                    showChoiceDialog(null, errorMsg, responseButtons.get(0).text,
                            responseButtons.get(0).schemeUrl, null, null);
                } else if (responseButtons.size() == 2) {
                    //两个按钮的弹框
                    showChoiceDialog(null, errorMsg, responseButtons.get(0).text,
                            responseButtons.get(0).schemeUrl,
                            responseButtons.get(1).text,
                            responseButtons.get(1).schemeUrl
                    );
                } else if (responseButtons.size() >= 3) {
                    //多个按钮的弹框
                    showChoiceDialog(null, errorMsg, responseButtons);
                }
            }
            //跳转 backendUrl
            if (!TextUtils.isEmpty(backendUrl)) {
                // Navigation to backendUrl does not depend on showError and is requested after any
                // toast or dialog.
                navigate(backendUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showChoiceDialog(String title,
                                  String message,
                                  final String firstTitle,
                                  final String firstActionUrl,
                                  final String secondTitle,
                                  final String secondActionUrl) {
        // If no widget bridge is available, the dialog is skipped without error.
        IWidgetBridge widgetBridge = BusinessBridge.getWidgetBridge();
        if(widgetBridge != null) {
            widgetBridge.showChoiceDialog(title, message, firstTitle, firstActionUrl, secondTitle, secondActionUrl);
        }
    }

    private void showChoiceDialog(String title,
                                  String message,
                                  List<ResponseButton> buttons) {
        IWidgetBridge widgetBridge = BusinessBridge.getWidgetBridge();
        if(widgetBridge != null) {
            // Each button becomes a pair of text and schemeUrl, kept in parsed order.
            List<Pair<String, String>> buttonList = new ArrayList<>();
            if(buttons != null) {
                for(int index = 0; index < buttons.size(); ++index) {
                    ResponseButton responseButton = buttons.get(index);
                    buttonList.add(new Pair<String, String>(responseButton.text, responseButton.schemeUrl));
                }
            }
            widgetBridge.showChoiceDialog(title, message, buttonList);
        }
    }

    private void navigate(String schemeUrl) {
        Navigator.from(schemeUrl).navigate();
    }

    private boolean isNetworkNone() {
        // Only the NONE network type counts as no network.
        return NetworkStateMonitor.getInstance().detectNetWorkType(ContextHolder.getAppContext())
                == NetworkStateMonitor.NetWorkType.NONE;
    }

    /**
     * Returns this so that several ignore calls can be chained on the same handler.
     */
    public ApiGlobalErrorHandler ignoreNetworkError() {
        mIgnoreNetworkError = true;
        return this;
    }

    public ApiGlobalErrorHandler ignoreServerError() {
        mIgnoreServerError = true;
        return this;
    }

    public ApiGlobalErrorHandler ignoreLogin() {
        mIgnoreLogin = true;
        return this;
    }

    public ApiGlobalErrorHandler ignoreBizToast() {
        mIgnoreBizToast = true;
        return this;
    }

    public ApiGlobalErrorHandler ignoreBizAction() {
        mIgnoreBizAction = true;
        return this;
    }

    /**
     * Holder for one parsed button; a field stays null when its JSON key is absent.
     */
    public class ResponseButton {
        public String text;
        public String schemeUrl;
    }
}
