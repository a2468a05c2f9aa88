// Stand-in for the video SDK's converter to the network SDK's request and from its response.
package com.youku.network.converter;

import android.text.TextUtils;

import com.youku.httpcommunication.Utils;
import com.youku.network.YKRequest;
import com.youku.network.YKResponse;

import anetwork.channel.Request;
import anetwork.channel.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class NetworkConverter<I> extends BaseConverter<I, Response> {

    @Override
    @SuppressWarnings("unchecked")
    public I requestConvert(YKRequest yk) {
        Request request = new Request();
        String query = Utils.encodeQueryParams(yk.getParams(), yk.getCharset());
        String url = yk.getUrl();
        boolean get = "GET".equalsIgnoreCase(yk.getMethod());
        if (get && query.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        request.setUrl(url);
        request.setMethod(yk.getMethod() == null ? "GET" : yk.getMethod().toUpperCase());
        if (yk.getHeaders() != null) {
            for (Map.Entry<String, String> h : yk.getHeaders().entrySet()) {
                String v = "User-Agent".equalsIgnoreCase(h.getKey()) ? getEncodedUA(h.getValue()) : h.getValue();
                request.addHeader(h.getKey(), v);
            }
        }
        try {
            if (!TextUtils.isEmpty(yk.getJsonBody())) {
                request.setBody(yk.getJsonBody().getBytes(yk.getCharset()), "application/json; charset=" + yk.getCharset());
            } else if (yk.getBodyEntry() != null) {
                request.setBody(yk.getBodyEntry().bytes, yk.getBodyEntry().contentType);
            } else if (!get) {
                request.setBody(query.getBytes(yk.getCharset()), "application/x-www-form-urlencoded; charset=" + yk.getCharset());
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return (I) request;
    }

    @Override
    public YKResponse responseConvert(Response result) {
        YKResponse response = YKResponse.newInstance();
        response.setResponseCode(result.getStatusCode());
        response.setConnHeadFields(result.getConnHeadFields());
        response.setBytedata(result.getBytedata());
        response.setDesc(result.getDesc());
        response.setError(result.getError());
        return response;
    }
}
