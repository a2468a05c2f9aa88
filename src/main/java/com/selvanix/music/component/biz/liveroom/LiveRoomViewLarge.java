/*
 * Larger live-room card that adds the most recently played song, a flipping feed of comment
 * messages and an expression animation to the fields of the smaller card. bindData fills
 * everything from a LiveRoomModel. Two flags, set beforehand through toggleCommentVisible and
 * setAnimAutoStart, decide whether the comment feed is shown and whether the feed and the
 * expression view start on bind; the expression view receives the same auto-start flag as the
 * feed. handleCommentAnim and handleExpressionAnim let a caller start or stop the two animations
 * afterwards.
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
import com.selvanix.music.component.biz.liveroom.expressionanimation.LiveRoomEntranceExpressionView;
import com.selvanix.music.component.biz.liveroom.model.LiveRoomModel;
import com.selvanix.music.component.label.BlackLabel;
import com.selvanix.music.component.label.TagLabel;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.util.ScreenUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.List;

/**
 *   直播间控件，支持"主持人在线","动画","表情";
 */
public class LiveRoomViewLarge extends BaseViewItem {

    public static final float BG_HEIGHT_WIDTH_RATIO = 0.5615942f;

    private static final int FLIP_INTERVAL_IN_MILLS = 1000;

    private static final long FLIPPER_ANIMATION_DURATION_IN_MILLS = 1000;

    /**
     * Log tag used when recording the message count.
     */
    private static final String TAG = "LiveRoomViewLarge";

    private TextView mTopRoomName;
    private BlackLabel mTopRoomHeat;
    private RemoteImageView mTopRoomBg;
    private RemoteImageView mTopOwnerAvatar;

    private TextView mTopRoomRecentSong;

    //评论消息展示
    private LiveRoomEntranceMsgViewFlipper mCommentFlipperView;
    //表情动画
    private LiveRoomEntranceExpressionView mLiveRoomEntranceExpressionView;

    private TextView mTags;
    private TagLabel mMarkName;
    private TextView mOnline;



    /**
     * Both flags are read only in bindData, so changing them affects the next bind, not the
     * current one.
     */
    private boolean mAnimAutoStart = true;
    private boolean mCommentVisible = true;

    //直播间默认封面配置
    private final ImageOptions liveRoomLargeCoverConfig;
    //主持人头像配置
    private final ImageOptions mAvatarConfig;


    public LiveRoomViewLarge(@NonNull Context context) {
        this(context, null);
    }

    public LiveRoomViewLarge(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomViewLarge(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);

        // The layout is inflated into this view first, so initView can find the children by id.
        inflate(getContext(), R.layout.layout_live_room_large_item, this);

        int dp30 = ScreenUtil.dp2px(30f);

        // The owner avatar is requested at 30 dp square; the cover uses the two-column card size.
        mAvatarConfig = ImageOptions.ImageOptionsBuilder.of(dp30, dp30).build();

        liveRoomLargeCoverConfig = CardImageSizes.createTwoColumnImage();

        initView(this);
    }

    @Override
    public void bindItem(Object item, int i, int i1, int i2) {
        // Items of any other type, and the three int arguments, are ignored.
        if(item instanceof LiveRoomModel){
            bindData((LiveRoomModel)item);
        }
    }

    private void handleMessageFlipper(LiveRoomModel model, boolean autoStart) {
        // The model's list is raw and reaches the flipper without a type check; its elements must
        // be EntranceMessage objects, since the flipper casts them when binding.
        List msgs = model.msgs;

        // A null list is not logged but is still passed on, which clears the flipper.
        if (msgs != null) {
            LogTrack.infoWithTag(TAG,"msgs size = " + msgs.size());
        }
        if (mCommentFlipperView != null){
            mCommentFlipperView.setMessageList(msgs, autoStart);
        }
    }

