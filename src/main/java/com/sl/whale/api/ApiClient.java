/*
 * Builds one shared OkHttpClient and hands out Retrofit service proxies that send through it, with
 * Gson conversion and RxJava2 call adapters. Each request first passes an interceptor that
 * rewrites its URL by the app's environment code. The same interceptor then adds the common device
 * and user fields, into the form body for POST and into the query string for other methods. A
 * logger records full requests and responses with the usertoken value masked, and a
 * CacheInterceptor sits at both the application and network levels.
 */
package com.sl.whale.api;

import com.sl.whale.api.cache.CacheInterceptor;
import com.sl.whale.init.BaseApplication;
import com.sl.whale.user.util.TokenManager;
import com.sl.whale.user.util.UserManager;
import com.sl.whale.util.AppEnvirmentManager;
import com.sl.whale.util.DeviceNameUtil;
import com.ta.utdid2.device.UTDevice;
import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.music.util.NetworkUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Api接口请求客户端
 * Retrofit的请求接口对象的生成器，使用单例模式
 */
public class ApiClient {

    /**
     * The same instance is added twice in createClient, once as a network interceptor and once as
     * an application interceptor.
     */
    CacheInterceptor cache = new CacheInterceptor();
    /**
     * Built once in the constructor and reused by every Retrofit instance that create builds, so
     * all services share its connection pool, timeouts and interceptors.
     */
    private OkHttpClient client;

    /**
     * The holder class is initialized on the first getInstance call, so the client is built lazily
     * and only once under the JVM's class initialization lock.
     */
    private static class SingletonHolder { // 单例模式
        private static ApiClient INSTANCE = new ApiClient();
    }

