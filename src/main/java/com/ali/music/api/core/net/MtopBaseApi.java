/*
 * MtopBaseApi is the base for concrete APIs: a subclass supplies the MtopApiCall in
 * onCreateApiCall, and createCall adds this object's policy, network flag, spm and ignore keys,
 * then writes a signed call id into the request header. The execute overloads check that MTOP is
 * initialized, build a fresh call on every invocation and attach the handlers. toObservable and
 * toResponseObservable wrap those overloads in RxJava Observables by mapping handler callbacks
 * onto emitter events. mRequest must be set before any execute, because both the call id and the
 * signature read it.
 */
package com.ali.music.api.core.net;

import com.ali.music.api.core.client.MtopApiClient;
import com.ali.music.api.core.policy.RequestPolicy;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.List;

/**
 * MTOP API的抽象定义,定义MTOP API调用的基础流程
 */
public abstract class MtopBaseApi<I, O> {

    private static final String TAG = "MtopBaseApi";
    /**
     * createCall writes the call id into this request's header, so it must be non-null before any
     * execute.
     */
    protected MtopBaseRequest<I> mRequest;
    private MtopBaseResponse<O> mResponse;
    private MtopApiCall<I, O> mApiCall;
    private TypeReference mResponseTypeReference;
    private String mSpm;
    /**
     * When null, createCall uses MtopApiClient's default policy.
     */
    private RequestPolicy mRequestPolicy;
    /**
     * Passed to the call so that these model fields are left out of its key.
     */
    private HashSet<String> mIgnoreKeys;
    private boolean mNetworkPolicyEnabled = true;
    /**
     * Appended last to the string that getSignature hashes.
     */
    private final static String secret = "YOUR_SIGN_SECRET";

    /**
     * errorHandler must be non-null. If MTOP is not initialized, the -5000 error is reported
     * synchronously and the complete handler is not called.
     */
    public void execute(final MtopSuccessHandler<O> successHandler, final MtopErrorHandler errorHandler, final MtopCompleteHandler completeHandler) {
        if(MtopApiClient.getMtop() == null){
            MtopError mtopError = new MtopError();
            mtopError.setCode(-5000);
            mtopError.setMtopCode("FAIL_BIZ_CLIENT_MTOP_NOT_INITED");
            mtopError.setMtopMessage("mtop not inited.");
            errorHandler.handle(mtopError);
        }else{
            // A fresh call per execute, so settings and handlers never carry over; mApiCall only
            // keeps the latest one.
            mApiCall = createCall();
            mApiCall.setHandler(successHandler, errorHandler, completeHandler);
            mApiCall.execute();
        }
    }

    public void execute(final MtopResponseHandler<MtopBaseResponse<O>> successHandler, final MtopErrorHandler errorHandler, final MtopCompleteHandler completeHandler) {
        if(MtopApiClient.getMtop() == null){
            MtopError mtopError = new MtopError();
            mtopError.setCode(-5000);
            mtopError.setMtopCode("FAIL_BIZ_CLIENT_MTOP_NOT_INITED");
            mtopError.setMtopMessage("mtop not inited.");
            errorHandler.handle(mtopError);
        }else{
            mApiCall = createCall();
            mApiCall.setHandler(successHandler, errorHandler, completeHandler);
            mApiCall.execute();
        }
    }

    /**
     * The returned call should already have its api name set, because createCall reads
     * getApiFullName for the call id. It is returned as a raw type and assigned unchecked.
     */
    protected abstract MtopApiCall onCreateApiCall();

    public MtopApiCall<I, O> createCall(){
        MtopApiCall<I, O> apiCall = onCreateApiCall();
        apiCall.setRequestPolicy(mRequestPolicy != null ? mRequestPolicy : MtopApiClient.getDefaultRequestPolicy());
        apiCall.setNetworkPolicyEnabled(mNetworkPolicyEnabled);
        apiCall.setSpm(getSpm());
        // The call id is the full name, "_" and a 32-character hex MD5, for example "x.song.get_"
        // followed by 32 hex digits. It is rewritten on every createCall.
        mRequest.getHeader().setCallId(apiCall.getApiFullName() + "_" + getSignature());
        apiCall.setIgnoreKeys(mIgnoreKeys);
        return apiCall;
    }

