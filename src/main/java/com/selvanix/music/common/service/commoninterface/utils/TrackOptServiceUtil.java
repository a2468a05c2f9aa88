/*
 * Resolves an ITrackOptService by name, falling back to an implementation that records nothing.
 */
package com.selvanix.music.common.service.commoninterface.utils;

import com.selvanix.music.common.service.commoninterface.ITrackOptService;
import com.selvanix.music.uikit.base.adapter.IAdapterData;

/**
 * 曝光
 */

public class TrackOptServiceUtil {
    public static ITrackOptService getService() {
        return BaseServiceUtil.innerGetService("ITrackOptServiceProxy", "ITrackOptService", new AbsTrackOptService());
    }

    public static class AbsTrackOptService implements ITrackOptService {

        /**
         * The item and page number are dropped, so no impression is reported while the fallback is
         * in use.
         */
        @Override
        public void impression(IAdapterData item, int page) {

        }
    }
}
