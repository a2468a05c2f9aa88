/*
 * Card view for one live room in a list. The layout is inflated into this view and its children
 * are looked up once. bindItem or bindData then copy a LiveRoomModel's title, heat, tags, mark,
 * owner-online flag, avatar and cover into those children. On each bind, the cover's rounding
 * overlay is recoloured from the current skin.
 */
package com.selvanix.music.component.biz.liveroom;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.selvanix.music.component.R;
import com.selvanix.music.component.biz.CardImageSizes;
import com.selvanix.music.component.biz.liveroom.model.LiveRoomModel;
import com.selvanix.music.component.label.BlackLabel;
import com.selvanix.music.component.label.TagLabel;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.util.ScreenUtil;

/**
 *   直播间控件，支持多标签，支持"主持人在线"；
 */
public class LiveRoomView extends BaseViewItem {

    private TextView mTopRoomName;
    private BlackLabel mTopRoomHeat;
    private RemoteImageView mTopRoomBg;
    //直播间默认封面配置
    private ImageOptions liveRoomSmallCoverConfig;
    //主持人头像配置
    private ImageOptions mAvatarConfig;
    private RemoteImageView mUserAvatar;
    private TextView mTags;
    private TagLabel mMarkName;
    private TextView mTopRoomRecentSong;
    private TextView mOnline;

    public LiveRoomView(@NonNull Context context) {
        this(context, null);
    }

    public LiveRoomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before initView, since initView finds the
        // children by id.
        inflate(getContext(), R.layout.layout_live_room_item, this);
        initView(this);
    }

    @Override
    public void bindItem(Object item, int i, int i1, int i2) {
        // Items of any other type, and the three int arguments, are ignored.
        if(item instanceof LiveRoomModel){
            bindData((LiveRoomModel)item);
        }
    }

    @Override
    public void initView(View container) {

        // The owner avatar is requested at 30 dp square, for example 90 px at density 3. The cover
        // uses the three-column card size.
        int dp30 = ScreenUtil.dp2px(30);
        mAvatarConfig = ImageOptions.ImageOptionsBuilder.of(dp30, dp30).build();
        liveRoomSmallCoverConfig = CardImageSizes.createThreeColumnImage();

        mTopRoomName = (TextView) findViewById(R.id.live_room_recommend_top_name);
        mTopRoomHeat = (BlackLabel) findViewById(R.id.live_room_recommend_top_heat);
        mTopRoomBg = (RemoteImageView) findViewById(R.id.live_room_recommend_top_image);
        mUserAvatar = (RemoteImageView) findViewById(R.id.live_room_recommend_top_owner_avatar);
        mTags = (TextView) findViewById(R.id.live_room_recommend_top_tags);
        mMarkName = (TagLabel) findViewById(R.id.live_room_recommend_top_mark);
        mOnline = (TextView) findViewById(R.id.live_room_recommend_top_online);
    }

    public void bindData(LiveRoomModel liveRoom) {
        mTopRoomName.setText(liveRoom.title);
        mTopRoomHeat.setLabel(liveRoom.hot);

        // Empty or null tags set the tags view GONE, so it takes no space.
        if(!TextUtils.isEmpty(liveRoom.tags)){
            mTags.setText(liveRoom.tags);
            mTags.setVisibility(VISIBLE);
        }else{
            mTags.setVisibility(GONE);
        }

        // Mark name and mark type are shown or hidden together by LiveRoomLabelHelper.
        LiveRoomLabelHelper.applyMark(mMarkName, liveRoom.markName, liveRoom.markType);

        mOnline.setVisibility(liveRoom.isOwnerOnline ? VISIBLE : GONE);

        // Only covers whose hierarchy already has rounding params get the overlay colour. The
        // modified params are set back on the hierarchy, and the colour is read from the skin
        // resources on each bind, so a skin change shows on the next bind.
        if (mTopRoomBg.getHierarchy().getRoundingParams() != null) {
            RoundingParams roundingParams = mTopRoomBg.getHierarchy().getRoundingParams().setOverlayColor(

                    SkinManager.getInstance().getSkinResources().getColor(R.color.CC1));
            mTopRoomBg.getHierarchy().setRoundingParams(roundingParams);
        }

        // Both images load through ImageLoader with the size options built in initView.
        ImageLoader.display(mUserAvatar, liveRoom.userAvatar, mAvatarConfig);
        ImageLoader.display(mTopRoomBg, liveRoom.bgUrl, liveRoomSmallCoverConfig);
    }
}
