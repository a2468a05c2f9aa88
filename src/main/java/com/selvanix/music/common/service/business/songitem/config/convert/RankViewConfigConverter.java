/*
 * Shows a rank number and an optional rank-change indicator. The root is hidden when the config is
 * null or showRank is false. Otherwise the rank text is set at a fixed size, with its color picked
 * by rankIdStyle. The change group is shown when either its icon flag or its text flag is set. The
 * icon's glyph, color and size are picked by the rankChangeIcon code, from 0 to 3. Child views may
 * be null and are skipped, and the fields are protected so subclasses can reach them.
 */
package com.selvanix.music.common.service.business.songitem.config.convert;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.songitem.config.RankViewConfig;
import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.skin.util.SkinColorUtils;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uikit.iconfont.IconTextView;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.ScreenUtil;

public class RankViewConfigConverter implements IViewConfigConverter<RankViewConfig>, IViewConfigTemplate {
    protected ViewGroup mLayoutRoot;
    protected TextView mRankId;
    protected ViewGroup mLayoutRankChange;
    protected IconTextView mRankChangeIcon;
    protected TextView mRankChangeText;

    public RankViewConfigConverter(@NonNull ViewGroup layoutRoot) {
        // Resolves the child views by id. A view with a matching id but a different type fails its
        // cast here.
        this(layoutRoot,
                (TextView) layoutRoot.findViewById(R.id.rank_id),
                (ViewGroup) layoutRoot.findViewById(R.id.layout_rank_change),
                (IconTextView) layoutRoot.findViewById(R.id.rank_change_icon),
                (TextView) layoutRoot.findViewById(R.id.rank_change_text));
    }

    /**
     * Takes the child views directly, for layouts whose ids differ. Any child may be null.
     */
    public RankViewConfigConverter(@NonNull ViewGroup layoutRoot,
                                   TextView rankId,
                                   ViewGroup rankChange,
                                   IconTextView rankChangeIcon,
                                   TextView rankChangeText) {
        mLayoutRoot = layoutRoot;
        mRankId = rankId;
        mLayoutRankChange = rankChange;
        mRankChangeIcon = rankChangeIcon;
        mRankChangeText = rankChangeText;

    }

    @Override
    public void convert(RankViewConfig config) {
        if (config == null) {
            setTemplateVisibility(View.GONE);
        } else if (!config.showRank) {
            setTemplateVisibility(View.GONE);
        } else {
            setTemplateVisibility(View.VISIBLE);
            if (mRankId != null) {
                mRankId.setText(config.rankId);
                // TextView.setTextSize with a single float argument interprets it as sp, so the
                // rank is drawn at 30sp.
                mRankId.setTextSize(30);
                // A rankIdStyle of 1 or 2 picks a fixed app color resource. Any other value, such
                // as 0, falls back to the skin color CB1, which follows the current skin.
                if(config.rankIdStyle == 1){
                    mRankId.setTextColor(ContextHolder.getAppContext().getResources().getColor(R.color.xiami_red));
                }else if(config.rankIdStyle == 2){
                    mRankId.setTextColor(ContextHolder.getAppContext().getResources().getColor(R.color.color_323232));
                }else{
                    mRankId.setTextColor(SkinColorUtils.getSkinColor(R.color.CB1));
                }
            }

            //rankChange的显示是由icon和text共同决定的
            boolean showRankChange = (config.showRankChangeIcon || config.showRankChangeText);
            // When both flags are off, only the wrapper is hidden, and the icon and text keep
            // their earlier state.
            setRankChangeVisibility(showRankChange ? View.VISIBLE : View.GONE);
            {
                if (mRankChangeIcon != null) {
                    // A code outside 0 to 3 leaves the icon visible with whatever glyph, color and
                    // size it already had.
                    mRankChangeIcon.setVisibility(config.showRankChangeIcon ? View.VISIBLE : View.GONE);
                    if (config.showRankChangeIcon) {
                        if (config.rankChangeIcon == 0) {//上升
                            mRankChangeIcon.setText(R.string.icon_liebiaopaihangbangshangsheng);
                            // The rise and new glyphs take skin_CA0 from the skin resources. The
                            // fall and steady glyphs read fixed colors from EnvHolder.context.
                            mRankChangeIcon.setTextColor(SkinManager.getInstance().getSkinResources().getColor(R.color.skin_CA0));
                            // The sizes differ per glyph: 9 for rise and fall, 2 for steady, and 6
                            // for new. Each is passed through ScreenUtil.dp2px before setTextSize.
                            mRankChangeIcon.setTextSize(ScreenUtil.dp2px(9.0F));
                        } else if (config.rankChangeIcon == 1) {//下降
                            mRankChangeIcon.setText(R.string.icon_liebiaopaihangbangxiajiang);
                            mRankChangeIcon.setTextColor(EnvHolder.context.getResources().getColor(R.color.color_8fd5e2));
                            mRankChangeIcon.setTextSize(ScreenUtil.dp2px(9.0F));
                        } else if (config.rankChangeIcon == 2) {//维持
                            mRankChangeIcon.setText(R.string.icon_liebiaopaihangbangweichi);
                            mRankChangeIcon.setTextColor(EnvHolder.context.getResources().getColor(R.color.color_cacaca));
                            mRankChangeIcon.setTextSize(ScreenUtil.dp2px(2.0F));
                        } else if (config.rankChangeIcon == 3) {//new
                            mRankChangeIcon.setText(R.string.icon_liebiaopaihangbangnew);
                            mRankChangeIcon.setTextColor(SkinManager.getInstance().getSkinResources().getColor(R.color.skin_CA0));
                            mRankChangeIcon.setTextSize(ScreenUtil.dp2px(6.0F));
                        }
                    }
                }

                if (mRankChangeText != null) {
                    // The text is written only when shown, so a hidden change text keeps its
                    // previous value.
                    mRankChangeText.setVisibility(config.showRankChangeText ? View.VISIBLE : View.GONE);
                    if (config.showRankChangeText) {
                        mRankChangeText.setText(config.rankChangeText);
                    }
                }
            }
        }
    }

    private void setRankChangeVisibility(int visibility) {
        // A layout without the change group is tolerated.
        if (mLayoutRankChange != null) {
            mLayoutRankChange.setVisibility(visibility);
        }
    }

    @Override
    public boolean isTemplateExist() {
        // INVISIBLE still counts as present, and only GONE or a null root return false.
        return mLayoutRoot != null && mLayoutRoot.getVisibility() != View.GONE;
    }

    @Override
    public void setTemplateVisibility(int visibility) {
        if (mLayoutRoot != null) {
            mLayoutRoot.setVisibility(visibility);
        }
    }
}
