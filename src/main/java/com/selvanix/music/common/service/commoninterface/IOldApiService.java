/*
 * Declares two request calls that take the same arguments: a XiaMiRemoteBusiness, a
 * NormalAPIParser and an RxJava Consumer that receives the XiaMiAPIResponse. They differ only in
 * name, apiRequest versus apiSyncRequest.
 */
package com.selvanix.music.common.service.commoninterface;

import com.selvanix.basic.webservice.XiaMiAPIResponse;
import com.selvanix.basic.webservice.XiaMiRemoteBusiness;
import com.selvanix.basic.webservice.parser.NormalAPIParser;

import io.reactivex.functions.Consumer;

public interface IOldApiService {
    String SERVICE_NAME = "OldApiService";
    String PROXY_NAME  = "OldApiServiceProxy";

    void apiRequest(final XiaMiRemoteBusiness xiaMiRemoteBusiness, final NormalAPIParser normalAPIParser,
            final Consumer<XiaMiAPIResponse> consumer);

    void apiSyncRequest(final XiaMiRemoteBusiness xiaMiRemoteBusiness, final NormalAPIParser normalAPIParser,
            final Consumer<XiaMiAPIResponse> consumer);
}
