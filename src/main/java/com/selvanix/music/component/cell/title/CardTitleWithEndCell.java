/*
 * Section title header like CardTitleCell, but with its own layout and a cap on the title width.
 * The constructor inflates the layout and finds its child views. bindData fills them from a
 * CardTitleWithEndModel and caps the title width to a share of the screen. It also sets a click
 * callback when the model has a url and reports an impression.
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
import com.selvanix.music.util.ScreenUtil;

public class CardTitleWithEndCell extends FrameLayout {
    private final TextView title;
    private final TextView titleTag;
    private final IconTextTextView tvMoreTip;
    private final View headerHolder;

    public CardTitleWithEndCell(@NonNull Context context) {
        this(context, null);
    }

    public CardTitleWithEndCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardTitleWithEndCell(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), ComponentResources.ComponentLayouts.component_section_title_with_endfix,this);
        title = (TextView) findViewById(ComponentResources.ComponentIds.tv_section_title);
        titleTag = (TextView) findViewById(ComponentResources.ComponentIds.section_title_tag);
        tvMoreTip = (IconTextTextView) findViewById(ComponentResources.ComponentIds.more_tip);
        headerHolder = findViewById(ComponentResources.ComponentIds.header_holder);
    }

    public void bindData(final OnCellItemTrackListener listener, final CardTitleWithEndModel model, final int position){
        // The header spacer is removed only when the model is marked as the first header.
        headerHolder.setVisibility(model.isFirstHeader ? GONE : VISIBLE);
        title.setText(model.title);
        // Multiplication comes first, so a 1080 px screen gives 1080 * 100 / 350 = 308 px.
        title.setMaxWidth(ScreenUtil.getScreenWidth() * 100 / 350);
        if (!TextUtils.isEmpty(model.subTitle)) {
            tvMoreTip.setText(model.subTitle);
        } else {
            // An empty subtitle clears the text, so a reused view shows nothing old.
            tvMoreTip.setText("");
        }

        if (!TextUtils.isEmpty(model.tag)) {
            titleTag.setText(model.tag);
            titleTag.setVisibility(VISIBLE);
        } else {
            // No tag means the tag view takes no space.
            titleTag.setVisibility(GONE);
        }

        // Only a model with a url gets the more tip and a cell click; otherwise any earlier
        // listener is removed.
        if (!TextUtils.isEmpty(model.url)) {
            tvMoreTip.setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check runs at click time.
                    if (null != listener) {
                        listener.onItemClick(model, position, 0, 0);
                    }
                }
            });
        } else {
            tvMoreTip.setVisibility(GONE);
            setOnClickListener(null);
        }

        if (null != listener) {
            // Impressions go out on every bind, clickable or not.
            listener.onItemImpress(this, model, position, 0, 0);
        }
    }

}
