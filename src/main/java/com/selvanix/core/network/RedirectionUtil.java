/*
 * Resolves where an HTTP or HTTPS URL finally points by sending HEAD requests and following
 * redirect responses hop by hop, caching each answer for one hour in a 100-entry LRU cache.
 * resolveRedirect checks the cache first and otherwise queues followRedirect on a named task
 * queue, delivering the RedirectInfo to a TaskListener on the main handler. resolveRedirectPair
 * runs the same lookup on the calling thread and returns the final URL and host. followRedirect
 * looks up the host's address itself unless shouldSkipHttpDns says to skip it, connects to that
 * address with the original name in the Host header, and recurses on each Location value.
 */
package com.selvanix.core.network;

import android.os.SystemClock;
import android.support.v4.util.LruCache;
import android.util.Pair;

import com.ali.music.network.FreeFlowUtils;
import com.selvanix.core.network.config.ProxyConfig;
import com.selvanix.flow.taskqueue.QueueManager;
import com.selvanix.flow.taskqueue.Task;
import com.selvanix.flow.taskqueue.TaskListener;
import com.selvanix.music.util.EncodeUtil;
import com.selvanix.music.util.NetworkUtil;
import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.logtrack.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class RedirectionUtil {
    /**
     * Prepended to every cache key, so changing it at runtime makes earlier entries unreachable by
     * key until the LRU evicts them.
     */
    public static String cacheKeyPrefix = "_";
    /**
     * Holds at most 100 entries and evicts the least recently used one first; the one-hour age
     * limit is enforced separately in getCachedRedirect.
     */
    private static LruCache<String, CacheEntry> redirectCache = new LruCache<String, CacheEntry>(100);

    /**
     * Asks for the queue by the same name and parameters that resolveRedirect uses, then cancels
     * the given task id on it through cancal.
     */
    public static void cancelTask(int taskId) {
        QueueManager.getInstance().createQueue("RedirectionUtil", 5, 3, 100).cancal(taskId);
    }

    /**
     * Returns the cached info only if it was stored less than 1 * 60 * 60 * 1000 = 3,600,000 ms
     * ago. Example: stored at 10,000 ms and read at 3,700,000 ms gives 10,000 > 100,000, which is
     * false, so the entry is removed and null is returned. Removing it means the next call misses
     * at once instead of checking again.
     */
    private static RedirectInfo getCachedRedirect(String originUrl) {
        String key = cacheKeyPrefix + originUrl;
        CacheEntry cacheEntry = redirectCache.get(key);
        if (cacheEntry != null) {
            // Uptime does not advance during deep sleep, so the hour counts only time the device
            // was awake.
            long currentTime = SystemClock.uptimeMillis();
            if (cacheEntry.timestamp > (currentTime - 1 * 60 * 60 * 1000)) {
                return cacheEntry.info;
            }
            redirectCache.remove(key);
        }

        return null;
    }

    /**
     * Stamps the entry with the current uptime and replaces any entry already stored for the same
     * URL.
     */
    private static void putCachedRedirect(String originUrl, RedirectInfo info) {
        String key = cacheKeyPrefix + originUrl;
        CacheEntry cacheEntry = new CacheEntry(SystemClock.uptimeMillis(), info);
        redirectCache.put(key, cacheEntry);
    }


    /**
     * On a cache hit the listener is called at once on the caller's thread with task id
     * Integer.MIN_VALUE, and Integer.MIN_VALUE is returned. On a miss the lookup runs as a queued
     * task, and the queue's task id is returned for use with cancelTask.
     */
    public static int resolveRedirect(final String originUrl, final Map<String, String> headers, final ProxyConfig config, final TaskListener<Void, RedirectInfo> taskListener) {
        RedirectInfo info = getCachedRedirect(originUrl);
        if (info != null) {
            Logger.info("redirection cache hit");
            taskListener.onResult(Integer.MIN_VALUE, info, null);
        } else {
            return QueueManager.getInstance().createQueue("RedirectionUtil", 5, 3, 100).priorEnqueue(3 * 60 * 1000, new Task<Void, RedirectInfo>() {
                @Override
                public RedirectInfo compute() throws Exception {
                    // Starts at depth 0, and followRedirect checks the cache again, so an entry
                    // stored after the check above is still used.
                    return followRedirect(originUrl, headers, config, 0);
                }
            }, taskListener, ProcessUtil.mainHandler);
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Returns true when free-flow settings ask to skip HTTP DNS, when the network is a special
     * one, or when the config needs a proxy. In any of these cases followRedirect looks up no
     * address, so it logs and returns null without connecting.
     */
    public static boolean shouldSkipHttpDns(ProxyConfig config) {
        return FreeFlowUtils.isSkipHttpDnsEnable() || NetworkUtil.isSpecialNetwork() || (config != null && config.isProxyNeeded());
    }

    /**
     * Runs followRedirect on the calling thread and returns the pair (final URL, host name), or
     * null when nothing was found. recursiveCount lets a caller continue an existing chain against
     * the depth limit.
     */
    public static Pair<String, String> resolveRedirectPair(final String url,
                                                           final Map<String, String> headers, final ProxyConfig config, int recursiveCount) {
        RedirectInfo info = followRedirect(url, headers, config, recursiveCount);
        return info == null ? null : new Pair<String, String>(info.getUrl(), info.getHost());
    }

    /**
     * Returns null when the depth passes 10, when no address is found, on a redirect status
     * without Location, or on any caught URL, TLS or I/O exception; none of these results is
     * cached.
     */
    private static RedirectInfo followRedirect(String url,
                                               Map<String, String> headers, ProxyConfig config, int recursiveCount) {
        url = new String(url);
        RedirectInfo info = getCachedRedirect(url);
        if (info != null) {
            Logger.info("redirection cache async hit");
        } else {
            // Calls made with depths 0 through 10 may connect, so a chain makes at most 11
            // requests before the twelfth call returns null.
            if (recursiveCount > 10) {
                return null;
            }
            try {
                URL u = new URL(url);
                boolean isProxy = shouldSkipHttpDns(config);
                Logger.infoFormat("isProxy:%b", isProxy);

                InetAddress inetAddress = isProxy ? null : NetworkUtil.resolveHost(u.getHost());
                Logger.infoFormat("get ip finish");

                if (inetAddress != null) {

                    // Connect to the resolved IP and keep the original host in the Host header
                    final String newDomain = u.getHost();
                    String ip = inetAddress.getHostAddress();
                    // Replaces the first occurrence of the host name with the address text;
                    // scheme, port, path and query are left as they were.
                    String newUrl = url.replaceFirst(newDomain, ip);
                    // Checks the cache again after the address lookup, so a result stored in the
                    // meantime by another call for this URL is used.
                    info = getCachedRedirect(url);
                    if (info != null) {
                        Logger.info("redirection cache async hit");
                        return info;
                    }
                    URL uu = new URL(newUrl);
                    HttpURLConnection conn = openRedirectConnection(uu, config);

                    if (conn instanceof HttpsURLConnection) {
                        HttpsURLConnection cb = (HttpsURLConnection) conn;
                        // The URL holds an IP address, so the certificate is checked against the original host name
                        cb.setHostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(newDomain, session);
                            }
                        });
                    }

                    // Caller headers are applied before Host, so a Host entry in headers is
                    // overwritten by the original host name.
                    if (headers != null) {
                        Set<Entry<String, String>> set = headers.entrySet();
                        for (Entry entry : set) {
                            conn.setRequestProperty((String) entry.getKey(),
                                    (String) entry.getValue());
                        }
                    }

                    conn.setRequestProperty("Host", newDomain);

                    // Redirects are followed here one hop at a time so that each URL on the chain
                    // gets its own cache entry. HEAD fetches only the status line and the headers.
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestMethod("HEAD");
                    // Allows 5000 ms to connect and 5000 ms for each read.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.connect();
                    int statusCode = conn.getResponseCode();
                    String location = conn.getHeaderField("Location");
                    String contentType = conn.getHeaderField("Content-Type");
                    String etag = conn.getHeaderField("Etag");
                    String contentLength = conn.getHeaderField("Content-Length");

                    // All fields used below were read before disconnecting.
                    conn.disconnect();
                    Logger.infoFormat("connenction finished");

                    // Every status outside isRedirectStatus, error statuses included, is treated
                    // as the final answer and cached.
                    if (!isRedirectStatus(statusCode)) {
                        info = new RedirectInfo();
                        // The stored URL holds the address in place of the host name, so callers
                        // need getHost for the Host header and for certificate checks.
                        info.setUrl(uu.toString());
                        info.setHost(newDomain);
                        // Left at its default of 0 when the response has no Content-Length
                        // or a non-numeric one.
                        try {
                            info.setContentLength(Integer.parseInt(contentLength));
                        } catch (NumberFormatException e) {
                            Logger.infoFormat("no usable content length: %s", contentLength);
                        }
                        info.setContentType(contentType);
                        info.setEtag(etag);

                        // Cached under the URL this call received, not under the address form.
                        putCachedRedirect(url, info);

                        return info;
                    } else if (location != null) {
                        Logger.infoFormat("redirect to %s", location);
                        recursiveCount++;
                        info = followRedirect(new URL(u, location).toString(), headers, config, recursiveCount);

                        if (info != null) {
                            // Each URL on the chain is cached against the same final info, so a
                            // later request for any of them is answered from the cache.
                            putCachedRedirect(url, info);
                        }

                        return info;
                    }
                } else {
                    Logger.infoFormat("head redirect not found ip for %s ", u.getHost());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            return null;
        }
        return info;
    }

    /**
     * For https this installs a new SSL context's socket factory as the process-wide default
     * before opening the connection. When a proxy is needed, the connection goes through an HTTP
     * proxy at the config's current host and port, with username:password encoded by EncodeUtil
     * (flag 0) and sent as a Basic Authorization header.
     */
    private static HttpURLConnection openRedirectConnection(URL url, ProxyConfig config)
            throws NoSuchAlgorithmException, KeyManagementException, IOException {

        if (url.getProtocol().equals("https")) {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(new KeyManager[0], null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }

        HttpURLConnection conn = null;
        if (config != null && config.isProxyNeeded()) {
            SocketAddress socketAddress = new InetSocketAddress(config.getHost(), config.getPort());
            Proxy proxy = new Proxy(Proxy.Type.HTTP, socketAddress);
            conn = (HttpURLConnection) url.openConnection(proxy);
            String userPassword = config.getUsername() + ":"
                    + config.getPassword();
            String authorization = "Basic "
                    + EncodeUtil.encode(userPassword.getBytes(), 0);
            conn.setRequestProperty("Authorization", authorization);
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        return conn;
    }


    /**
     * Counts 300, 301, 302, 303 and 307 as redirects.
     */
    public static boolean isRedirectStatus(int statusCode) {
        switch (statusCode) {
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
            case HttpURLConnection.HTTP_SEE_OTHER:
            case HttpURLConnection.HTTP_MULT_CHOICE:
            case 307:
                return true;
            default:
                return false;
        }
    }

    /**
     * Holds a lookup result: url is the final URL in address form, host is the name to send, and
     * the other fields come from the last HEAD response. contentLength stays 0 when that response
     * has no numeric Content-Length.
     */
    public static class RedirectInfo {

        String url;
        int contentLength;
        String contentType;
        String host;
        String etag;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setEtag(String etag) {
            this.etag = etag;
        }

        public int getContentLength() {
            return contentLength;
        }

        public void setContentLength(int contentLength) {
            this.contentLength = contentLength;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }
    }

    /**
     * Pairs a result with the uptime at which it was stored, for the one-hour age check.
     */
    private static class CacheEntry {
        long timestamp;
        RedirectInfo info;

        public CacheEntry(long timestamp, RedirectInfo info) {
            this.timestamp = timestamp;
            this.info = info;
        }
    }
}
