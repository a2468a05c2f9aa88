/*
 * Section title header view that uses its own title layout. The constructor inflates the layout
 * and finds the title, tag, more tip and header spacer. bindData fills them from a
 * SecondCardTitleModel's title, subTitle, tag, url and isFirstHeader. It sets a cell click only
 * when there is a url and reports an impression.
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

public class SecondCardTitleCell extends FrameLayout {
    private final TextView title;
    private final TextView titleTag;
    private final IconTextTextView tvMoreTip;
    private final View headerHolder;

    public SecondCardTitleCell(@NonNull Context context) {
        this(context, null);
    }

    public SecondCardTitleCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondCardTitleCell(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), ComponentResources.ComponentLayouts.layout_second_section_title,this);
        title = (TextView) findViewById(ComponentResources.ComponentIds.tv_section_title);
        titleTag = (TextView) findViewById(ComponentResources.ComponentIds.section_title_tag);
        tvMoreTip = (IconTextTextView) findViewById(ComponentResources.ComponentIds.more_tip);
        headerHolder = findViewById(ComponentResources.ComponentIds.header_holder);
    }

    public void bindData(final OnCellItemTrackListener listener, final SecondCardTitleModel model, final int position){
        // Only a model marked as the first header hides the spacer.
        headerHolder.setVisibility(model.isFirstHeader ? GONE : VISIBLE);
        title.setText(model.title);
        if (!TextUtils.isEmpty(model.subTitle)) {
            tvMoreTip.setText(model.subTitle);
        } else {
            // Empty text is set so a reused cell drops its old subtitle.
            tvMoreTip.setText("");
        }

        if (!TextUtils.isEmpty(model.tag)) {
            titleTag.setText(model.tag);
            titleTag.setVisibility(VISIBLE);
        } else {
            // GONE removes the tag view's space when there is no tag.
            titleTag.setVisibility(GONE);
        }

        // The url decides both the more tip and whether the cell is clickable; without it, the
        // earlier click listener is cleared.
        if (!TextUtils.isEmpty(model.url)) {
            tvMoreTip.setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a null listener makes the click a no-op.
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
            // Reported on every bind, whether or not a click listener was set.
            listener.onItemImpress(this, model, position, 0, 0);
        }
    }

}
