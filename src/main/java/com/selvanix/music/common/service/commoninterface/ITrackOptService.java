/*
 * Declares impression tracking for one adapter item at its window position.
 */
package com.selvanix.music.common.service.commoninterface;

import com.selvanix.music.uikit.base.adapter.IAdapterData;

public interface ITrackOptService {
    String SERVICE_NAME = "ITrackOptService";
    String PROXY_NAME = "ITrackOptServiceProxy";

    void impression(IAdapterData adapterData, int windowPosition);
}
