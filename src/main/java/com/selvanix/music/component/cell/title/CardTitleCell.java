/*
 * Section title header view. The constructor inflates the title layout into this FrameLayout and
 * finds its four child views. bindData fills them from a CardTitleModel, sets a click callback
 * when the model has a url, and reports an impression to the listener.
 */
package com.selvanix.music.component.cell.title;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.viewbinder.OnCellItemTrackListener;
import com.selvanix.music.uikit.iconfont.IconTextTextView;

public class CardTitleCell extends FrameLayout {
    private final TextView title;
    private final TextView titleTag;
    private final IconTextTextView tvMoreTip;
    private final View headerHolder;

    public CardTitleCell(@NonNull Context context) {
        this(context, null);
    }

    public CardTitleCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardTitleCell(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), ComponentResources.ComponentLayouts.layout_home_section_title,this);
        title = (TextView) findViewById(ComponentResources.ComponentIds.tv_section_title);
        titleTag = (TextView) findViewById(ComponentResources.ComponentIds.section_title_tag);
        tvMoreTip = (IconTextTextView) findViewById(ComponentResources.ComponentIds.more_tip);
        headerHolder = findViewById(ComponentResources.ComponentIds.header_holder);
    }

    public void bindData(final OnCellItemTrackListener listener, final CardTitleModel model, final int position){
        // The header spacer is removed when the model is marked as the first header.
        headerHolder.setVisibility(model.isFirstHeader ? GONE : VISIBLE);
        title.setText(model.title);
        if (!TextUtils.isEmpty(model.subTitle)) {
            tvMoreTip.setText(model.subTitle);
        } else {
            // Clearing the text keeps a reused view from showing an earlier subtitle.
            tvMoreTip.setText("");
        }

        if (!TextUtils.isEmpty(model.titleTips)) {
            titleTag.setText(model.titleTips);
            titleTag.setVisibility(VISIBLE);
        } else {
            titleTag.setVisibility(GONE);
        }

        // The more tip and the click on the whole cell come only with a url; without one, the
        // listener from an earlier bind is cleared.
        if (!TextUtils.isEmpty(model.url)) {
            tvMoreTip.setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked when the click happens, so a null listener makes the
                    // click do nothing.
                    if (null != listener) {
                        listener.onItemClick(model, position, 0, 0);
                    }
                }
            });
        } else {
            tvMoreTip.setVisibility(GONE);
            setOnClickListener(null);
        }

        // An impression is reported on every bind, whether or not the cell is clickable.
        if (null != listener) {
            listener.onItemImpress(this, model, position, 0, 0);
        }
    }

}
