/*
 * Runs one HTTP or HTTPS request described by a WebRequest and fills an XiaMiHttpResponse with the
 * outcome. start() checks network state and may rewrite the URL to an address from
 * NetworkUtil.resolveHost, keeping the real hostname in a Host header. It then loops over
 * openConnection and makeConnect, following redirects by hand, with a single extra attempt only
 * when the overridable exception hook allows it. The body goes either to a StreamReadCallback or
 * into memory in chunks while progress and cancellation are checked. The helpers share the
 * urlConnection field, which start's finally block disconnects before it reports the result code
 * to the listener.
 */
package com.selvanix.core.network.http;

import android.os.Build;
import android.util.Pair;

import com.albroco.barebonesdigest.DigestAuthentication;
import com.selvanix.core.network.BufferedStreamFactory;
import com.selvanix.core.network.InputStreamFactory;
import com.selvanix.core.network.LogTrack;
import com.selvanix.core.network.RedirectionUtil;
import com.selvanix.core.network.config.MethodEnum;
import com.selvanix.core.network.config.ProxyConfig;
import com.selvanix.core.network.connect.ConnectionListener;
import com.selvanix.core.network.connect.ConnectionTask;
import com.selvanix.core.network.request.WebRequest;
import com.selvanix.music.annotation.Keep;
import com.selvanix.music.util.Destroyable;
import com.selvanix.music.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

/**
 * Executes a {@link WebRequest} over {@link HttpURLConnection}.
 *
 */
