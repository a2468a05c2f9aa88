/*
 * Helpers for the hybrid web layer: one answers an SSL error by asking the user, and the other
 * builds a user-agent suffix from the current network state.
 */
package com.selvanix.music.common.service.business.hybrid.util;

import android.net.http.SslError;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;
import com.selvanix.core.network.NetworkStateMonitor;
import com.selvanix.music.common.service.R;
import com.selvanix.music.component.dialog.alert.AlertDialogFragment;
import com.selvanix.music.component.dialog.alert.AlertInterface;

public class HybridUtil {

    /**
     * Shows a message dialog whose positive button proceeds with the SSL connection and whose
     * negative button cancels it; the handler is answered only when the user taps one of them.
     */
    public static void performOnReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
        AlertDialogFragment.Builder.of(R.string.webview_ssl_error_msg).setPositiveButton(R.string.webview_ssl_error_continue, new AlertInterface.OnClickListener() {
            @Override
            public void onClick(AlertInterface alert, int which) {
                sslErrorHandler.proceed();
            }
        }).setNegativeButton(R.string.webview_ssl_error_cancel, new AlertInterface.OnClickListener() {
            @Override
            public void onClick(AlertInterface alert, int which) {
                sslErrorHandler.cancel();
            }
        }).show();
    }

    /**
     * The result has the form " Network/<type> Operators/<operator>", each part being the enum
     * constant's name; the leading space separates it from any agent text it is appended to.
     */
    public static String getWebViewUserAgent() {
        NetworkStateMonitor networkStateMonitor = NetworkStateMonitor.getInstance();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" Network/");
        stringBuilder.append(networkStateMonitor.getNetWorkType().name());
        stringBuilder.append(" Operators/");
        stringBuilder.append(networkStateMonitor.getOperatorType().name());
        return stringBuilder.toString();
    }

}
