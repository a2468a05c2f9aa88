// Stand-in for the screen-casting SDK's server request API: request, result and error types.
package com.yunos.tvhelper.support.api;

public class MtopPublic {
    public static class MtopBaseReq {
    }

    public enum MtopDataSource {
        NETWORK, CACHE
    }

    public enum MtopErr {
        NO_SERVER, NETWORK_ERROR, CANCELLED
    }

    public interface IMtopListener<T> {
        void onMtopSucc(MtopBaseReq req, T resp, MtopDataSource dataSource);

        void onMtopFailed(MtopBaseReq req, MtopErr err);
    }
}
