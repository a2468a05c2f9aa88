// Stand-in for the network SDK's plain client (shrunk name a): sends requests over
// HttpURLConnection; a failure gives status -1 with the error.
package anetwork.channel.degrade;

import android.content.Context;
import android.os.Handler;

import anetwork.channel.Network;
import anetwork.channel.NetworkCallBack;
import anetwork.channel.Request;
import anetwork.channel.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class a implements Network {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Context context;

    public a(Context context) {
        this.context = context;
    }

    @Override
    public Response syncSend(Request request, Object ctx) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setRequestMethod(request.getMethod());
            conn.setConnectTimeout(request.getConnectTimeout());
            conn.setReadTimeout(request.getReadTimeout());
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (request.getBody() != null) {
                conn.setDoOutput(true);
                if (request.getContentType() != null) {
                    conn.setRequestProperty("Content-Type", request.getContentType());
                }
                OutputStream out = conn.getOutputStream();
                out.write(request.getBody());
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            return new Response(code, conn.getHeaderFields(), body.toByteArray(), conn.getResponseMessage(), null);
        } catch (Exception e) {
            return new Response(-1, null, null, e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public Future<Response> asyncSend(final Request request, final Object ctx, final Handler handler,
                                      final NetworkCallBack.FinishListener listener) {
        return EXECUTOR.submit(new Callable<Response>() {
            @Override
            public Response call() {
                final Response response = syncSend(request, ctx);
                if (listener != null) {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinished(response, ctx);
                            }
                        });
                    } else {
                        listener.onFinished(response, ctx);
                    }
                }
                return response;
            }
        });
    }
}
