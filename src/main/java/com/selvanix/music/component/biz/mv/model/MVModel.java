/*
 * Mutable data holder for one MV entry, read by the tile, card and middle-row views. LegoBean
 * links it to SingleMVHolderView. Most strings start empty, while mvId, themeUrl and playCount
 * start null. author starts as a fresh AuthorPO, and componentLayoutParams starts null, so views
 * fall back to their own padding rules.
 */
package com.selvanix.music.component.biz.mv.model;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.biz.model.AuthorPO;
import com.selvanix.music.component.biz.mv.viewholder.SingleMVHolderView;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.uikit.LegoBean;
import com.selvanix.music.uikit.base.adapter.IAdapterData;

@LegoBean(vhClass = SingleMVHolderView.class)
public class MVModel extends BaseModel implements IAdapterData {
    public String mvId;
    public CharSequence title = "";
    public CharSequence subTitle = "";
    public String label = "";
    public String coverUrl = "";
    public String themeTitle = "";                           // 主题Title
    public String themeSubTitle = "";
    public String themeUrl;
    /**
     * author is non-null by default, so the views' author null checks matter only when a caller
     * sets it to null.
     */
    public AuthorPO author = new AuthorPO();
    public long duration;
    public CollectCoverParams componentLayoutParams;
    public String playCount;                            // 播放量
    public boolean showMoreIcon = true;                 // 是否显示跟多icon
    public boolean showEntranceIcon = false;            // 是否显示入口箭头
    public boolean showMvPlayIcon = true;               // 是否显示播放按钮
    public boolean isNeedCustomTextColor = false;       // 自定义文字颜色
    /**
     * These color ints are used only when isNeedCustomTextColor is true. Otherwise skin colors are
     * applied.
     */
    public int mTiTleColor = 0;                         // title颜色
    public int mSubTitleColor = 0;                      // subtitle颜色
    public boolean showSubtitle = true;   // 是否现实副标题
    /**
     * When true, MVItem prefixes the author name with "by ". SingleMVItem ignores this flag.
     */
    public boolean suffixAuthor;
}
