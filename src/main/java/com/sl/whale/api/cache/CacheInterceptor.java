/*
 * Decides per request how to use a string cache of response bodies. A strategy digit read from the
 * request's Cache-Control text makes strategies 0, 1 and 2 send the request on unchanged, while
 * strategy 3, also the default, takes the cache path. On that path a successful online response is
 * copied into CacheManager under a key built from URL, method and form body. When offline, the
 * request goes on with FORCE_CACHE, and any stored body replaces the returned one with a 200 OK.
 */
package com.sl.whale.api.cache;

import com.sl.whale.api.RequestCacheStrategy;
import com.selvanix.music.util.NetworkUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;

import okio.Buffer;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;

public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Response resp = null;

        //获取请求
        Request request = chain.request();

        //根据头部的配置区分 Request Cache Strategy

        RequestCacheStrategy strategy = parseStrategy(request.cacheControl());

        switch (strategy) {
            case Request_FIRST_LOAD_CACHE_THEN_REFRESH_NETWORK: {
                resp = proceedNetwork(chain, request);
                break;
            }
            case Request_ONLY_LOAD_CACHE_THEN_REQUEST_NETWORK: {
                resp = proceedNetwork(chain, request);
                break;
            }
            case Request_FIRST_LOAD_CACHE_WHEN_NETWORK_UN_AVALIBLE: {
                resp = interceptWithCache(chain, request);
                break;
            }
            case Request_FORCE_NETWORK: {
                resp = proceedNetwork(chain, request);
                break;
            }
        }

        return resp;
    }

    /**
     * Both storing (online) and reading (offline) need the request's own Cache-Control to have
     * max-age above zero and no no-store.
     */
    private Response interceptWithCache(Interceptor.Chain chain, Request request) throws IOException {

        Response response;

        String key = buildCacheKey(request);

        final CacheControl cacheControl = request.cacheControl();

        Charset UTF8 = Charset.forName("UTF-8");

        if (NetworkUtil.isNetworkAvailable()) {
            //有网
            response = chain.proceed(request);
            //有缓存时间--把响应放到缓存中
            if (response.isSuccessful() && cacheControl.maxAgeSeconds() > 0
                    && !cacheControl.noStore()) {
                // The body is fully buffered in its source, so it can be read as text and still
                // reach whoever consumes this response.
                ResponseBody body = response.body();
                MediaType contentType = body.contentType();
                BufferedSource source = body.source();
                // Buffer the entire body.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                Charset charset = UTF8;
                if (contentType != null) {
                    // charset(UTF8) yields the media type's charset parameter, or UTF-8 when it
                    // has none.
                    charset = contentType.charset(UTF8);
                }
                // Reading a clone leaves the original buffer unread, so the response returned
                // below still carries the full body.
                String bodyString = buffer.clone().readString(charset);
                CacheManager.getInstance().put(key, bodyString);

                // Every store logs the whole body at error level under the CacheManager tag.
                LogTrack.errorWithTag("CacheManager", "putcache-> key:" + key + "-> json:" + bodyString);
            }

        } else {
            //无网
            if (cacheControl.maxAgeSeconds() > 0
                    && !cacheControl.noStore()) {
                //无网时用缓存
                Request newRequest = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                // The lookup uses the same key the online branch writes, so a hit needs an earlier
                // successful online response with identical URL, method and form body.
                String json = CacheManager.getInstance().get(key);

                // No stored body (null or empty): the cache-only response from the chain is
                // returned unchanged.
                if (json == null || json.isEmpty()) {
                    response = chain.proceed(newRequest);
                } else {

                    Response networkResp = chain.proceed(newRequest);

                    // A stored body wins: the chain's response keeps its headers and content type,
                    // but its status becomes 200 OK and its body becomes the stored string.
                    response = networkResp.newBuilder().code(200).message("OK").body(ResponseBody.create(networkResp.body().contentType(), json)).build();
                }
            }
            //没网没缓存时间
            else {
                // Offline with no positive max-age, or with no-store: the original request is
                // forwarded untouched.
                response = chain.proceed(request);
            }
        }
        return response;
    }

    private Response proceedNetwork(Interceptor.Chain chain, Request request) throws IOException {
        return chain.proceed(request);
    }

    @NotNull
    private String buildCacheKey(Request request) {
        // The key is the URL, "_", request.method(), then the form body with no separator. Requests
        // with the same URL and request.method() but different form bodies get different keys.
        HttpUrl url = request.url();
        // For a GET to URL u with no body the key is u_GET, and a form POST of a=1 gives
        // u_POSTa=1.
        String urlStr = url.toString();
        String body = bodyToString(request.body());
        StringBuilder builder = new StringBuilder();
        return builder.append(urlStr).append("_").append(request.method()).append(body).toString();
    }

    private RequestCacheStrategy parseStrategy(CacheControl cacheControl) {
        RequestCacheStrategy strategy = RequestCacheStrategy.Request_FIRST_LOAD_CACHE_WHEN_NETWORK_UN_AVALIBLE;
        String ctrlStr = cacheControl.toString();
        if (ctrlStr.contains("strategy")) {
            // Skips "strategy" plus one separator character and reads a single character: in
            // "max-age=60, strategy=2" that is "2", and "strategy=12" gives 1.
            int index = ctrlStr.indexOf("strategy") + "strategy".length() + 1;
            Integer i = 0;
            try {
                // A non-digit, or a token at the very end of the text, throws here; the exception
                // is swallowed and i stays 0, so FORCE_NETWORK is chosen, as it is for digits 4 to
                // 9.
                i = Integer.valueOf(ctrlStr.substring(index, index + 1));
            } catch (Exception e) {
            }
            switch (i) {
                case 0:
                    strategy = RequestCacheStrategy.Request_FORCE_NETWORK;
                    break;
                case 1:
                    strategy = RequestCacheStrategy.Request_ONLY_LOAD_CACHE_THEN_REQUEST_NETWORK;
                    break;
                case 2:
                    strategy = RequestCacheStrategy.Request_FIRST_LOAD_CACHE_THEN_REFRESH_NETWORK;
                    break;
                case 3:
                    strategy = RequestCacheStrategy.Request_FIRST_LOAD_CACHE_WHEN_NETWORK_UN_AVALIBLE;
                    break;
                default:
                    strategy = RequestCacheStrategy.Request_FORCE_NETWORK;
            }
        }
        return strategy;
    }

    /**
     * body拼接成字符串
     */
    private  String bodyToString(RequestBody request){
        String s = "";
        // Only a body whose content type prints exactly as this form-urlencoded string is read;
        // any other or absent body adds nothing to the key.
        if(request!=null && request.contentType()!=null && request.contentType().toString().equals("application/x-www-form-urlencoded;charset=UTF-8")){
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            try {
                copy.writeTo(buffer);
                Charset UTF8 = Charset.forName("UTF-8");
                s = buffer.readString(UTF8);
            } catch (final IOException e) {
                // A write failure yields "", so the key then depends only on the URL and
                // request.method().
                s = "";
            }
        }
        return s;
    }
}
