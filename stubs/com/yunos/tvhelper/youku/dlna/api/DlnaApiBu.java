// Stand-in for the screen-casting SDK's DLNA API: the screens found on the network (none can be
// found from this machine, so the list only holds screens added to it) and the projection to one
// of them, kept as a renderer device would keep it: state, progress, play/pause, volume.
package com.yunos.tvhelper.youku.dlna.api;

import com.youku.multiscreen.Client;

import java.util.ArrayList;
import java.util.List;

public class DlnaApiBu {
    private static final DlnaApiBu INSTANCE = new DlnaApiBu();

    private final Devs mDevs = new Devs();
    private final Proj mProj = new Proj();
    private final Branding mBranding = new Branding();

    public static DlnaApiBu api() {
        return INSTANCE;
    }

    public Devs devs() {
        return mDevs;
    }

    public Proj proj() {
        return mProj;
    }

    public Branding branding() {
        return mBranding;
    }

    public static class Devs {
        private final List<Client> mDevList = new ArrayList<>();
        private final List<DlnaPublic.IDlnaDevsListener> mListeners = new ArrayList<>();

        public synchronized List<Client> devs() {
            return new ArrayList<>(mDevList);
        }

        /** Puts a screen on the list, as a search that found it would. */
        public void addDev(Client dev) {
            synchronized (this) {
                if (mDevList.contains(dev)) {
                    return;
                }
                mDevList.add(dev);
            }
            notifyChanged();
        }

        /** Looks for screens again; the listeners hear of the (unchanged) list. */
        public void search() {
            notifyChanged();
        }

        private void notifyChanged() {
            List<DlnaPublic.IDlnaDevsListener> listeners;
            synchronized (this) {
                listeners = new ArrayList<>(mListeners);
            }
            for (DlnaPublic.IDlnaDevsListener l : listeners) {
                l.onDevsChanged();
            }
        }

        public synchronized void registerListener(DlnaPublic.IDlnaDevsListener listener) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        public synchronized void unregisterListenerIf(DlnaPublic.IDlnaDevsListener listener) {
            mListeners.remove(listener);
        }
    }

    public static class Proj {
        private final List<DlnaPublic.IDlnaProjListener> mListeners = new ArrayList<>();
        private DlnaPublic.DlnaProjStat mStat = DlnaPublic.DlnaProjStat.IDLE;
        private DlnaPublic.DlnaPlayerStat mPlayerStat = DlnaPublic.DlnaPlayerStat.STOPPED;
        private DlnaPublic.DlnaProjReq mReq;
        private int mProgress;
        private int mVolume;

        public DlnaPublic.DlnaProjStat stat() {
            return mStat;
        }

        public DlnaPublic.DlnaProjReq req() {
            return mReq;
        }

        /** Projects the request's video; a running projection ends first (NEW_REQ). */
        public void start(DlnaPublic.DlnaProjReq req) {
            if (mStat != DlnaPublic.DlnaProjStat.IDLE) {
                exit(DlnaPublic.DlnaProjExitReason.NEW_REQ);
            }
            mReq = req;
            mStat = DlnaPublic.DlnaProjStat.STARTING;
            for (DlnaPublic.IDlnaProjListener l : listeners()) {
                l.onProjReqStart();
            }
            mStat = DlnaPublic.DlnaProjStat.WORKING;
            mProgress = req.mStartPos;
            for (DlnaPublic.IDlnaProjListener l : listeners()) {
                l.onProjReqResult(0);
            }
            setPlayerStat(DlnaPublic.DlnaPlayerStat.PLAYING);
        }

        private void exit(DlnaPublic.DlnaProjExitReason reason) {
            mStat = DlnaPublic.DlnaProjStat.IDLE;
            mPlayerStat = DlnaPublic.DlnaPlayerStat.STOPPED;
            for (DlnaPublic.IDlnaProjListener l : listeners()) {
                l.onProjExit(reason);
            }
        }

        public void play() {
            if (mStat == DlnaPublic.DlnaProjStat.WORKING) {
                setPlayerStat(DlnaPublic.DlnaPlayerStat.PLAYING);
            }
        }

        public void pause() {
            if (mStat == DlnaPublic.DlnaProjStat.WORKING) {
                setPlayerStat(DlnaPublic.DlnaPlayerStat.PAUSED);
            }
        }

        /** ms */
        public void seek(int position) {
            if (mStat == DlnaPublic.DlnaProjStat.WORKING) {
                mProgress = Math.max(0, position);
                for (DlnaPublic.IDlnaProjListener l : listeners()) {
                    l.onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr.PROGRESS);
                }
            }
        }

        /** 0..100 */
        public void setVolume(int volume) {
            mVolume = Math.max(0, Math.min(100, volume));
        }

        public int getVolume() {
            return mVolume;
        }

        public int getPlayerProgress() {
            return mProgress;
        }

        public DlnaPublic.DlnaPlayerStat getPlayerStat() {
            return mPlayerStat;
        }

        private void setPlayerStat(DlnaPublic.DlnaPlayerStat stat) {
            mPlayerStat = stat;
            for (DlnaPublic.IDlnaProjListener l : listeners()) {
                l.onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr.STAT);
            }
        }

        private synchronized List<DlnaPublic.IDlnaProjListener> listeners() {
            return new ArrayList<>(mListeners);
        }

        public synchronized void registerListener(DlnaPublic.IDlnaProjListener listener) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        public void unregisterListenerIf(DlnaPublic.IDlnaProjListener listener) {
            boolean removed;
            synchronized (this) {
                removed = mListeners.remove(listener);
            }
            if (removed && mStat != DlnaPublic.DlnaProjStat.IDLE) {
                listener.onProjExit(DlnaPublic.DlnaProjExitReason.UNREGISTER_LISTENER);
            }
        }
    }

    public static class Branding {
        /** Whether the screen plays MP4 links rather than M3U8 playlists (all screens here take M3U8). */
        public boolean shouldUseMp4(Client client) {
            return false;
        }
    }
}
