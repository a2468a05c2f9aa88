// Stand-in for the screen-casting SDK's support API: server requests. No server of the SDK can be
// had here, so every request fails (NO_SERVER), told on the main thread unless cancelled first.
package com.yunos.tvhelper.support.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SupportApiBu {
    private static final SupportApiBu INSTANCE = new SupportApiBu();
    private final Mtop mMtop = new Mtop();

    public static SupportApiBu api() {
        return INSTANCE;
    }

    public Mtop mtop() {
        return mMtop;
    }

    public static class Mtop {
        private final List<MtopPublic.IMtopListener<?>> mPending = new ArrayList<>();

        public <T> void sendReq(final MtopPublic.MtopBaseReq req, Class<T> respClass, final MtopPublic.IMtopListener<T> listener) {
            synchronized (this) {
                mPending.add(listener);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    boolean pending;
                    synchronized (Mtop.this) {
                        pending = mPending.remove(listener);
                    }
                    if (pending) {
                        listener.onMtopFailed(req, MtopPublic.MtopErr.NO_SERVER);
                    }
                }
            });
        }

        public synchronized void cancelReqIf(MtopPublic.IMtopListener<?> listener) {
            mPending.remove(listener);
        }
    }
}
