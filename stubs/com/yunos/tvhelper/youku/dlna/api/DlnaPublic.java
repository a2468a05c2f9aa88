// Stand-in for the screen-casting SDK: the types of its DLNA projection API.
package com.yunos.tvhelper.youku.dlna.api;

import com.youku.multiscreen.Client;

public class DlnaPublic {
    /** state of the projection */
    public enum DlnaProjStat {
        IDLE, STARTING, WORKING
    }

    /** state of the renderer's player */
    public enum DlnaPlayerStat {
        STOPPED, PLAYING, PAUSED
    }

    /** what changed on the renderer */
    public enum DlnaPlayerAttr {
        STAT, PROGRESS
    }

    public enum DlnaProjMode {
        NORMAL, NORMAL_2
    }

    /** why a projection ended, and whether it is worth trying again */
    public enum DlnaProjExitReason {
        NEW_REQ(false), STOP_REQ(false), PLAYER_COMPLETE(false), UNREGISTER_LISTENER(false), DEV_ERROR(true);

        public final boolean mNeedRetry;

        DlnaProjExitReason(boolean needRetry) {
            mNeedRetry = needRetry;
        }
    }

    /** a projection request: what to show on which screen */
    public static class DlnaProjReq {
        public Client mDev;
        public String mUrl;
        public String mTitle;
        public String mVid;
        public String mDefinition;
        public DlnaProjMode mMode = DlnaProjMode.NORMAL;
        public int mDuration;
        public int mStartPos;
    }

    public static class DlnaProjReqBuilder {
        private final DlnaProjReq mReq = new DlnaProjReq();

        public DlnaProjReqBuilder setClient(Client client) { mReq.mDev = client; return this; }
        public DlnaProjReqBuilder setUrl(String url) { mReq.mUrl = url; return this; }
        public DlnaProjReqBuilder setTitle(String title) { mReq.mTitle = title; return this; }
        public DlnaProjReqBuilder setProjMode(DlnaProjMode mode) { mReq.mMode = mode; return this; }
        public DlnaProjReqBuilder setVid(String vid) { mReq.mVid = vid; return this; }
        public DlnaProjReqBuilder setDuration(int duration) { mReq.mDuration = duration; return this; }
        public DlnaProjReqBuilder setStartPos(int startPos) { mReq.mStartPos = startPos; return this; }
        public DlnaProjReqBuilder setDefinition(String definition) { mReq.mDefinition = definition; return this; }

        public DlnaProjReq build() {
            if (mReq.mDev == null || mReq.mUrl == null || mReq.mUrl.length() == 0) {
                throw new IllegalStateException("a projection needs a screen and a url");
            }
            return mReq;
        }
    }

    public interface IDlnaDevsListener {
        void onDevsChanged();
    }

    public interface IDlnaProjListener {
        void onProjReqStart();

        void onProjReqResult(int errCode);

        void onUpdatePlayerAttr(DlnaPlayerAttr attr);

        void onProjExit(DlnaProjExitReason reason);
    }
}
