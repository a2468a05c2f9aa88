/*
 * Declares network and free-flow controls. The download and play status setters take an
 * order-validity flag, and the queries report whether free flow is valid and give the
 * ComplexNetworkType. The remaining methods show an operator flow toast for a given reason or open
 * purchase screens.
 */
package com.selvanix.music.common.service.commoninterface;

import com.selvanix.music.common.service.business.network.ComplexNetworkType;

public interface IProxyNetworkService {
    String SERVICE_NAME = "IProxyNetworkService";
    String PROXY_NAME = "IProxyNetworkServiceProxy";

    void setDownloadStatus(boolean isOrderValid);

    void setPlayStatus(boolean isOrderValid);

    boolean isFreeFlowValid();

    ComplexNetworkType getComplexNetworkType();

    void showOperatorsNetworkFlowToast(int reason);

    void showBuyFreeFlowService();

    /**
     * @deprecated 使用{@link IProxyNetworkService#showBuyFreeFlowService()}代替
     */
    @Deprecated
    void showUnicomProxyPage();

    /**
     * @deprecated 使用 {@link IProxyNetworkService#showBuyFreeFlowService()}代替
     */
    @Deprecated
    boolean needUnicomProxy();

    void showBuyFreeFlowServiceWithOutUnicom();
}
