/*
 * A Fresco network fetcher that runs every fetch as a PriorityRunnable on one shared
 * PriorityThreadPoolExecutor. Each task checks the URI host. localhost URIs, which
 * ImageRequestFactory.toUri builds for local_cover sources, are answered from the picture stored
 * in an audio file's tag. All other URIs go through the app's WebRequest stack. Results reach
 * Fresco only through the Callback's onResponse, onFailure or onCancellation, and a shared
 * ConnectionListener decides which HTTP statuses count as errors.
 */
package com.selvanix.music.image.fresco.fatcher;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.selvanix.basic.rtenviroment.DefaultReachablePolicyHolder;
import com.selvanix.core.audio.Tag;
import com.selvanix.core.audio.Tagger;
import com.selvanix.core.network.BufferedStreamFactory;
import com.selvanix.core.network.config.MobileProxyConfig;
import com.selvanix.core.network.connect.ConnectionListener;
import com.selvanix.core.network.connect.ConnectionTask;
import com.selvanix.core.network.http.HTTPConnectionProtocol;
import com.selvanix.core.network.http.XiaMiHttpRequest;
import com.selvanix.core.network.reachepolicy.ReachablePolicyGroup;
import com.selvanix.core.network.request.WebRequest;
import com.selvanix.core.network.spdy.XiamiSpdyRequest;
import com.selvanix.music.download.download.ExtendConfig;
import com.selvanix.music.download.download.bandwidth.BandwidthLimiter;
import com.selvanix.music.util.NetworkUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class XiamiNetworkFetcher extends BaseNetworkFetcher<XiamiFetchState> {

    private final ExecutorService executor;

    public XiamiNetworkFetcher(){
        // One executor, created with 4, is shared by every fetch this fetcher runs.
        executor = new PriorityThreadPoolExecutor(4);
    }

    @Override
    public XiamiFetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        return createState(consumer, producerContext);
    }

    @Override
    public void fetch(XiamiFetchState xiamiFetchState, Callback callback) {
        fetchWithState(xiamiFetchState, callback);
    }

    /**
     * The priority is captured here, before the task is queued.
     */
    public XiamiFetchState createState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        XiamiFetchState xiamiFetchState = new XiamiFetchState(consumer, producerContext);
        return xiamiFetchState;
    }

    public void fetchWithState(final XiamiFetchState fetchState, final Callback callback) {
        // The runnable takes the priority the state captured when it was created.
        final Future<?> future = executor.submit(new PriorityRunnable(fetchState.getPriority()) {

            public void run() {

                if("localhost".equals(fetchState.getUri().getHost())){
                    fetchLocalFile(fetchState, callback);
                }else{
                    fetchFromNetwork(fetchState, callback);
                }

            }
        });
        // cancel(false) never interrupts a thread that is already running. onCancellation is
        // reported only when cancel returns true, so a task that has already finished does not
        // report it.
        fetchState.getContext().addCallbacks(new com.facebook.imagepipeline.producers.BaseProducerContextCallbacks() {
            public void onCancellationRequested() {
                if(future.cancel(false)) {
                    callback.onCancellation();
                }

            }
        });
    }

    private void fetchFromNetwork(XiamiFetchState fetchState, BaseNetworkFetcher.Callback callback){
        Uri uri = fetchState.getUri();
        String url = uri.toString();
        // Spdy hosts get a XiamiSpdyRequest and all other hosts a XiaMiHttpRequest.
        WebRequest webRequest = NetworkUtil.isSpdyHost(uri.getHost()) ? new XiamiSpdyRequest() : new XiaMiHttpRequest();
        webRequest.setReachablePolicy(DefaultReachablePolicyHolder.policy);
        // A trailing $xiami-ico marker, 10 characters long, is removed before the request is sent.
        webRequest.setUrl(url.endsWith("$xiami-ico")? url.substring(0, url.length()-10): url);
        webRequest.setProxyConfig(new MobileProxyConfig());
        ExtendConfig  extendConfig = fetchState.getExtendConfig();
        // A null config follows the system. A config whose isNetWorkFollowSystem is false replaces
        // the default reachable policy with ALLNetworkable.
        if(!shouldFollowSystem(extendConfig)){
            webRequest.setReachablePolicy(ReachablePolicyGroup.getInstance().getPolicy("ALLNetworkable"));
        }
        LogTrack.infoAlt(String.format("doNetworkRequest start %s", url));
        HTTPConnectionProtocol connection = (HTTPConnectionProtocol) webRequest.getConnection(connectionListener);
        connection.setStreamReadCallback(new HTTPConnectionProtocol.StreamReadCallback() {
            @Override
            public void onResponse(InputStream stream) throws Exception {
                // The body stream goes straight to Fresco with -1 as its length, meaning the
                // length is unknown.
                callback.onResponse(stream, -1);

            }
        });
        // Bandwidth limiting applies only when a config asks for it; otherwise reads are buffered.
        connection.setStreamFactory(extendConfig != null && extendConfig.isLitmitSpeedWhenRequred() ? BandwidthLimiter.streamFactory : new BufferedStreamFactory());
        connection.setPreprocessRedirect(extendConfig !=null && extendConfig .isPreprocessRedirect());
        try {
            // Any return other than 100 reports getLastErr as the failure, and thrown exceptions
            // are reported the same way.
            if(connection.start()!=100){
                callback.onFailure(connection.getLastErr());
            }
            LogTrack.infoAlt(String.format("doNetworkRequest end %s", url));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e);
        }

    }

    /**
     * Decodes the filepath parameter written by toUri, reads the file's tag and hands its picture
     * bytes to Fresco with their exact length. An empty parameter, a missing file, or a tag
     * without a picture each fail with an IllegalArgumentException. IOException is passed on
     * unchanged.
     */
    private void fetchLocalFile(XiamiFetchState fetchState, Callback callback){
        String filepathStr = fetchState.getUri().getQueryParameter("filepath");
        try {
            if(!TextUtils.isEmpty(filepathStr)){
                File file = new File(URLDecoder.decode(filepathStr, "UTF-8"));
                if(file.exists()){
                    Tag tag = Tagger.readTag(file.getAbsolutePath());
                    if(tag!=null && tag.getApic()!=null){
                        callback.onResponse(new ByteArrayInputStream(tag.getApic()), tag.getApic().length);
                    }else{
                        callback.onFailure(new IllegalArgumentException("tag read failed"));
                    }
                }else{
                    callback.onFailure(new IllegalArgumentException("file not exist"));
                }
            }else{
                callback.onFailure(new IllegalArgumentException("filepath is empty"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(e);
        }

    }

    private boolean shouldFollowSystem(ExtendConfig extendConfig){
        return extendConfig == null || extendConfig.isNetWorkFollowSystem();
    }

    /**
     * Shared by every connection. Only the status check has behaviour, ignoreTotalResponseData
     * returns false, and the other callbacks do nothing.
     */
    private ConnectionListener connectionListener = new ConnectionListener(){


        public void connectionStart() {

        }

        public void connectionRedirect(String url) {

        }

        public boolean isConnectionHeadsError(Map headers, int status) {
            // Uses integer division, so statuses 200 to 399 give 1 and pass. 404 gives 2 and 199
            // gives 0, and both count as errors.
            return status / 200 != 1;
        }

        @Override
        public boolean ignoreTotalResponseData() {
            return false;
        }

        public void connectionProgress(int current, int total, byte[] data, int length) throws IOException {

        }

        public void connectionEnd(ConnectionTask task, Object result, int status) {

        }


    };
}
