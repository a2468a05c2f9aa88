/*
 * Supplies an IOldApiService resolved under OldApiServiceProxy and OldApiService, falling back to
 * a do-nothing implementation.
 */
package com.selvanix.music.common.service.commoninterface.utils;

import com.selvanix.basic.webservice.XiaMiAPIResponse;
import com.selvanix.basic.webservice.XiaMiRemoteBusiness;
import com.selvanix.basic.webservice.parser.NormalAPIParser;
import com.selvanix.music.common.service.commoninterface.IOldApiService;

import io.reactivex.functions.Consumer;

public class OldApiServiceUtil extends BaseServiceUtil {
    public static IOldApiService getService() {
        return BaseServiceUtil.innerGetService("OldApiServiceProxy", "OldApiService", new AbsIOldApiService());
    }

    /**
     * Neither fallback request method touches the business object or parser or invokes the
     * subscriber, so a caller waiting on the Consumer gets no response from the async or the sync
     * variant.
     */
    public static class AbsIOldApiService implements IOldApiService {

        @Override
        public void apiRequest(XiaMiRemoteBusiness business, NormalAPIParser normalAPIParser, Consumer<XiaMiAPIResponse> subscriber) {

        }

        @Override
        public void apiSyncRequest(XiaMiRemoteBusiness xiaMiRemoteBusiness, NormalAPIParser normalAPIParser, Consumer<XiaMiAPIResponse> subscriber) {

        }
    }
}
