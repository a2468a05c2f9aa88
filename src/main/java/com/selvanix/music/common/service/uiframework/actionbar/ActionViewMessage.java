package com.selvanix.music.common.service.uiframework.actionbar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvanix.music.common.service.business.bridge.Bridge;
import com.selvanix.music.common.service.business.bridge.IMessageBridge;
import com.selvanix.music.eventcenter.EventBus2;
import com.selvanix.music.uibase.UiBaseResources;
import com.selvanix.music.uibase.event.MessageEvent;
import com.selvanix.music.util.ContextHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionViewMessage extends ActionViewIcon {

    /**
     * Counts above MAX_MESSAGE_COUNT are shown as this label instead of the number.
     */
    private static final String MAX_MESSAGE_TEXT = "99+";
    private static final int MAX_MESSAGE_COUNT = 99;

    public ActionViewMessage(LayoutInflater layoutInflater) {
        super(layoutInflater, ActionViewIds.MESSAGE, UiBaseResources.Strings.icon_xiaoxizhongxinyou32);
        adjustStyle();

        // The bus subscription follows window attachment, so a detached view stops receiving
        // events and can be released.
        getView().addOnAttachStateChangeListener(mOnAttachStateChangeListener);
        // Shows the current count immediately instead of waiting for the first event.
        updateMessageCount();
    }

    protected void adjustStyle() {
        // The right edge padding moves from the view's padding to the icon's right margin, which
        // lets the tip be positioned relative to the icon.
        mOnRightMostPaddingRight = 0;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getAVIcon().getLayoutParams();
        layoutParams.rightMargin = sDefaultPaddingEdgeMost;
        getAVIcon().setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) getIconTextTip().getLayoutParams();
        params2.leftMargin = ContextHolder.getAppContext()
                                          .getResources()
                                          .getDimensionPixelSize(UiBaseResources.Dimens.common_actionview_tip_left_margin);
        params2.topMargin = ContextHolder.getAppContext()
                                         .getResources()
                                         .getDimensionPixelSize(UiBaseResources.Dimens.common_actionview_tip_top_margin);
        getIconTextTip().setLayoutParams(params2);
    }

    public void updateMessageCount() {
        IMessageBridge messageBridge = Bridge.getMessageBridge();
        // With no message bridge available, the tip keeps its current state.
        if (messageBridge != null) {
            updateMessageCount(messageBridge.getMessageCount());
        }
    }

    public void updateMessageCount(int messageCount) {
        //设置消息tips
        if (messageCount <= 0) {
            setIconTextTipVisibility(View.INVISIBLE);
        } else {
            setIconTextTipText(messageCount > MAX_MESSAGE_COUNT ? MAX_MESSAGE_TEXT : "" + messageCount);
            setIconTextTipVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread because it updates views. It re-reads the count from the bridge
     * rather than from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        updateMessageCount();
    }


    private View.OnAttachStateChangeListener mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            EventBus2.getInstance().register(ActionViewMessage.this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            EventBus2.getInstance().unregister(ActionViewMessage.this);
        }
    };

}
