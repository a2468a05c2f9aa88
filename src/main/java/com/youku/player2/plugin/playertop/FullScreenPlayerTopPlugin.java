/*
 * Drives the full-screen top bar. It builds a FullScreenPlayerTopView, registers itself on the
 * player event bus, and turns bus notifications about screen mode, control visibility, video info
 * and quality changes into calls on that view. The view calls back into it for back, speed and
 * quality taps. Speed steps through fixed values on the player, and the label is refreshed after
 * each change. Title, speed and quality are pushed again once the view's layout is inflated.
 */
package com.youku.player2.plugin.playertop;

import android.os.Build;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.player2.plugin.changequality.DefinitionInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.uplayer.MediaPlayerProxy;

import java.util.Arrays;
import java.util.Map;

public class FullScreenPlayerTopPlugin extends AbsPlugin implements OnInflateListener{
   private FullScreenPlayerTopView mView;
   /**
    * These are exact Build.MODEL values that still get the speed button when neither RAM check in
    * supportBeisu passes; matching is case-sensitive and on the whole string.
    */
   private String[] mDevices = new String[]{
           "SM-G9200","vivo X7","HUAWEI NXT-TL00","OPPO R9sk","NX563J",
           "OPPO R7sm","OPPO R9s Plus","vivo X9Plus","MI 5","MHA-AL00",
           "PRO 6 Plus","ONEPLUS A5000"
   };
    public FullScreenPlayerTopPlugin(PlayerContext playerContext,
                                     PluginConfig config) {
        super(playerContext, config);
        mView = new FullScreenPlayerTopView(playerContext.getContext(),playerContext.getLayerManager(),config.getLayerId());
        mView.setPresenter(this);
        mView.setOnInflateListener(this);
        // Registration comes after the view exists, since subscribed handlers call into mView as
        // soon as events arrive.
        playerContext.getEventBus().register(this);
        mAttachToParent = true;
    }

    public void onBackBtnClick(){
        // Mode 0 is the mode that onScreenOrientationChanged answers by hiding this bar.
        ModeManager.changeScreenMode(getPlayerContext(),0);
    }

    protected void onScreenOrientationChanged(int screenMode) {
        // Any mode other than 0 shows the bar.
        if(screenMode == 0){
            mView.hide();
        }else{
            mView.show();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1,threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        Integer screenMode = (Integer) event.data;
        // A null payload is ignored, so the bar keeps its current visibility.
        if(screenMode!=null){
            onScreenOrientationChanged(screenMode.intValue());
        }
    }

    @Override
    public void onInflate() {
        // This runs once the view's layout exists, so values dropped before inflation (setTitle
        // ignores them then) are applied here from the player's current video info.
        mView.setTitle(getPlayerContext().getPlayer().getVideoInfo().getTitle());
        updateSpeedState();
        updateQualityState();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_video_info_success"}, priority = 1,threadMode = ThreadMode.POSTING)
    public void onGetVideoInfoSuccess(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        SdkVideoInfo sdkVideoInfo = (SdkVideoInfo)map.get("video_url_info");
        mView.setTitle(sdkVideoInfo.getTitle());
    }

    public void onControlShowChange(boolean show){
        if(show){
            // The bar is only shown in full screen, while hiding happens in every mode.
            if(ModeManager.isFullScreen(getPlayerContext())){
                mView.show();
            }
        }else{
            mView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change","kubus://player/notification/notify_control_bottom_show_change"}, priority = 1,threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
        // Both the whole-control and bottom-control notifications carry a Boolean and land here.
        onControlShowChange((Boolean)event.data);
    }

    public void onBeiSuClick() {
        double speed = getPlayerContext().getPlayer().getPlaySpeed();
        // 正常速/1.2倍速/1.5倍速
        if (speed == 1.0 || speed == 0) {
            speed = 1.2;
        } else if (speed == 1.2) {
            speed = 1.5;
        } else if (speed == 1.5) {
            speed = 1.0;
        }
        getPlayerContext().getPlayer().setPlaySpeed(speed);
        updateSpeedState();
    }

    public void onQualityClick() {
        // This only posts a request; the label is updated later by onQualityChangeSuccess.
        getPlayerContext().getEventBus().post(new Event("kubus://function/notification/change_quality_show"));
    }

    public void updateSpeedState(){
        boolean supportBeisu = supportBeisu();
        // When speed change is unsupported the button is set to GONE and its label is left
        // untouched.
        mView.setPlaySpeedVisibility(supportBeisu);
        if(supportBeisu){
            double speed = getPlayerContext().getPlayer().getPlaySpeed();
            // A speed of 0 shows the fixed label instead of a number. Otherwise the double is
            // printed with an X, so 1.0 shows as "1.0X".
            if (speed == 0) {
                mView.setPlaySpeedText("倍速");
            }else{
                mView.setPlaySpeedText(getPlayerContext().getPlayer().getPlaySpeed()+"X");
            }
        }
    }

    private void updateQualityState(){
        String text = DefinitionInfo.getQualityText(getPlayerContext().getPlayer().getVideoInfo().getCurrentQuality());
        mView.setQualityText(text);
    }

    /**
     * Returns true when either MediaPlayerProxy RAM check passes or the model is listed in
     * mDevices; any exception from those checks yields false.
     */
    public boolean supportBeisu() {
        try{
            if (MediaPlayerProxy.is3GRAM() || MediaPlayerProxy.is4GRAM()) {
                return true;
            }else{
                if(Arrays.asList(mDevices).contains(Build.MODEL)){
                    return true;
                }else {
                    return false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }


    @Subscribe(eventType = {"kubus://player/notification/on_quality_change_success"}, priority = 1,threadMode = ThreadMode.POSTING)
    public void onQualityChangeSuccess(Event event) {
        updateQualityState();
    }


}
