/*
 * Message action view that collapses its icon to zero size, so only the text tip from the
 * inherited layout stays visible; it reuses the parent's inflation and overrides only the style
 * adjustment.
 */
package com.selvanix.music.common.service.uiframework.actionbar;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Description: 纯消息图标
 * <br/> 大小非常规方形图标，只代表消息存在或者不存在以及图标
 */
public class ActionViewPureMessage extends ActionViewMessage {


    public ActionViewPureMessage(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected void adjustStyle() {
        // The casts assume both views sit in a RelativeLayout. Zero width and height hide the icon
        // while keeping it in the layout, and the tip's margins are zeroed so it is no longer
        // offset from the icon.
        RelativeLayout.LayoutParams avIconParas = (RelativeLayout.LayoutParams) getAVIcon().getLayoutParams();
        avIconParas.width = 0;
        avIconParas.height = 0;
        getAVIcon().setLayoutParams(avIconParas);
        RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) getIconTextTip().getLayoutParams();
        tipParams.leftMargin = 0;
        tipParams.topMargin = 0;
        getIconTextTip().setLayoutParams(tipParams);

    }
}
