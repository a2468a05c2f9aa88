package com.youku.network.converter;

import android.text.TextUtils;

import com.alibaba.analytics.a.u;
import com.youku.httpcommunication.Utils;
import com.youku.network.YKRequest;
import com.youku.network.YKResponse;
import com.youku.network.YkBodyEntry;
import com.youku.network.config.YKNetworkConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *
 *  convert  our Request model to okHttp request build
 *  parse okhttp response to de-serialize to our response
 *
 * @param <I>  okhttp request
 * @param <O>  okhttp response
 */
public class OkHttpConverter<I extends Request, O extends Response>  extends BaseConverter<I,O> {


    /**
     * convert our request to okhttp request.
     *
     * @param request  our request entity
     * @return okhttp request
     */
    @Override
    public I requestConvert(YKRequest request) {

        return   (I) buildRequest( request );
    }

    /**
     * convert okhttp response to our response.
     *
     * @param result okhttp response
     * @return our response
     */
    @Override
    public YKResponse responseConvert(O result) {
        return  buildResponse( result );
    }


    /**
     * build okhttp request object
     *
     * @param rkRequest our request
     * @return okhttp request
     */
    private  Request buildRequest ( YKRequest rkRequest ) {

        Request request = null;
        String method = rkRequest.getMethod();
        Request.Builder reqBuilder = new Request.Builder();
        Map<String, String> params = rkRequest.getParams();
        String charset = rkRequest.getCharset();
        String jsonBody = rkRequest.getJsonBody();
        YkBodyEntry yBody = rkRequest.getBodyEntry();
        Headers headers = createRequestHeaders( rkRequest.getHeaders() );
        String finalUrl = formatUrl(rkRequest.getUrl(), params, charset, method, jsonBody, yBody);
        RequestBody conBody = null;

        // Body choice order: a non-empty JSON body wins over the body entry, which wins over form
        // params. A GET with neither gets no body, and all three use the request charset.
        if ( ! TextUtils.isEmpty(jsonBody)) {//send json
            conBody  = RequestBody.create(MediaType.parse("application/json; charset=" + charset), jsonBody);

        } else if (yBody != null){
            conBody  = RequestBody.create(MediaType.parse(yBody.contentType + "; charset=" + charset),yBody.bytes);

        } else if ( ! "GET".equalsIgnoreCase(method)) {
            //send normal post params
            String qpsStr = Utils.encodeQueryParams(params, charset);
            conBody  = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=" + charset),qpsStr);

        }

        // A freshly generated random UUID string is attached, so each built request carries its
        // own distinct value.
        reqBuilder.url(finalUrl).method(method, conBody).tag((Object) UUID.randomUUID().toString());

        // Headers are only applied when something was built. createRequestHeaders returns null for
        // a null or empty map.
        if (  headers != null && headers.size() > 0) {
            reqBuilder.headers(headers);
        }

        request = reqBuilder.build();

        return  request;
    }

    /**
     * format url with adding the query string at tail
     *
     * @return url with the encoded params appended, or the original url
     */
    private String formatUrl(String reqUrl, Map<String, String> params, String charset, String method, String jsonBody, YkBodyEntry bodyEntry) {
        String finalUrl = reqUrl;
        // An empty URL, or null or empty params, returns the URL unchanged.
        if ( ! TextUtils.isEmpty(reqUrl) && params != null && !params.isEmpty()) {
            String paramStr = Utils.encodeQueryParams(params, charset);
            // Params go into the URL for GET. For POST they go there when a JSON body or a body
            // entry is set.
            if (!TextUtils.isEmpty(paramStr) && ("GET".equalsIgnoreCase(method)
                    || ("POST".equalsIgnoreCase(method) && (!TextUtils.isEmpty(jsonBody) || bodyEntry != null)))) {
                StringBuilder strBuilder = new StringBuilder(reqUrl);
                int qpIndex = strBuilder.indexOf("?");
                if (qpIndex == -1) {
                    strBuilder.append('?');
                } else if (reqUrl.charAt(reqUrl.length() - 1) != '&') {
                    strBuilder.append('&');
                }
                strBuilder.append(paramStr);
                finalUrl = strBuilder.toString();
            }
        }
        return finalUrl;
    }

