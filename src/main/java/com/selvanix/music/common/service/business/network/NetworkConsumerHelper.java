/*
 * Decides for each request whether data use may go ahead, from the current network type, free-flow
 * status and this instance's settings, and answers through NetworkDataConsumerHelperCallback. No
 * network cancels. Wi-Fi or valid free flow continues. An open carrier network shows a toast a
 * limited number of times and continues. Any other type shows the NetworkConsumeUtils dialog and
 * maps its outcome to continue or cancel.
 */
package com.selvanix.music.common.service.business.network;

import android.support.annotation.NonNull;

import com.selvanix.music.common.service.commoninterface.utils.ProxyNetworkServiceUtil;

/**
 * 网络消耗helper
 * 包含协议的限流提示及非免流情况下的提示框
 */

public class NetworkConsumerHelper {

    public static boolean sAlertShowed = false;

    /**
     * Counted down per instance: with 2, only the first two open-network checks show the toast.
     */
    private int mLimitToastTimes;//运营商流量提示次数

    private int mPurpose;//流量用作

    private boolean mBizSupportFreeFlow;//业务是否支持免流

    /**
     * purpose follows NetworkConsumeUtils: 1 means download, anything else play.
     */
    public NetworkConsumerHelper(boolean bizSupportFreeFlow, int limitToastTimes, int purpose) {
        this.mBizSupportFreeFlow = bizSupportFreeFlow;
        this.mLimitToastTimes = limitToastTimes;
        this.mPurpose = purpose;
    }

    public void checkDataConsumerAlertOrToast(@NonNull NetworkDataConsumerHelperCallback netWorkDataConsumeCallback) {
        ComplexNetworkType complexNetworkType = ProxyNetworkServiceUtil.getService().getComplexNetworkType();

        if (netWorkDataConsumeCallback == null) {
            throw new IllegalArgumentException("callback不能为空");
        }
        if (complexNetworkType == ComplexNetworkType.none) {
            netWorkDataConsumeCallback.cancelPurpose();
        } else {
            // Free flow counts only when the business supports it and the service reports it
            // valid.
            boolean isFreeFlow = mBizSupportFreeFlow && ProxyNetworkServiceUtil.getService().isFreeFlowValid();
            if (complexNetworkType == ComplexNetworkType.wifi || isFreeFlow) {
                netWorkDataConsumeCallback.continuePurpose();
            } else if (complexNetworkType == ComplexNetworkType.xGPLayNetOpen) {
                if (mLimitToastTimes > 0) {
                    ProxyNetworkServiceUtil.getService().showOperatorsNetworkFlowToast(mPurpose);
                    mLimitToastTimes--;
                }
                netWorkDataConsumeCallback.continuePurpose();
            } else {
                // Reached for xGPlayNetLimit; without business free-flow support the dialog omits
                // the buy option. If another dialog is already up, neither callback method runs.
                showAlert(mPurpose, !mBizSupportFreeFlow, netWorkDataConsumeCallback);
            }
        }
    }

    private void showAlert(final int purpose, final boolean ignoreFreeFlow, @NonNull final NetworkDataConsumerHelperCallback netWorkDataConsumeCallback) {
        NetworkConsumeUtils.showAlert(purpose, ignoreFreeFlow, null, new NetworkConsumeUtils.BaseNetworkConsumeCallBack() {

            @Override
            public void onConsumeConfirmed(int purpose) {
                // Sets play status on the service, then lets the request proceed.
                ProxyNetworkServiceUtil.getService().setPlayStatus(true);
                netWorkDataConsumeCallback.continuePurpose();
            }

            @Override
            public void onFreeFlowPageShow() {
                // Opens the service's proxy page as well and treats the request as cancelled.
                ProxyNetworkServiceUtil.getService().showUnicomProxyPage();
                netWorkDataConsumeCallback.cancelPurpose();
            }

            @Override
            public void onCancel() {
                netWorkDataConsumeCallback.cancelPurpose();
            }
        });
    }




    public interface NetworkDataConsumerHelperCallback {
        void continuePurpose();

        void cancelPurpose();
    }


}