    private ApiClient() {
        client = createClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Takes the base URL from the whale.api.url system property and delegates to the two-argument
     * overload.
     */
    public <T> T create(Class<T> service) {
        return create(System.getProperty("whale.api.url", ""), service);
    }

    /**
     * A new Retrofit is built on each call while the OkHttpClient is shared, so creating services
     * repeatedly opens no new connection pool; Retrofit requires the base URL's path to end in
     * '/'.
     */
    public <T> T create(String baseUrl, Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)    //设置网络请求Base URL
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())   //可以初始化出RxJavaCallAdapterFactory
                .client(client)
                .build();
        return retrofit.create(service);
    }

    private OkHttpClient createClient() {
        // Application interceptors run in the order added: the rewrite runs first, so the logger
        // sees the rewritten URL and the added fields, then the cache interceptor. The pool keeps
        // at most 5 idle connections for 5 minutes; connects time out after 10 s and reads after
        // 20 s.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(createRewriteInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .addNetworkInterceptor(cache)
                .connectionPool(new ConnectionPool(5, 5, TimeUnit.MINUTES))
                .addInterceptor(cache)
                .sslSocketFactory(createSslSocketFactory())
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .build();
        return httpClient;
    }

    private Interceptor createRewriteInterceptor() {
        Interceptor interceptor = new Interceptor() { //添加拦截器,用于公共参数和url rewrite
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request origin = chain.request();
                Request.Builder requestBuilder = origin.newBuilder();

                rewriteUrl(requestBuilder, origin);

                // For POST the body is rebuilt with the common fields appended. Other methods get
                // them as query parameters on the URL from requestBuilder.build(), which already
                // carries the rewrite; origin's URL would lose it.
                return chain.proceed("POST".equals(origin.method())
                        ? addBodyParams(origin.body(), requestBuilder)
                        : addQueryParams(requestBuilder.build().url().newBuilder(), requestBuilder)
                );
            }
        };
        return interceptor;
    }

    private Interceptor createLoggingInterceptor() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // 日志中隐去用户令牌
                LogTrack.infoWithTag("ApiUtils", message.replaceAll("usertoken=[^&\\s]*", "usertoken=***"));
            }
        });
        // BODY level logs headers and full bodies. The regex masks usertoken= up to the next '&'
        // or whitespace, so a=1&usertoken=abc&b=2 is logged as a=1&usertoken=***&b=2.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logInterceptor;
    }

    private TrustManager[] createTrustManagers() throws NoSuchAlgorithmException, KeyStoreException {
        // 使用系统默认的证书校验
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        return trustManagerFactory.getTrustManagers();
    }

    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        // If any of the three caught exceptions occurs, its stack trace is printed and null is
        // returned to createClient.
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, createTrustManagers(), new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * Works on the URL as a plain string: the environment code picks a chain of String.replace
     * calls, the result becomes the request URL, and both forms are logged.
     */
    private void rewriteUrl(Request.Builder requestBuilder, Request origin) {
        String realUrl = origin.url().toString();
        String targetUrl = realUrl;
        LogTrack.infoWithTag("ApiUtils ---> 原始url",realUrl);

        String env = AppEnvirmentManager.Companion.getInstance().getEnvCode();

        // Codes other than 0, 1 and 2 fall to the last branch, which applies the same chain as
        // code 0.
        if ("0".equals(env)) {
            targetUrl = targetUrl.replace("https://app-server-gray.example", "")
                    .replace("", "")
                    .replace("", "/mp/lumos-whale")
                    .replace("/ac/lumos-whale", "/mp/lumos-whale");

        } else if ("1".equals(env)) {
            targetUrl = targetUrl.replace("", "https://app-server-gray.example")
                    .replace("", "https://app-server-gray.example")
                    .replace("/mp/lumos-whale", "/ac/lumos-whale")
                    .replace("", "/ac/lumos-whale");

        } else if ("2".equals(env)) {
            targetUrl = targetUrl.replace("https://app-server-gray.example", "")
                    .replace("", "")
                    .replace("/mp/lumos-whale", "")
                    .replace("/ac/lumos-whale", "");

        } else {
            targetUrl = targetUrl.replace("https://app-server-gray.example", "")
                    .replace("", "")
                    .replace("", "/mp/lumos-whale")
                    .replace("/ac/lumos-whale", "/mp/lumos-whale");

        }

        // Request.Builder.url(String) parses the text, so a rewritten string that is not a valid
        // http or https URL throws IllegalArgumentException here.
        requestBuilder.url(targetUrl);
        LogTrack.infoWithTag("ApiUtils ---> rewrite之后的url",targetUrl);
    }

    /**
     * addQueryParameter encodes each value and appends it without replacing, so a key already
     * present on the URL ends up there twice.
     */
    private Request addQueryParams(HttpUrl.Builder formBuilder, Request.Builder requestBuilder) {
        Map<String, String> params = getCommonParams();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            formBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        requestBuilder.url(formBuilder.build());

        Request request = requestBuilder.build();
        return request;
    }

    /**
     * Serializes the common fields through FormBody so they are URL-encoded, in HashMap iteration
     * order. It joins them after the original body text with '&' only when that text is non-empty:
     * body a=1 becomes a=1&platform=…&net=…, and so on. The result is always sent as
     * form-urlencoded UTF-8, whatever the original body's content type was.
     */
    private Request addBodyParams(RequestBody requestBody, Request.Builder requestBuilder) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        Map<String, String> params = getCommonParams();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }
        FormBody body = formBuilder.build();

        String oriBodyStr = readBody(requestBody);
        // A null original body reads as an empty string, so the new body then starts directly with
        // the common fields and has no leading '&'.
        String newBodyStr = oriBodyStr
                + (oriBodyStr.length() > 0 ? "&" : "")
                + readBody(body);

        RequestBody newBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), newBodyStr);

        requestBuilder.post(newBody);

        Request request = requestBuilder.build();
        return request;
    }

    /**
     * Built afresh for every request, so a change in network type, language or login state shows
     * up on the next call.
     */
    private Map<String, String> getCommonParams() {
        BaseApplication application = BaseApplication.getInstance();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("platform", BaseApplication.DEVICE_TYPE);
        paramMap.put("device_model", DeviceNameUtil.getDeviceName());
        paramMap.put("osversion", application.getSdkVersion());
        paramMap.put("channel", application.getChannelName());
        paramMap.put("language", application.getLanguage());
        paramMap.put("net", application.getNetworkType());

        paramMap.put("client_version", application.getAppVersionForAPI());
        paramMap.put("client_device", UTDevice.getUtdid(BasicEnvironment.context));
        paramMap.put("userid", getUserId());
        paramMap.put("usertoken", getUserToken());

        return paramMap;
    }

    /**
     * Both the id and the token must be non-empty for the logged-in pair to be sent; an id without
     * a token counts as a visitor, and userid and usertoken then carry the visitor values.
     */
    private Boolean isLoggedIn() {
        String userID = UserManager.Companion.getInstance().getUserId();
        String userToken = TokenManager.Companion.getInstance().getToken();
        return !userID.isEmpty() && !userToken.isEmpty();
    }

    private String getUserId() {
        return isLoggedIn() ? UserManager.Companion.getInstance().getUserId() : UserManager.Companion.getInstance().getVisiterId();
    }

    private String getUserToken() {
        return isLoggedIn() ? TokenManager.Companion.getInstance().getToken() : UserManager.Companion.getInstance().getVisiterToken();
    }

    /**
     * Writes the body into an Okio Buffer and decodes it as UTF-8; a null body gives an empty
     * string.
     */
    private String readBody(RequestBody requestBody) {
        String ret = "did not work";
        try {
            final Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
                ret = buffer.readUtf8();
            } else {
                ret = "";
            }
        } catch (final IOException e) {
            //Ignore
        }
        return ret;
    }

    private final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // 在没有网络的时候读取cache
            Request request = chain.request();
            if (NetworkUtil.isNoNetwork()) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                LogTrack.infoWithTag("ApiUtils","no network");
            }
            Response originalResponse = chain.proceed(request);
            if (NetworkUtil.isNetworkAvailable()) {
                //有网时沿用请求的缓存配置
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    // 请求耗时日志拦截器
    private final Interceptor networkLogInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            LogTrack.infoWithTag("ApiUtils",String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            LogTrack.infoWithTag("ApiUtils", String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));

            return response;
        }
    };

}