    /**
     * 根据请求参数生成MD5签名值
     */
    public String getSignature() {
        // The hashed text is "accessToken=…platformId=…remoteIp=…model=…" plus the secret, with no
        // separators; null values appear as "null".
        StringBuilder sb = new StringBuilder();
        String accessToken = MtopApiClient.getAccessToken();
        String platformId = MtopApiClient.getPlatformId();
        String remoteIp = MtopApiClient.getRemoteIp();
        String model = getModelString(mRequest.getModel());
        sb.append("accessToken").append('=').append(accessToken);
        sb.append("platformId").append('=').append(platformId);
        sb.append("remoteIp").append('=').append(remoteIp);
        sb.append("model").append('=').append(model);
        sb.append(secret);
        MessageDigest digester = null;
        byte[] byteVal = null;
        try {
            digester = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes, giving 16 MD5 bytes.
            byteVal = digester.digest(sb.toString().getBytes("UTF-8"));
        } catch (GeneralSecurityException e) {
        } catch (IOException e) {
        }

        StringBuilder sb2 = new StringBuilder();
        // Hex-encodes each byte with zero padding: 0x0A gives "a", which is padded to "0a". The 16
        // bytes give 32 characters.
        for (int i = 0; i < byteVal.length; i++) {
            int v = byteVal[i] & 0xFF;
            String tmpStr = Integer.toHexString(v);
            if (tmpStr.length() == 1) {
                sb2.append("0");
            }
            sb2.append(tmpStr);
        }

        return sb2.toString();
    }

    /**
     * Null gives an empty string. If JSON serialization throws, toString is used instead.
     */
    private String getModelString(Object model) {
        String str = "";
        if (model != null) {
            try {
                str = JSON.toJSONString(model);
            } catch (Throwable e) {
                str = model.toString();
            }
        }

        return str;
    }

    public MtopBaseRequest<I> getRequest() {
        return mRequest;
    }

    public void setRequest(MtopBaseRequest<I> request) {
        mRequest = request;
    }

    public void setIgnoreKeys(HashSet<String> keys) {
        mIgnoreKeys = keys;
    }

    public MtopBaseResponse<O> getResponse() {
        return mResponse;
    }

    public void setResponse(MtopBaseResponse<O> response) {
        mResponse = response;
    }

    public MtopApiCall<I, O> getApiCall() {
        return mApiCall;
    }

    public void setApiCall(MtopApiCall<I, O> apiCall) {
        mApiCall = apiCall;
    }

    public TypeReference getResponseTypeReference() {
        return mResponseTypeReference;
    }

    public void setResponseTypeReference(TypeReference responseTypeReference) {
        this.mResponseTypeReference = responseTypeReference;
    }

    public String getSpm() {
        return mSpm;
    }

    public void setSpm(String spm) {
        this.mSpm = spm;
    }

    public RequestPolicy getRequestPolicy() {
        return mRequestPolicy;
    }

    public void setRequestPolicy(RequestPolicy requestPolicy) {
        this.mRequestPolicy = requestPolicy;
    }

    public boolean isNetworkPolicyEnabled() {
        return mNetworkPolicyEnabled;
    }

    public void setNetworkPolicyEnabled(boolean enabled) {
        mNetworkPolicyEnabled = enabled;
    }

    /**
     * Emitters that implement this receive the api on subscribe through checkSubscriberCallback.
     */
    public interface Callback {

        void update(MtopBaseApi api);

    }

