/*
 * Builds a song list menu bar with a play button, a song count text and a row of action icons
 * added at run time. The theme_style attribute, read once in the constructor, picks a board look
 * (value 1) or the skin look, and applySkin reapplies it. Each action icon is tagged with its
 * SongMenuAction, and lookups, hiding and click dispatch all find icons by that tag. Removed icons
 * are only hidden, so adding the same action again shows the old view. Clicks on the play button
 * and on the icons go to one OnMenuClickListener.
 */
package com.selvanix.music.component.biz.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources.ComponentColors;
import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.ComponentResources.ComponentStrings;
import com.selvanix.music.component.ComponentResources.Drawable2;
import com.selvanix.music.component.ComponentResources.Styleable;
import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uikit.iconfont.IconTextTextView;
import com.selvanix.music.uikit.iconfont.IconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 *  歌曲菜单栏：播放按钮、歌曲数与操作图标
 *
 */
public class SongMenuBar extends FrameLayout implements View.OnClickListener, ISkinConsumer {
    private final View mRootView;
    /**
     * Defaults to 0; only the value 1 changes colors, and any other value gets the skin look.
     */
    private final int mThemeStyle;
    public final static int PLAY_TYPE_ALL = 0;
    public final static int PLAY_TYPE_RANDOM = 1;

    /**
     * setPlayType labels it as either play all or random play.
     */
    private IconTextTextView mPlayTypeIconTv;//播放全部
    private TextView mSongCount;
    private View mDividerLine;

    @NonNull
    private LinearLayout mMenuIconContainer;
    private OnMenuClickListener onIconClickListener;//图标点击
    private SparseArray actionIndexMap = new SparseArray();

    private class SongMenuItem {


    }
    private List<SongMenuItem> mSongMenuItemList;

    public enum SongMenuAction{
        ACTION_SORT,
        ACTION_DOWNLOAD,
        ACTION_EDIT,
        ACTION_SEARCH,
        ACTION_ADD,
        ACTION_SETTING;

        private SongMenuAction() {
        }
    }

    public interface OnMenuClickListener {
        void onPlayClick();
        void onActionClick(SongMenuAction action);
    }

    public SongMenuBar(@NonNull Context context) {
        this(context, null);
    }

