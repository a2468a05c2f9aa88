/*
 * Hosts a pop-up layer in a full-size frame. Inflating the layout wires up a penetrable inner
 * frame, a close button and a SandO container. A web view must then be supplied through setWebView
 * before loadUrl, getUrl or displayMe can work. displayMe shows the frame above its siblings and
 * reports the display, in order, to the PopLayer singleton, to the page as a JavaScript event, and
 * to the optional listener. removeMe runs on the main thread, from the close button or a caller;
 * it blanks and detaches the page, destroys the web view and frame, releases SandO, and then
 * reports the removal.
 */
package com.alibaba.poplayer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.PopLayer.PopLayerEvent;
import com.alibaba.poplayer.PopLayerResources;
import com.alibaba.poplayer.exception.PoplayerException;
import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.sando.SandO;
import com.alibaba.poplayer.utils.DebugLogger;
import com.alibaba.poplayer.utils.WebViewUtils;

import java.lang.ref.WeakReference;

public class PenetrateWebViewContainer extends FrameLayout {
   
    private static final class JsEvents {
        /**
         * Event type that displayMe fires on the web view with no payload.
         */
        public static final String EVENT_POPLAYER_DISPLAYEDD = "PopLayer.Displayed";
    }
    
    public static interface OnEventListener {
        /**
         * Called when this view has been displayed
         */
        public void onPopLayerViewDisplayed();
        /**
         * Called after this view has been removed from its parent
         */
        public void onPopLayerViewRemoved();
    }
    
    /**
     * Creation time in epoch milliseconds, fixed when the instance is built; nothing in this class
     * reads it.
     */
    public final long birthday = System.currentTimeMillis();

    /**
     * Helper bound to this container at construction; removeMeOnMainThread releases it only after
     * the view has been detached.
     */
    public final SandO sando = new SandO(this);
    
    private OnEventListener mEventListener;
    
    private PopLayerPenetrateFrame mPopLayerView;
    private IWVWebView mWebView;
    private View mBtnClose;
    private SandoContainer mSandoContainer;
    
    private IConfigItem mConfig;
    private boolean mEmbed;
    /**
     * Stored and returned as given; this class never reads it itself, and the same holds for the
     * config item, the event and the embed flag.
     */
    private double mTimeoutWhenNext;
    
    private PopLayerEvent mEvent;
    /**
     * Held weakly so this container does not keep its activity reachable; getActivity returns null
     * if setActivity was never called or the activity was collected.
     */
    private WeakReference<Activity> mActivityAttachTo;
    
    public PopLayerPenetrateFrame getPopLayerView() {
        return mPopLayerView;
    }
    
    public PenetrateWebViewContainer(Context context) {
        super(context);
        initialize(context);
    }