    public void bindData(LiveRoomModel liveRoom) {
        mTopRoomName.setText(liveRoom.title);
        mTopRoomHeat.setLabel(liveRoom.hot);

        // An empty song name makes the line INVISIBLE, which keeps its space, while empty tags
        // below use GONE.
        if (!TextUtils.isEmpty(liveRoom.playSongName)) {
            mTopRoomRecentSong.setText(getResources().getString(R.string.
                    home_list_item_live_room_entrance_recent_song, liveRoom.playSongName));

            mTopRoomRecentSong.setVisibility(VISIBLE);
        }else{
            mTopRoomRecentSong.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(liveRoom.tags)) {
            mTags.setText(liveRoom.tags);
            mTags.setVisibility(VISIBLE);
        } else {
            mTags.setVisibility(GONE);
        }

        // The mark is shown only with a non-empty name and markType of at least 1, as in
        // LiveRoomView.
        LiveRoomLabelHelper.applyMark(mMarkName, liveRoom.markName, liveRoom.markType);

        mOnline.setVisibility(liveRoom.isOwnerOnline ? VISIBLE : GONE);

        //是否评论区显示评论消息
        if (mCommentVisible) {
            // When comments are hidden, the flipper gets no new messages and keeps its previous
            // list and flipping state.
            mCommentFlipperView.setVisibility(VISIBLE);
            handleMessageFlipper(liveRoom, mAnimAutoStart);
        } else {
            mCommentFlipperView.setVisibility(INVISIBLE);
        }

        // Same skin-coloured overlay as LiveRoomView, applied only when rounding params already
        // exist.
        if (mTopRoomBg.getHierarchy().getRoundingParams() != null) {
            RoundingParams roundingParams = mTopRoomBg.getHierarchy().getRoundingParams().setOverlayColor(

                    SkinManager.getInstance().getSkinResources().getColor(R.color.CC1));
            mTopRoomBg.getHierarchy().setRoundingParams(roundingParams);
        }

        ImageLoader.display(mTopOwnerAvatar, liveRoom.userAvatar, mAvatarConfig);
        ImageLoader.display(mTopRoomBg, liveRoom.bgUrl, liveRoomLargeCoverConfig);

        //表情效果控制。
        mLiveRoomEntranceExpressionView.startFly(mAnimAutoStart);
    }

    @Override
    public void initView(View container) {

        mTopRoomName = (TextView) findViewById(R.id.live_room_recommend_top_name);
        mTopRoomHeat = (BlackLabel) findViewById(R.id.live_room_recommend_top_heat);
        mTopRoomBg = (RemoteImageView) findViewById(R.id.live_room_recommend_top_image);
        mTopOwnerAvatar = (RemoteImageView) findViewById(R.id.live_room_recommend_top_owner_avatar);

        mTopRoomRecentSong = (TextView) findViewById(R.id.live_room_recommend_top_recent_song_name);

        mCommentFlipperView = (LiveRoomEntranceMsgViewFlipper) findViewById(R.id.live_room_recommend_top_comment);

        mTags = (TextView) findViewById(R.id.live_room_recommend_top_tags);
        mMarkName = (TagLabel) findViewById(R.id.live_room_recommend_top_mark);

        mOnline = (TextView) findViewById(R.id.live_room_recommend_top_online);

        mLiveRoomEntranceExpressionView = (LiveRoomEntranceExpressionView) findViewById(R.id.live_room_recommend_top_expression);
    }

    /**
     * Only stored; it takes effect on the next bindData.
     */
    public void toggleCommentVisible(boolean b) {
        mCommentVisible = b;
    }

    /**
     * Start and stop go through the flipper's own checks, so a start still needs the flipper
     * visible in its window and at least two messages before anything moves.
     */
    public void handleCommentAnim(boolean autoStart) {
        if (mCommentFlipperView != null){
            if(autoStart){
                mCommentFlipperView.startFlipping();
            }else{
                mCommentFlipperView.stopFlipping();
            }
        }
    }

    /**
     * Starts or stops the expression animation independently of the comment feed and of
     * mAnimAutoStart.
     */
    public void handleExpressionAnim(boolean autoStart) {
        if (mLiveRoomEntranceExpressionView != null){
            if(autoStart){
                mLiveRoomEntranceExpressionView.startFly();
            }else{
                mLiveRoomEntranceExpressionView.stopFly();
            }
        }
    }


    /**
     * Only stored; the next bindData passes it to the flipper and the expression view.
     */
    public void setAnimAutoStart(boolean autoStart) {
        this.mAnimAutoStart = autoStart;
    }
}
