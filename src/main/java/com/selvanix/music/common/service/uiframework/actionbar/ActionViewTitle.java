/*
 * Title action view with a primary title (an icon-plus-text widget) and a secondary text line,
 * both taken from one inflated layout. The constructor inflates the layout, caches the inner views
 * and sets the primary text to scroll as an endless marquee. It then hides the secondary line and
 * sets the primary text, and every later setter acts on those cached views. A marquee scrolls only
 * while its text view is selected, which is why the enable methods switch focusable and selected
 * together.
 */
package com.selvanix.music.common.service.uiframework.actionbar;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.skin.util.SkinColorUtils;
import com.selvanix.music.uibase.UiBaseResources;
import com.selvanix.music.uibase.ui.actionbar.ActionView;
import com.selvanix.music.uikit.iconfont.IconTextTextView;
import com.selvanix.music.uikit.iconfont.IconTextView;

/**
 * Description:文本标题，对应布局 @see UiBaseResources.Layout#common_actionview_title
 * <br/>有主标题，附标题，两级标题的结构，主标题可以是图标
 * @see com.selvanix.music.uikit.iconfont.IconTextTextView
 * @see #ActionViewTitle(LayoutInflater)
 * @see #ActionViewTitle(LayoutInflater, CharSequence)
 * @see #ActionViewTitle(LayoutInflater, int)
 */
public class ActionViewTitle extends ActionView {

    /**
     * Text part of mTitlePrimary; every primary-title text setter writes here, never to the icon
     * part.
     */
    private TextView mPrimaryPureTextView;
    private IconTextView mPrimaryIconTextView;
    private IconTextTextView  mTitlePrimary;
    private TextView mTitleSecondary;

    public ActionViewTitle(LayoutInflater inflater) {
        // A null title leaves the primary text empty.
        this(inflater, null);
    }

    public ActionViewTitle(LayoutInflater inflater, @StringRes int titleRes) {
        // getText keeps any styling in the string resource, which getString would drop.
        this(inflater, inflater.getContext().getText(titleRes));
    }

    public ActionViewTitle(LayoutInflater inflater, CharSequence title) {

        super(inflater.inflate(UiBaseResources.Layout.common_actionview_title, null, false), 10001);

        initInternal();
        // The secondary line starts GONE and takes no space until showTitleSecondary is called.
        hideTitleSecondary(true);
        setTitlePrimary(title);
    }

    private void initInternal() {
        mTitlePrimary = getView().findViewById(UiBaseResources.Ids.common_actionview_title_primary);
        mTitleSecondary = getView().findViewById(UiBaseResources.Ids.common_actionview_title_secondary);
        mPrimaryPureTextView = mTitlePrimary.getTextView();
        mPrimaryIconTextView = mTitlePrimary.getIconTextView();
        // A single line, MARQUEE ellipsizing and a repeat limit of -1 make overflowing text scroll
        // without end, but only once the view is selected by the enable call below.
        mPrimaryPureTextView.setSingleLine();
        mPrimaryPureTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mPrimaryPureTextView.setMarqueeRepeatLimit(-1);
        enableTitlePrimaryEllipsizeScroll(true);
    }

    /**
     * Hides the icon part and lets the text fill the whole width with no padding, for titles that
     * never show an icon.
     */
    public void onlyPureText(){
        mPrimaryIconTextView.setVisibility(View.GONE);
        mPrimaryPureTextView.setPadding(0,0,0,0);
        ViewGroup.LayoutParams params = mPrimaryPureTextView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mPrimaryPureTextView.setLayoutParams(params);
    }

    /**
     * Primary ActionView
     */
    public void setTitlePrimary(CharSequence title) {
        mPrimaryPureTextView.setText(title);
    }

    public void setTitlePrimary(@StringRes int titleRes) {
        mPrimaryPureTextView.setText(titleRes);
    }

    /**
     * Does not change visibility; the secondary line starts hidden, so showTitleSecondary is also
     * needed.
     */
    public void setTitleSecondary(String title) {
        mTitleSecondary.setText(title);
    }

    public void setTitleSecondary(@StringRes int titleRes) {
        mTitleSecondary.setText(titleRes);
    }

    public void setTitlePrimaryTextColor(@ColorRes int color){

        // The resource is resolved through the skin utility, so the current skin's value is used;
        // it is applied to both the text and icon parts so they match.
        int color2 =  SkinColorUtils.getSkinColor(color);
        mPrimaryPureTextView.setTextColor(color2);
        mPrimaryIconTextView.setTextColor(color2);

    }

    public void setTitleSecondaryTextColor(@ColorRes int color){

        int color2 =  SkinColorUtils.getSkinColor(color);
        mTitleSecondary.setTextColor(color2);

    }

    public void showTitlePrimary() {
        mTitlePrimary.setVisibility(View.VISIBLE);
    }

    /**
     * With isGone true the title is removed from layout (GONE); with false it keeps its space
     * (INVISIBLE).
     */
    public void hideTitlePrimary(boolean isGone) {
        mTitlePrimary.setVisibility(isGone ? View.GONE : View.INVISIBLE);
    }

    /**
     * Secondary ActionView
     */
    public void showTitleSecondary() {
        mTitleSecondary.setVisibility(View.VISIBLE);
    }

    public void hideTitleSecondary(boolean isGone) {
        mTitleSecondary.setVisibility(isGone ? View.GONE : View.INVISIBLE);
    }

    /**
     * Marquee scrolling needs the view selected; focusable is switched with it so both stay in
     * step.
     */
    public void enableTitlePrimaryEllipsizeScroll(boolean enable) {
        if (enable) {
            mPrimaryPureTextView.setFocusable(true);
            mPrimaryPureTextView.setSelected(true);
        } else {
            mPrimaryPureTextView.setFocusable(false);
            mPrimaryPureTextView.setSelected(false);
        }
    }

    public void enableTitleSecondaryEllipsizeScroll(boolean enable) {
        if (enable) {
            mTitleSecondary.setFocusable(true);
            mTitleSecondary.setSelected(true);
        } else {
            mTitleSecondary.setFocusable(false);
            mTitleSecondary.setSelected(false);
        }
    }

    /**
     * @deprecated 不知道区分
     */
    @Deprecated
    public TextView getAVPrimaryTitle() {
        // Returns only the text part, not the icon part.
        return mPrimaryPureTextView;
    }

    /**
     * Returns the whole primary widget, icon included.
     */
    public IconTextTextView getPrimaryTitleView() {
        return mTitlePrimary;
    }

    public TextView getAVSecondaryTitle() {
        return mTitleSecondary;
    }
}