    /**
     * The Observable is cold: each subscription runs a new execute. Each success emits onNext with
     * the data, an error becomes onError with the MtopError, and completion becomes onComplete.
     */
    public Observable<O> toObservable() {
        return Observable.create(new ObservableOnSubscribe<O>() {
            @Override
            public void subscribe(final ObservableEmitter<O> emitter) throws Exception {
                // Runs before execute, so the callback sees the api before any request is built.
                checkSubscriberCallback(emitter);
                MtopSuccessHandler<O> successHandler = new MtopSuccessHandler<O>() {
                    @Override
                    public void handle(O o) {
                        emitter.onNext(o);

                    }
                };
                MtopErrorHandler errorHandler = new MtopErrorHandler() {
                    @Override
                    public void handle(MtopError mtopError) {
                        emitter.onError(mtopError);

                    }
                };
                MtopCompleteHandler completeHandler = new MtopCompleteHandler() {
                    @Override
                    public void handle() {
                        emitter.onComplete();
                    }
                };
                // execute starts on the subscribing thread unless subscribeOn is applied.
                execute(successHandler, errorHandler, completeHandler);
            }
        });
    }

    /**
     * Same as toObservable, but it uses the response-handler overload, so subscribers get the
     * whole MtopBaseResponse instead of only the data.
     */
    public Observable<MtopBaseResponse<O>> toResponseObservable() {
        return Observable.create(new ObservableOnSubscribe<MtopBaseResponse<O>>() {

            @Override
            public void subscribe(final ObservableEmitter<MtopBaseResponse<O>> emitter) throws Exception {
                checkSubscriberCallback(emitter);
                MtopResponseHandler<MtopBaseResponse<O>> successHandler = new MtopResponseHandler<MtopBaseResponse<O>>() {
                    @Override
                    public void handle(MtopBaseResponse<O> o) {
                        emitter.onNext(o);

                    }
                };
                MtopErrorHandler errorHandler = new MtopErrorHandler() {
                    @Override
                    public void handle(MtopError mtopError) {
                        emitter.onError(mtopError);

                    }
                };
                MtopCompleteHandler completeHandler = new MtopCompleteHandler() {
                    @Override
                    public void handle() {
                        emitter.onComplete();
                    }
                };
                execute(successHandler, errorHandler, completeHandler);
            }
        });
    }

    @Deprecated
    public MtopBaseResponse<O> execute() {
        MtopBaseResponse<O> response = null;

        if(MtopApiClient.getMtop() == null){
            response= new MtopBaseResponse<O>();
            response.getError().setCode(-5000);
            response.getError().setMtopCode("FAIL_BIZ_CLIENT_MTOP_NOT_INITED");
            response.getError().setMtopMessage("mtop not init");
            return response;
        }

        // This call has no handlers, so dispatch does nothing and the result comes only from the
        // returned list. One response, or more than two, gives the first; exactly two gives the
        // second in both branches; a null or empty list gives a -5 parse error with an empty
        // message.
        List<MtopBaseResponse<O>> responses = createCall().execute();
        if(responses!= null && responses.size() > 0 && responses.size() != 2) {
            response = responses.get(0);
        } else if(responses!= null && responses.size() == 2) {
            if(responses.get(0).isSuccess() && !responses.get(1).isSuccess()) {
                response = responses.get(1);
            } else {
                response = responses.get(1);
            }
        } else {
            response = new MtopBaseResponse<>();
            response.getError().setCode(-5);
            response.getError().setMtopCode("FAIL_BIZ_CLIENT_PARSE_DATA_ERROR");
            response.getError().setMtopMessage("");
        }
        return response;
    }

    /**
     * Only passes when the emitter object itself implements Callback.
     */
    private void checkSubscriberCallback(ObservableEmitter subscribe) {
        if (subscribe instanceof MtopBaseApi.Callback) {
            MtopBaseApi.Callback callback = (MtopBaseApi.Callback) subscribe;
            callback.update(this);
        }
    }
}
