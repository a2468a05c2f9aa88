// Stand-in for the video SDK's converter to a gateway call and from its response.
package com.youku.network.converter;

import com.youku.httpcommunication.YoukuConfig;
import com.youku.network.YKRequest;
import com.youku.network.YKResponse;
import com.youku.network.util.Utils;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MTopConverter<I> extends BaseConverter<I, MtopResponse> {

    @Override
    @SuppressWarnings("unchecked")
    public I requestConvert(YKRequest yk) {
        MtopRequest request = new MtopRequest();
        request.setApiName(yk.getApiName());
        request.setVersion(yk.getVersion());
        request.setData(yk.getData());
        return (I) Mtop.instance("youku", YoukuConfig.context, null).build(request, null)
                .reqMethod(Utils.convertMethod(yk.getMethod()))
                .headers(yk.getHeaders());
    }

    @Override
    public YKResponse responseConvert(MtopResponse result) {
        YKResponse response = YKResponse.newInstance();
        response.setResponseCode(result.getResponseCode());
        response.setConnHeadFields(result.getHeaderFields());
        response.setBytedata(result.getBytedata());
        response.setDesc(result.getRetMsg());
        return response;
    }
}