    public PenetrateWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public PenetrateWebViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }
    
    /**
     * Load Content Views
     * @param context your Context
     */
    private void initialize(Context context) {
        // Inflating with this as root attaches the layout's children directly, so the lookups
        // below must follow it. Their casts require the layout to supply a PopLayerPenetrateFrame
        // and a SandoContainer under those ids.
        inflate(context, PopLayerResources.LayoutIds.pop_layer_container, this);
        
        mPopLayerView = (PopLayerPenetrateFrame) this.findViewById(PopLayerResources.ViewIds.poplayer_view);
        
        mBtnClose = this.findViewById(PopLayerResources.ViewIds.btn_close);
        mBtnClose.setOnClickListener(new CloseButtonListener());
        
        mSandoContainer = (SandoContainer) this.findViewById(PopLayerResources.ViewIds.sando_container);
        // Gives the SandO container a back-reference to this view.
        mSandoContainer.setPopLayerContainer(this);
        
        DebugLogger.log("PenetrateWebViewContainer.initialize.success?this=%s", this);
    }
    
    /**
     * Simulate WebView.loadUrl(String); 
     *  
     * @param url 
     * @see WebView#loadUrl(String)
     */
    public void loadUrl(String url) {
        // setWebView must come first; until then both loadUrl and getUrl throw PoplayerException.
        if(mWebView == null) {
            throw new PoplayerException("PenetrateWebViewContainer haven't been setted a webview");
        }
        
        mWebView.loadUrl(url);
    }
    
    public String getUrl() {
        if(mWebView == null) {
            throw new PoplayerException("PenetrateWebViewContainer haven't been setted a webview");
        }
        
        return mWebView.getUrl();
    }
    
    public void setWebView(IWVWebView webView) {
        // Passing the current web view again does nothing, so it is never configured or added
        // twice. A different one is configured with this container before the old view is swapped
        // out of the inner frame.
        if(webView != mWebView) {
            initializeWebView(this.getContext(), webView);
            
            if(mWebView != null) {
                mPopLayerView.removeView((View) mWebView);
            }
            
            mPopLayerView.addView((View) webView);
            
            mWebView = webView;
            
            DebugLogger.log("PenetrateWebViewContainer.setWebView.success");
        }
    }
    
    public void setEventListener(OnEventListener eventListener) {
        mEventListener = eventListener;
    }
    
    public IWVWebView getWebView() {
        return mWebView;
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private void initializeWebView(Context context, IWVWebView view) {
        WebViewUtils.configureWebView(context, view, this);
    }
    
    public void setPenetrateAlpha(int alpha) {
        // The alpha lives on the inner frame, so the getter below reads it back from there rather
        // than from a field here.
        mPopLayerView.setPenetrateAlpha(alpha);
    }
    public int getPenetrateAlpha() {
        return mPopLayerView.getPenetrateAlpha();
    }
    
    public void setEmbed(boolean value) {
        mEmbed = value;
    }
    
    public boolean isEmbed() {
        return mEmbed;
    }
    
    public void setTimeoutWhenNext(double timeoutWhenNext) {
        mTimeoutWhenNext = timeoutWhenNext;
    }
    
    public double getTimeoutWhenNext() {
        return mTimeoutWhenNext;
    }
    
    /**
     * Removes this View and cleans it up; calls from other threads than the main thread are ignored
     */
    public void removeMe() {
        // A call from any thread other than the main looper's returns without doing anything and
        // is not posted anywhere. Callers off the main thread must switch threads themselves.
        if(Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            /* Ignore it */
        } else {
            removeMeOnMainThread();
        }
    }
    
    private void removeMeOnMainThread() {
        try {
            ViewParent parent = this.getParent();
            // Teardown happens only while this view is still attached to a ViewGroup. A second
            // removeMe after a successful one finds no parent and does nothing.
            if(parent instanceof ViewGroup) {    
                // The page is blanked before this view is detached, and the web view and frame are
                // destroyed only after detaching. Listeners hear of the removal only once teardown
                // is complete.
                mWebView.loadUrl("about:blank");
                ((ViewGroup)parent).removeView(this);
                WebViewUtils.destroyWebView(mWebView);
                mPopLayerView.destroy();
                
                sando.release();
                
                if(mEventListener != null) {
                    // Holds the listener's own monitor during the callback. It therefore excludes
                    // any other code that locks the same listener, including the displayed
                    // callback.
                    synchronized (mEventListener) {
                        mEventListener.onPopLayerViewRemoved();
                    }
                }
                
                PopLayer popLayer = PopLayer.getInstance();
                if(popLayer != null) {
                    popLayer.notifyViewRemoved(this);
                }
                
                DebugLogger.log("PenetrateWebViewContainer.removeMe.success");
            }
        } catch(Throwable e) {
            DebugLogger.logError("PenetrateWebViewContainer.removeMeOnMainThread", e);
        }
    }
    
    private class CloseButtonListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Keeps any exception from removal out of the view system's click dispatch.
            try {
                removeMe();
            } catch (Throwable e) {
                DebugLogger.logError("CloseButtonLsn.onClick.fail." + e.toString(), e);
            }
        }
    }
    
    /**
     * 默认展示的方式
     */
    public void displayMe() {
        this.setVisibility(View.VISIBLE);
        // bringToFront moves this view to the end of its parent's child list, so it draws above
        // the siblings present at that moment.
        this.bringToFront();
        
        PopLayer popLayer = PopLayer.getInstance();
        if(popLayer != null) {
            popLayer.notifyViewDisplayed(this);
        }
        
        // send events to windvane,,
        sendEventToWindVane(JsEvents.EVENT_POPLAYER_DISPLAYEDD);
        
        if(mEventListener != null) {
            synchronized (mEventListener) {
                mEventListener.onPopLayerViewDisplayed();
            }
        }
        
        DebugLogger.log("PenetrateWebViewContainer.displayMe.success");
    }
    
    public void showCloseButton(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space; the SandO
        // container below is hidden the same way.
        mBtnClose.setVisibility(show ? View.VISIBLE : View.GONE);
        DebugLogger.log("PenetrateWebViewContainer.showCloseButton.show{%s}", show);
    }
    
    public void showSandoContainer(boolean show) {
        mSandoContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        DebugLogger.log("PenetrateWebViewContainer.showSandoContainer?show=%s", show);
    }
    
    public SandoContainer getSandoContainer() {
        return mSandoContainer;
    }
    
    public void setConfigItem(IConfigItem configItem) {
        mConfig = configItem;
    }
    
    public void setPopLayerEvent(PopLayerEvent popLayerEvent) {
        mEvent = popLayerEvent;
    }
    
    public IConfigItem getConfigItem() {
        return mConfig;
    }
    
    public PopLayerEvent getPopLayerEvent() {
        return mEvent;
    }

    public void setActivity(Activity activity) {
        mActivityAttachTo = new WeakReference<Activity>(activity);
    }
    
    public Activity getActivity() {
        return mActivityAttachTo == null ? null : mActivityAttachTo.get();
    }
    
    /**
     * send events to windvane
     */
    private void sendEventToWindVane(String eventType) {
        DebugLogger.log("sendEventToWindVane eventType:%s.", eventType);
        // Uses the web view from setWebView, so displayMe, which calls this, also needs a web view
        // to be set first.
        this.getWebView().fireEvent(eventType, null);
    }
}