    public SongMenuBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongMenuBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, ComponentLayouts.component_song_menu_bar, this);
        // Attributes are read before the recycle call below; mThemeStyle is final, so the theme
        // stays fixed for the life of the view.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.XiamiSongMenuBarStyle, 0, 0);
        mThemeStyle = a.getInt(Styleable.XiamiSongMenuBarStyle_theme_style, 0);
        mRootView = findViewById(ComponentIds.root);
        mDividerLine = findViewById(ComponentIds.divider_line);
        mMenuIconContainer = (LinearLayout) findViewById(ComponentIds.icon_container);
        mPlayTypeIconTv = (IconTextTextView) findViewById(ComponentIds.btn_allplay);
        mSongCount = (TextView) findViewById(ComponentIds.detail_bar_song_count);
        mPlayTypeIconTv.setOnClickListener(this);
        // Needs the views found above, because it sets their colors.
        updateThemeColor();
        a.recycle();
        mSongMenuItemList = new ArrayList<>();
    }

    @Override
    public void applySkin() {
        // Reruns the theme setup so that the default look picks up the current skin drawable.
        updateThemeColor();
    }

    private void updateThemeColor() {
        // Board theme: fixed divider and bar colors, the board play button background, and white
        // text and icon.
        if (mThemeStyle == 1) {
            mDividerLine.setBackgroundColor(getResources().getColor(ComponentColors.billboard_function_divider_line));
            mRootView.setBackgroundColor(getResources().getColor(ComponentColors.billboard_function_bar_bg));
            mPlayTypeIconTv.setBackgroundDrawable(getContext().getResources().getDrawable(Drawable2.bg_component_song_menu_bar_playall_board));

            mPlayTypeIconTv.setTextColor(getContext().getResources().getColor(ComponentColors.white));
            mSongCount.setTextColor(getContext().getResources().getColor(ComponentColors.white));
            mPlayTypeIconTv.setIconTextColor(getContext().getResources().getColor(ComponentColors.white));
        } else {
            // Other themes only take the play button background from the current skin resources.
            mPlayTypeIconTv.setBackgroundDrawable(SkinManager.getInstance().getSkinResources().getDrawable(Drawable2.skin_bg_common_rect_corner_gray));
        }
    }

    public void setBgColor(@ColorRes int color) {
        // Takes a color resource id, not a color value.
        mRootView.setBackgroundColor(getResources().getColor(color));
    }

    public void setPlayViewVisible(boolean visible) {
        // GONE removes the button's space from the layout.
        mPlayTypeIconTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPlyaViewBackground(@DrawableRes int drawable) {
        mPlayTypeIconTv.setBackgroundDrawable(getContext().getResources().getDrawable(drawable));
    }

    public void setPlayType(int playType) {
        // Any value other than PLAY_TYPE_ALL shows the random play icon and text.
        if (playType == PLAY_TYPE_ALL) {
            mPlayTypeIconTv.setIconAndText(ComponentStrings.icon_bofang16, ComponentStrings.all_play);
        } else {
            mPlayTypeIconTv.setIconAndText(ComponentStrings.icon_suijibofang16, ComponentStrings.random_play);
        }
    }

    public void setPlayCount(int count) {
        // Formats count into the placeholder string; setPlayTip writes to the same text view, so
        // whichever call comes later wins.
        mSongCount.setText(mSongCount.getResources().getString(ComponentStrings.boards_function_item_song_placeholder, count));
    }

    public void setPlayTip(String tip) {
        mSongCount.setText(tip);
    }


    public void addMenuAction(SongMenuAction action) {
        // If an icon for this action already exists, it is made visible again and nothing new is
        // inflated, so each action has at most one icon.
        boolean found = findAndAddAction(action);
        if (!found) {
            // Inflated with no parent; addView below attaches it.
            View viewGroup = LayoutInflater.from(getContext()).inflate(ComponentLayouts.component_layout_action_song_menu, null);
            IconTextView btn = (IconTextView) viewGroup.findViewById(ComponentIds.action);
            // Both views carry the action so that the tag lookups below can match either of them.
            btn.setTag(action);
            IconTextView redDot = (IconTextView) viewGroup.findViewById(ComponentIds.red_dot);
            redDot.setTag(action);

            // Each action gets its own icon glyph, and in the board theme every icon also uses the
            // 70 percent white color.
            if (SongMenuAction.ACTION_SEARCH.equals(action)) {
                btn.setText(ComponentStrings.icon_sousuo32);
                if (mThemeStyle == 1) {
                    btn.setTextColor(getResources().getColor(ComponentColors.billboard_white_70opacity));
                }
            } else if (SongMenuAction.ACTION_EDIT.equals(action)) {
                btn.setText(ComponentStrings.icon_duoxuan32);
                if (mThemeStyle == 1) {
                    btn.setTextColor(getResources().getColor(ComponentColors.billboard_white_70opacity));
                }
            } else if (SongMenuAction.ACTION_DOWNLOAD.equals(action)) {
                btn.setText(ComponentStrings.icon_xiazai321);
                if (mThemeStyle == 1) {
                    btn.setTextColor(getResources().getColor(ComponentColors.billboard_white_70opacity));
                }
            } else if (SongMenuAction.ACTION_SORT.equals(action)) {
                btn.setText(ComponentStrings.icon_paixu32);
                if (mThemeStyle == 1) {
                    btn.setTextColor(getResources().getColor(ComponentColors.billboard_white_70opacity));
                }
            } else if (SongMenuAction.ACTION_ADD.equals(action)) {
                btn.setText(ComponentStrings.icon_pajiantianjia32);
                // The skin color is set first, and the board theme color then overrides it.
                btn.setTextColor(SkinManager.getInstance().getSkinResources().getColor(ComponentColors.skin_CA0));
                if (mThemeStyle == 1) {
                    btn.setTextColor(getResources().getColor(ComponentColors.billboard_white_70opacity));
                }
            } else if (SongMenuAction.ACTION_SETTING.equals(action)) {
                btn.setText(ComponentStrings.icon_shezhi32);
                if (mThemeStyle == 1) {
                    btn.setTextColor(getResources().getColor(ComponentColors.billboard_white_70opacity));
                }
            }

            mSongMenuItemList.add(new SongMenuItem());

            // Clicks go to onClick, which reads the action back from the tag.
            btn.setOnClickListener(this);
            // Icons appear in the order in which their actions were first added.
            mMenuIconContainer.addView(viewGroup);
        }
    }

    /**
     * Walks the icon row and changes only the first dot tagged with this action; an action that
     * was never added changes nothing.
     */
    public void updateRedDotVisibility(SongMenuAction action, boolean visible) {
        for (int i = 0; i < mMenuIconContainer.getChildCount(); ++i) {
            View viewGroup = mMenuIconContainer.getChildAt(i);
            View redDot = viewGroup.findViewById(ComponentIds.red_dot);
            // Tags are compared with ==, which works because each enum constant is a single
            // instance.
            if (redDot != null && redDot.getTag() == action) {
                // INVISIBLE keeps the dot's space, so the icon row does not shift.
                redDot.setVisibility(visible ? VISIBLE : INVISIBLE);
                break;
            }
        }
    }

    /**
     * Uses the same lookup as updateRedDotVisibility but sets the icon's enabled state; unknown
     * actions are ignored.
     */
    public void setActionEnabled(SongMenuAction action, boolean isEnabled) {
        for (int i = 0; i < mMenuIconContainer.getChildCount(); ++i) {
            View viewGroup = mMenuIconContainer.getChildAt(i);
            IconTextView iconTextView = (IconTextView) viewGroup.findViewById(ComponentIds.action);
            if (iconTextView != null && iconTextView.getTag() == action) {
                iconTextView.setEnabled(isEnabled);
                break;
            }
        }
    }

    /**
     * Returns true and shows the icon when a child already carries this action; returning false
     * leaves the container unchanged.
     */
    private boolean findAndAddAction(SongMenuAction action) {
        boolean found = false;
        for (int i = 0; i < mMenuIconContainer.getChildCount(); ++i) {
            View vg = mMenuIconContainer.getChildAt(i);
            View btn = vg.findViewById(ComponentIds.action);
            if (btn != null && btn.getTag() == action) {
                vg.setVisibility(VISIBLE);
                found = true;
                break;
            }
        }
        return found;
    }

    public void removeAction(SongMenuAction action) {

        for (int i = 0; i < mMenuIconContainer.getChildCount(); ++i) {
            View vg = mMenuIconContainer.getChildAt(i);
            View btn = vg.findViewById(ComponentIds.action);
            if (btn != null && btn.getTag() == action) {
                // Hidden with GONE rather than removed, so the row closes up and a later
                // addMenuAction can reuse this view.
                mMenuIconContainer.getChildAt(i).setVisibility(GONE);
                break;
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are ignored.
        if (onIconClickListener != null) {
            // The play button is checked by id first, so it never reaches the action branch, whose
            // cast expects a SongMenuAction tag.
            if (view.getId() == ComponentIds.btn_allplay) {
                onIconClickListener.onPlayClick();
            } else if (view instanceof IconTextView) {
                SongMenuAction action = (SongMenuAction) ((IconTextView) view).getTag();
                onIconClickListener.onActionClick(action);
            }
        }
    }

    public void setOnIconClickListener(OnMenuClickListener listener) {
        onIconClickListener = listener;
    }
}