@Keep
public class HTTPConnectionProtocol extends
        ConnectionTask<WebRequest, XiaMiHttpResponse> {
    /**
     * Most redirects start() follows; once this many 3xx answers have been counted, the last 3xx
     * response itself is processed as the result.
     */
    private static final int REDIRECTION_LIMIT = 10;
    /**
     * When true, start() asks RedirectionUtil.resolveRedirectPair for the new URL and host instead
     * of just putting the resolved IP in place of the hostname.
     */
    private boolean preprocessRedirect = false;
    /**
     * Connection of the current attempt; openConnection disconnects the previous one before
     * replacing it, and start's finally disconnects and clears it.
     */
    private HttpURLConnection urlConnection;
    /**
     * Status of the last connection that answered; stays 0 when no response was obtained, and that
     * 0 is what start stores in the response.
     */
    private int httpResponseCode;

    /**
     * Lets a caller consume the response stream directly, so start() skips its in-memory
     * buffering.
     */
    public interface StreamReadCallback {
        void onResponse(InputStream is) throws Exception;
    }

    /**
     * One-shot: start() clears it once the response stream has been closed.
     */
    private StreamReadCallback mStreamReadCallback;
    /**
     * Wraps every response stream, after any gzip decoding, before it is read.
     */
    private InputStreamFactory mStreamFactory = new BufferedStreamFactory();

    /**
     * The creation log entry is written only when a request is present; a null request makes
     * start() return 201.
     */
    public HTTPConnectionProtocol(WebRequest request,
                                  ConnectionListener<XiaMiHttpResponse, HTTPConnectionProtocol> connectionListener) {
        super(request, connectionListener);
        if(request != null)
            LogTrack.log(request.getUrl(), "http_connection", "create");
    }

    /**
     * Must be set before start() to affect how the resolved address is applied.
     */
    public void setPreprocessRedirect(boolean preprocessRedirect) {
        this.preprocessRedirect = preprocessRedirect;
    }

    /**
     * Down grade the connection profiling;
     */
    public void downGrade(){
    }

    /**
     * Set before start(); it is cleared after one use.
     */
    public void setStreamReadCallback(StreamReadCallback cb) {
        mStreamReadCallback = cb;
    }

    /**
     * The assert runs only when assertions are enabled, so callers must pass a non-null factory
     * themselves.
     */
    public void setStreamFactory(InputStreamFactory factory) {
        assert factory != null;
        mStreamFactory = factory;
    }

    /**
     * Every return inside the try still runs the finally block, so connectionEnd is called once
     * per call on every path and gets the same code this method returns.
     */
    @Override
    public int start() {
        if (mConnectionListener != null) {
            mConnectionListener.connectionStart();
        }
        // Created before the try so the finally block can always record the error and codes on it,
        // even for the early returns.
        response = new XiaMiHttpResponse(request);
        InputStream in = null;
        // result codes: 100 ok, 101 non-2xx response, 102 failure, 201 no request,
        // 203 malformed url, 301 network not allowed, 302 heads error, 303 no network
        int result = 101;
        byte[] cache = null;

        try {
            if (request == null) {
                result = 201;
                return result;
            }
            if (!isNetworkConnected()) {
                result = 303;
                return result;
            }
            if (!isNetworkAllow()) {
                result = 301;
                return result;
            }
            String url = request.getUrl();
            URL requestUrl = new URL(url);
            if (request.getUserAgent() != null) {
                request.addHeadFields("User-Agent", request.getUserAgent());
            }

            //策略和httpdns冲突,当策略生效时不适用httpdns
            request.setValueForHTTPHeadField("Host", null);
            // The hostname of the original URL is what the resolved address replaces, and what
            // stays in the Host header.
            String host = requestUrl.getHost();

            boolean skipHttpDNS = RedirectionUtil.shouldSkipHttpDns(request.getProxyConfig());
            com.selvanix.music.util.logtrack.LogTrack.infoFormat("HTTPConnectionProtocol,skipHttpDNS:%b",skipHttpDNS);
            // The lookup is skipped when the proxy settings call for it; a null result leaves the
            // URL unchanged.
            InetAddress httpDNSInetAddress = skipHttpDNS? null : NetworkUtil.resolveHost(host);

            if (httpDNSInetAddress != null) {
                Pair<String, String> newUrlAndHost;
                if (this.preprocessRedirect){
                    newUrlAndHost = RedirectionUtil.resolveRedirectPair(url, request
                            .getHeadFields(), request.getProxyConfig(), 0);
                }else {
                    String newUrl = url.replace(host, httpDNSInetAddress.getHostAddress());
                    newUrlAndHost = new Pair<String, String>(newUrl, host);
                }
                if (newUrlAndHost != null) {
                    url = newUrlAndHost.first;

                    String originalHost = newUrlAndHost.second;
                    // If a subclass turns IP replacement off, the original hostname is put back
                    // into the URL and no Host header is added; otherwise the server still sees
                    // the real name through the Host header.
                    if (!replaceURLWithHttpDNSIP()) {
                        final String temp = new URL(url).getHost();
                        url = url.replace(temp, originalHost);
                    } else {
                        request.addHeadFields("Host", newUrlAndHost.second);
                    }
                }
            }

            // i counts extra attempts: 0 means none yet, 1 means one is scheduled, and 2 means it
            // is running. fakeRetryTimesForUrl counts redirect answers.
            int i = 0;
            int fakeRetryTimesForUrl = 0;
            String location = url;
            URL newUrl = requestUrl;
            // The loop repeats while an extra attempt is scheduled (i == 1), or while the last
            // status was a redirect that carried a Location header and fewer than
            // REDIRECTION_LIMIT redirects have been counted.
            do {
                try {
                    // A relative Location header is resolved against the URL of the previous
                    // attempt. On the first pass, location holds the full url string, so it is
                    // used as it is.
                    newUrl = new URL(newUrl, location);
                    // A scheduled extra attempt moves i to 2, so it cannot be scheduled again, and
                    // it opens its connection with downgradeSlightly set.
                    if (i == 1) {
                        ++i;
                        openConnection(newUrl, true);
                    } else {
                        openConnection(newUrl, false);
                    }
                    makeConnect();
                    httpResponseCode = urlConnection.getResponseCode();
                    //保证下次连接时该请求头不生效
                    location = urlConnection.getHeaderField("Location");
                    request.setValueForHTTPHeadField("Host", null);
                    if (RedirectionUtil.isRedirectStatus(httpResponseCode)) {
                        com.selvanix.music.util.logtrack.LogTrack.error("basic redirect to "
                                + location);
                        // Only redirect answers are counted; the tenth stops the loop, even when
                        // it carries a Location header.
                        fakeRetryTimesForUrl++;
                    }
                } catch (Exception e) {
                    // An extra attempt is granted only for a failure in the first pass and only if
                    // the hook agrees; any other exception is rethrown and ends in the outer
                    // catch.
                    if (isRetryRegularForException(e) && i == 0) {
                        LogTrack.log(request.getUrl(), "spdu_down_grade", e.getMessage());
                        downGrade();
                        com.selvanix.music.util.logtrack.LogTrack.error("use regular Connection try one more time .");
                        i += 1;
                    } else {
                        LogTrack.log(request.getUrl(), "http_fail", e.getMessage());
                        com.selvanix.music.util.logtrack.LogTrack.error("connection exception .");
                        throw e;
                    }
                }
            }while (i == 1 || (RedirectionUtil.isRedirectStatus(httpResponseCode)
                    && null != location
                    && fakeRetryTimesForUrl < REDIRECTION_LIMIT));
            // Records the Location header of the final response, which is null when it had none.
            response.setUrl(location);

            com.selvanix.music.util.logtrack.LogTrack.infoFormat("http response code:%d %s", httpResponseCode, newUrl);

            // Cancellation is checked between stages; a non-zero cancelCode becomes the result as
            // it is.
            if (cancelCode != 0) {
                result = cancelCode;
                return result;
            }
            int totalLength = ConnectionTask.getContentLength(urlConnection);
            com.selvanix.music.util.logtrack.LogTrack.infoFormat("http response totalLenth:%d", totalLength);

            String postRedirectUrl = urlConnection.getURL().toString();
            // Tells the listener when the last opened URL differs from the starting url, for
            // example after a redirect, or after query parameters were moved into a POST body.
            if(!postRedirectUrl.equals(url) && mConnectionListener != null) {
                mConnectionListener.connectionRedirect(postRedirectUrl);
            }

            if (cancelCode != 0) {
                result = cancelCode;
                return result;
            }
            Map<String, List<String>> heads = urlConnection.getHeaderFields();
            boolean isError = false;
            // Headers are stored on the response only when a listener exists, and the listener
            // decides whether they mean an error (302).
            if (mConnectionListener != null && heads != null) {
                ((XiaMiHttpResponse) response).setHeads(heads);
                isError = mConnectionListener.isConnectionHeadsError(heads, httpResponseCode);
            }
            if (isError) {
                result = 302;
                return result;
            }

            // When the listener ignores the total data, chunks are still counted and passed to
            // connectionProgress, but they are not kept in memory.
            boolean ignoreTotal = false;
            if (mConnectionListener != null) {
                ignoreTotal = mConnectionListener.ignoreTotalResponseData();
            }
            in = extractResponseStream(urlConnection);
            // A connection that gives no input or error stream counts as failure 102.
            if (in == null) {
                result = 102;
                return result;
            }

            if (mStreamReadCallback != null) {
                mStreamReadCallback.onResponse(in);
                // Example: 404 / 100 is 4, so the result is 101; 204 / 100 is 2, so the result is
                // 100.
                if (httpResponseCode / 100 != 2) {
                    result = 101;
                } else {
                    result = 100;
                }
                return result;
            }

            // The buffer grows only for large bodies: a Content-Length of 2,000,000, above
            // 1,638,400, gives 16 KiB, and smaller or unknown lengths give 4 KiB.
            int memsize = 4096;
            if (totalLength > 100 * 16 * 1024) {
                memsize = 16 * 1024;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream(memsize);
            cache = new byte[memsize];
            int len = 0;
            int processLength = 0;
            // cancelCode is checked before and after each blocking read, so a chunk read after a
            // cancel is neither stored nor reported.
            while (cancelCode == 0
                    && ((len = in.read(cache)) != -1) && cancelCode == 0) {
                if (!ignoreTotal) {
                    bos.write(cache, 0, len);
                }
                processLength += len;
                if (mConnectionListener != null) {
                    mConnectionListener.connectionProgress(processLength,
                            totalLength, cache, len);
                }
            }
            bos.close();
            if (cancelCode != 0) {
                result = cancelCode;
                return result;
            }
            // A non-2xx body is always kept as error data; when the listener ignored total data,
            // that body is empty.
            if (httpResponseCode / 100 != 2) {
                response.setResponseErrorData(bos.toByteArray());
                result = 101;
            } else {
                if (!ignoreTotal) {
                    response.setHttpResponseData(bos.toByteArray());
                }
                result = 100;
            }
            com.selvanix.music.util.logtrack.LogTrack.infoFormat("http response end code:%d %s", httpResponseCode, newUrl);
        } catch (MalformedURLException e) {
            // Also reached when a Location header or the rewritten URL cannot be parsed, because
            // the inner catch rethrows the same exception.
            com.selvanix.music.util.logtrack.LogTrack.error(e.toString());
            result = 203;
            lastErr = e;
        } catch (Throwable e) {
            // Every other failure, including connection errors rethrown from the loop and errors
            // from the stream callback, maps to 102, and the throwable is kept in lastErr.
            result = 102;
            com.selvanix.music.util.logtrack.LogTrack.logThrowable(e);
            lastErr = e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                    // The callback is cleared only when a stream was opened and closed without
                    // error.
                    mStreamReadCallback = null;
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

            response.setErr(lastErr);
            if (urlConnection != null) {
                urlConnection.disconnect();
                urlConnection = null;
            }
            if (response != null) {
                // response was created before the try, so the result code and HTTP status are
                // recorded on it here.
                response.setResponseResultCode(result);
                response.setResponseCode(httpResponseCode);
            }
            if (mConnectionListener != null) {
                mConnectionListener.connectionEnd(this, response, result);
            }
            // Subclass hook, run after the listener has been told the request ended.
            end();
        }
        return result;
    }

    /**
     * Copies the request headers onto the current connection, applies the timeouts and connects;
     * for POST and STREAM it also writes the body.
     */
    private void makeConnect() throws IOException{
        HttpURLConnection connection = urlConnection;

        Map<String,String> headers = ((WebRequest)request).getHeadFields();
        // Used only for the log line; it is "" when the request has no header map.
        String origHost = headers != null ? headers.get("Host"):"";

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        com.selvanix.music.util.logtrack.LogTrack.errorFormat("'Host' header: %s make connect to %s",origHost,connection.getURL().toString());
        if (request.getMethod().equals(MethodEnum.GET.getMethod())) {
            // Automatic redirects are turned off so start() can count them and resolve each
            // Location itself.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            connection.connect();
        } else if (request.getMethod().equals(MethodEnum.POST.getMethod())
                || request.getMethod().equals(MethodEnum.STREAM.getMethod())) {
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // STREAM requests go out as plain POST as well.
            connection.setRequestMethod("POST");
            connection.setUseCaches(false); // Post Disable Cache
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            PostStreamEntity entity = request.getPostStreamEntity();
            if(entity != null ) {
                // The entity configures the connection before connect() and writes the body after
                // it, through the connection's output stream.
                entity.configure(connection);
                connection.connect();
                DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                entity.writeTo(outputStream);
                outputStream.close();
            }else {
                connection.connect();
            }
        }
    }

    private boolean isUseProxy() {
        ProxyConfig proxyConfig = request.getProxyConfig();
        return proxyConfig != null && proxyConfig.isProxyNeeded();
    }

    /**
     * determine if retry regular connection is needed if exception occurs
     * <p>default implementation is to disable</p>
     * @param exp exception occur when using spdu
     * @return false:disable regular retry
     */
    protected boolean isRetryRegularForException(Exception exp) {
        // Subclasses that return true get one extra attempt, and only for an exception thrown in
        // the first pass of start's loop.
        return false;
    }

    /**
     * whether to replace URL with httpdns IP
     * <p>default implementation is to enable</p>
     * @return true:enable replacement
     */
    protected boolean replaceURLWithHttpDNSIP() {
        // Returning false makes start() keep the real hostname in the URL and send no added Host
        // header.
        return true;
    }

    /**
     * Builds the connection for one attempt: it may move query parameters into a POST body, go
     * through an HTTP proxy with digest auth, and install a hostname check that uses the Host
     * header.
     */
    private void openConnection(URL url, boolean downgradeSlightly) throws NoSuchAlgorithmException, KeyManagementException,
            IOException {
        HttpURLConnection newCon = null;

        // Only requests whose method is exactly "POST" are moved this way; an empty entity is
        // created when the request has none.
        if(request.isStripParamFromPostUrl() && "POST".equals(request.getMethod())) {
            PostStreamEntity entity = request.getPostStreamEntity();
            if(entity == null) {
                entity = new FileMultipartEntity(null,null,null,null);
            }
            // Example: "a=1&b=x%20y" adds (a,"1") and (b,"x y"); a parameter with no "=" gets "".
            String query = url.getQuery();
            if(query != null) {
                String[] params = query.split("&");
                for(String param : params) {
                    String[] pair = param.split("=");
                    String key = pair[0];
                    String value = pair.length > 1 ? URLDecoder.decode(pair[1], "utf-8") : "";
                    entity.addParam(new Pair<>(key,value));
                }
                request.setPostStreamEntity(entity);
                // The URL is rebuilt from protocol, host, port and path, which drops the query; an
                // unspecified port stays -1, so the default applies.
                URL newUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getPath());
                url = newUrl;
                com.selvanix.music.util.logtrack.LogTrack.errorFormat("post url:%s",url.toString());
            }
        }

        ProxyConfig proxyConfig = request.getProxyConfig();
        if (proxyConfig != null && proxyConfig.isProxyNeeded()) {
            InetSocketAddress address = new InetSocketAddress(proxyConfig.getHost(), proxyConfig.getPort());
            Proxy proxy = new Proxy(Proxy.Type.HTTP, address);
            newCon = (HttpURLConnection) url.openConnection(proxy);
            // getResponseCode sends a probe request through the proxy to see whether it asks for
            // credentials.
            if(newCon.getResponseCode() == 401) {
                DigestAuthentication auth = DigestAuthentication.fromResponse(newCon);
                auth.username(proxyConfig.getUsername()).password(proxyConfig.getPassword());

                // the proxy's digest challenge cannot be answered
                if (!auth.canRespond()) {
                    return;
                }
                newCon = (HttpURLConnection) url.openConnection(proxy);
                // The digest answer is computed for method "GET" and the path of the URL, on a
                // fresh connection.
                newCon.setRequestProperty("Authorization", auth.getAuthorizationForRequest("GET", newCon.getURL().getPath()));
            } else {
                // The probe connection has already been used, so a fresh one is opened for the
                // request itself.
                newCon.disconnect();
                newCon = (HttpURLConnection) url.openConnection(proxy);
            }
        } else {
            // Without a proxy, the connection comes from the overridable factory, which also
            // receives downgradeSlightly.
            newCon = createUNProxyConnection(url, downgradeSlightly);
        }

        if(newCon instanceof HttpsURLConnection) {
            HttpsURLConnection httpsCon = (HttpsURLConnection) newCon;
            Map<String,String> headFields = ((WebRequest)request).getHeadFields();
            String hostField = headFields != null ? headFields.get("Host") : null;
            // An empty Host header counts as absent.
            final String expectedHost = (hostField != null && hostField.length() > 0) ? hostField : null;
            // The certificate is checked against the Host header name when one is set, so a URL
            // that points at a resolved IP still verifies against the real hostname; otherwise the
            // name passed in is used.
            httpsCon.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                    return defaultVerifier.verify(expectedHost != null ? expectedHost : hostname, session);
                }
            });
        }

        // Only one connection is held at a time: the previous attempt's connection is closed here.
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
        urlConnection = newCon;
    }

    /**
     * The default ignores downgradeSlightly and returns the platform connection; subclasses can
     * override it.
     */
    protected HttpURLConnection createUNProxyConnection(URL url, boolean downgradeSlightly) throws IOException {
        com.selvanix.music.util.logtrack.LogTrack.verbose("use system HttpURLConnection");
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Returns the error stream for non-2xx statuses and the input stream otherwise, gzip-decoded
     * when needed and wrapped by mStreamFactory, or null when the connection has no stream.
     */
    private InputStream extractResponseStream(HttpURLConnection connection) throws IOException {
        InputStream is;
        try {
            // Diagnostic failures must not affect the request, so any exception here is dropped.
            dumpConnectionInfo(urlConnection);
        } catch (Exception e) {
            // ignore
        }
        if (connection.getResponseCode() / 100 != 2) {
            is = urlConnection.getErrorStream();
        } else {
            is = urlConnection.getInputStream();
        }
        if (is == null) {
            return null;
        }
        String contentType = urlConnection.getHeaderField("Content-Encoding");
        // The match is exact and case-sensitive, so only a Content-Encoding of "gzip" is decoded.
        if (contentType != null && contentType.equals("gzip")) {
            is = new GZIPInputStream(is);
        }
        return mStreamFactory.build(is);
    }

    /**
     * Chooses the reflection path by API level: SDK 13 or lower does nothing, 14 to 18 runs both,
     * and 19 and above runs only the KK variant.
     */
    private void dumpConnectionInfo(HttpURLConnection connection) {
        if (urlConnection == null || Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            return;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            dumpConnectionInfoJB(connection);
            dumpConnectionInfoKK(connection);
        } else {
            dumpConnectionInfoKK(connection);
        }
    }

    /**
     * Walks private fields httpEngine, connection and socket by reflection; any of the listed
     * exceptions is swallowed.
     */
    private void dumpConnectionInfoJB(HttpURLConnection urlConnection) {
        try {
          Class<?> httpURLConnectionClass = urlConnection.getClass();
          Field httpEngineField = httpURLConnectionClass.getDeclaredField("httpEngine");
          httpEngineField.setAccessible(true);
          Object httpEngine = httpEngineField.get(urlConnection);

          Class<?> httpEngineClass = httpEngine.getClass();
          Field connectionField = httpEngineClass.getDeclaredField("connection");
          connectionField.setAccessible(true);
          Object connection = connectionField.get(httpEngine);

          Class<?> connectionClass = connection.getClass();
          Field socketField = connectionClass.getDeclaredField("socket");
          socketField.setAccessible(true);
          Socket socket = (Socket) socketField.get(connection);
        } catch (NoSuchFieldException | IllegalAccessException | NullPointerException | IllegalArgumentException | ConcurrentModificationException e) {
        }
    }

    /**
     * Walks private fields client, connectionPool and connections by reflection; any of the listed
     * exceptions is swallowed.
     */
    private void dumpConnectionInfoKK(HttpURLConnection urlConnection) {
        try {
            Class<?> httpURLConnectionClass = urlConnection.getClass();
            Field clientField = httpURLConnectionClass.getDeclaredField("client");
            clientField.setAccessible(true);
            Object client = clientField.get(urlConnection);

            Class<?> clientClass = client.getClass();
            Field connectionPoolField = clientClass.getDeclaredField("connectionPool");
            connectionPoolField.setAccessible(true);
            Object connectionPool = connectionPoolField.get(client);

            Class<?> connectionPoolClass = connectionPool.getClass();
            Field connectionsField = connectionPoolClass.getDeclaredField("connections");
            connectionsField.setAccessible(true);
            LinkedList connections = (LinkedList) connectionsField.get(connectionPool);
            StringBuilder sb = new StringBuilder();
            if(connections != null) {
                // Iterating over a copy keeps the loop off the pool's own list, which other
                // requests may change at the same time.
                LinkedList copy = new LinkedList();
                copy.addAll(connections);
                for(Object connection:copy) {
                    Class<?> realConnectionClass = connection.getClass();
                    Field socketField = realConnectionClass.getDeclaredField("socket");
                    socketField.setAccessible(true);
                    Socket socket = (Socket) socketField.get(connection);
                    sb.append(socket.toString());
                    sb.append(";");
                }
                // Drops the trailing separator, so two sockets give "s1;s2".
                if(sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException | NullPointerException | IllegalArgumentException | ConcurrentModificationException e) {
        }
    }

    /**
     * Empty hook, called last in start's finally block.
     */
    @Override
    public void end() {

    }

    @Override
    public void destroyObject(boolean immediately) {
        // A second call made while the object is being destroyed does nothing; otherwise
        // currentRequest, request and response are destroyed in that order before the state
        // becomes DESTROYED.
        if (Destroyable.DestroyableObjectState.DESTROYING != state) {
            synchronized (state){
                setState(Destroyable.DestroyableObjectState.DESTROYING);

                if(currentRequest != null){
                    currentRequest.destroyObject(immediately);
                }
                if(request != null){
                    request.destroyObject(immediately);
                }
                if(response != null){
                    response.destroyObject(immediately);
                }
                setState(Destroyable.DestroyableObjectState.DESTROYED);
            }
        }
    }

    /**
     * Status of the last connection that answered during start(), or 0 if none did.
     */
    public int getHttpResponseCode() {
        return httpResponseCode;
    }

}
