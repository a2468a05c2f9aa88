/*
 * Resolves an IProxyNetworkService, or returns a fallback that reports no special network state
 * and shows nothing.
 */
package com.selvanix.music.common.service.commoninterface.utils;

import com.selvanix.music.common.service.business.network.ComplexNetworkType;
import com.selvanix.music.common.service.commoninterface.IProxyNetworkService;

public class ProxyNetworkServiceUtil {
    public static IProxyNetworkService getService() {
        return BaseServiceUtil.innerGetService("IProxyNetworkServiceProxy", "IProxyNetworkService", new AbsProxyNetworkService());
    }

    /**
     * In the fallback, needUnicomProxy and isFreeFlowValid both report false, the status setters
     * keep nothing, and the show methods open no page or toast.
     */
    public static class AbsProxyNetworkService implements IProxyNetworkService {

        @Override
        public boolean needUnicomProxy() {
            return false;
        }

        /**
         * Returns ComplexNetworkType.none rather than null, so callers can compare or switch on
         * the result without a null check.
         */
        @Override
        public ComplexNetworkType getComplexNetworkType() {
            return ComplexNetworkType.none;
        }

        @Override
        public boolean isFreeFlowValid() {
            return false;
        }


        @Override
        public void showOperatorsNetworkFlowToast(int operators) {

        }

        /**
         * The play and download status are not stored, so nothing read later reflects them.
         */
        @Override
        public void setPlayStatus(boolean isPlaying) {

        }

        @Override
        public void setDownloadStatus(boolean isDownloading) {

        }

        @Override
        public void showUnicomProxyPage() {

        }

        @Override
        public void showBuyFreeFlowService() {

        }

        @Override
        public void showBuyFreeFlowServiceWithOutUnicom() {

        }

    }
}
