/*
 * Inflates component_searchguide into this frame and keeps references to its search icon button
 * and its hint text view. setTextHint writes the hint text. The two getters hand out the children
 * so callers can attach listeners to them or restyle them.
 */
package com.selvanix.music.component.searchview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.component.R;
import com.selvanix.music.uikit.iconfont.IconTextView;

public class SearchGuideView extends FrameLayout {

    private IconTextView mBtnSearchITV;
    private TextView mTextHintTV;

    public SearchGuideView(@NonNull Context context) {
        this(context, null, -1);
    }

    public SearchGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.component_searchguide, this);
        // Both lookups run once, right after inflation, and the getters return these same
        // references.
        mBtnSearchITV = (IconTextView) findViewById(R.id.btn_home_search);
        mTextHintTV = (TextView) findViewById(R.id.tv_home_search_hint);
    }


    public void setTextHint(String textHint) {
        this.mTextHintTV.setText(textHint);
    }

    public IconTextView getmBtnSearchITV() {
        return mBtnSearchITV;
    }

    public TextView getmTextHintTV() {
        return mTextHintTV;
    }
}