    /**
     * create request headers
     *
     * @return okhttp request headers
     */
    private Headers createRequestHeaders(Map<String, String> origin) {
        Headers result = null;

        if (origin != null && !origin.isEmpty()) {
            Headers.Builder builder = new Headers.Builder();
            for (Map.Entry<String, String> entry : origin.entrySet()) {
                if (entry != null && u.c(entry.getKey())) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    //encode the User-Agent header value
                    if( "User-Agent".equalsIgnoreCase( key ) ) value  = getEncodedUA( value );

                    builder.add( key, value );
                }
            }
            result = builder.build();
        }
        return result;
    }


    /**
     * build our response
     *
     * @param response okhttp response
     * @return our response
     */
    private YKResponse buildResponse(O response) {
        YKResponse yKResponse = YKResponse.newInstance();
        //set response code
        yKResponse.setResponseCode( response.code() );
        //parse the in stream
        try {

            buildResponseBody( yKResponse, response);

        } catch (Throwable e) {
            e.printStackTrace();
            // A failure while reading the body still yields a response, marked -3003 with the
            // error attached. Headers and description are filled afterwards.
            yKResponse.setYkErrorCode( -3003 );
            yKResponse.setError(e);
        }
        //map the response headers to our response
        Headers  responseHs = response.headers();

        if ( null != responseHs ) {
            try {
                yKResponse.setConnHeadFields(responseHs.toMultimap());
            } catch (Throwable e) {
                e.printStackTrace();
                // A header mapping failure is marked -3015 and overwrites any earlier error code
                // and error on this response.
                yKResponse.setYkErrorCode( -3015 );
                yKResponse.setError(e);
            }
        }

        yKResponse.setDesc(response.message());
       return yKResponse;
    }

    /**
     * read the bytes from stream response.
     *
     * @param ykResponse  our response
     * @param response  okhttp response
     */
    private void  buildResponseBody(YKResponse ykResponse, Response response) throws Exception{

        ResponseBody resEntity = response.body();
        InputStream in = null;
        ByteArrayOutputStream out = null;

        //set response body
        if ( resEntity != null ) {
            boolean isMsgGood = true;
            long lenLimit = YKNetworkConfig.getOkhttpLengthLimit();

            // The declared length is checked before anything is read, so an oversized body is
            // skipped entirely. It is marked -3016 and no bytes are stored.
            if (YKNetworkConfig.isOkhttpLengthLimit(resEntity.contentLength(), lenLimit)) {
                isMsgGood = false;
                ykResponse.setYkErrorCode(-3016);
                resEntity.close();
            } else {
                try {
                    //change to byte[]
                    in = resEntity.byteStream();
                    out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[2048];
                    int count;
                    long dataSize = 0;
                    while ( (count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        dataSize += count;
                        // The running byte count is checked as well, since the declared length may
                        // be unknown or differ from the real stream. Reading stops at the first
                        // excess and the bytes read are discarded.
                        if (YKNetworkConfig.isOkhttpLengthLimit(dataSize, lenLimit)) {
                            isMsgGood = false;
                            ykResponse.setYkErrorCode(-3016);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Exceptions while reading are passed on to the caller, which records them on
                    // the response, so partly read bytes are not kept.
                    throw e;
                } finally {
                    // This runs on every path, including the limit break, so the stream and the
                    // body entity are always closed.
                    try {
                        //must release the stream
                        if ( in != null) in.close();
                        // Closes the connection.
                        resEntity.close();
                    }catch(Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            if (isMsgGood) ykResponse.setBytedata( out.toByteArray() );
        }
    }


}
