/*
 * Maps the keys used by comment, discover, search, user, rank, KTV, message and song-choose view
 * holders to their classes. One table resolves seven holders by a plain id string. The other
 * resolves holders by the package-qualified name of a model, response, VO or PO class. Both
 * methods build a new HashMap from fixed literals on every call, so no state is kept between
 * calls. The imports tie this mapper at compile time to every class it lists, but the string keys
 * are not checked, so a renamed or moved model class leaves its key unmatched.
 */
package com.selvanix.music.lego.mappers;

import com.sl.whale.comment.viewholder.WhaleAtUserTitleViewHolder;
import com.sl.whale.comment.viewholder.WhaleAtUserViewHolder;
import com.sl.whale.comment.viewholder.WhaleChildCommentViewHolder;
import com.sl.whale.comment.viewholder.WhaleExpandCommentViewHolder;
import com.sl.whale.comment.viewholder.WhaleRootCommentViewHolder;
import com.sl.whale.discover.viewholder.RecommentTopicViewHolder;
import com.sl.whale.discover.viewholder.UserWorksItemViewHolder;
import com.sl.whale.discover.viewholder.UserWorksViewHolder;
import com.sl.whale.discover.viewholder.WhaleBannerViewHolder;
import com.sl.whale.feeds.viewholder.FeedViewHolder;
import com.sl.whale.game.scene.songchoose.presentation.MiniModeItemViewHolder;
import com.sl.whale.game.scene.songchoose.presentation.SongChooseItemViewHolder;
import com.sl.whale.game.scene.songchoose.repo.resp.WMiniSongResp;
import com.sl.whale.game.scene.songchoose.repo.resp.WSongResp;
import com.sl.whale.home.viewholder.SpecialFieldItemViewHolder;
import com.sl.whale.ktv.edit.effect.EffectViewHolder;
import com.sl.whale.ktv.publish.pickbg.BgViewHolder;
import com.sl.whale.ktv.record.report.viewholder.WhaleReportItemViewHolder;
import com.sl.whale.ktv.topic.viewholder.WhaleTopicSelectViewHolder;
import com.sl.whale.littlewhaleinfo.viewholder.LittleWhaleBadgeItemViewHolder;
import com.sl.whale.littlewhaleinfo.viewholder.LittleWhaleBadgeViewHolder;
import com.sl.whale.littlewhaleinfo.viewholder.LittleWhaleInfoViewHolder;
import com.sl.whale.littlewhaleinfo.viewholder.LittleWhaleRecordViewHolder;
import com.sl.whale.littlewhaleinfo.viewholder.LittleWhaleTitleViewHolder;
import com.sl.whale.message.ui.CommentViewHolder;
import com.sl.whale.message.ui.MessageEmptyViewHolder;
import com.sl.whale.message.ui.MessageViewHolder;
import com.sl.whale.message.ui.NotificationViewHolder;
import com.sl.whale.rank.viewholder.SFRankFooterViewHolder;
import com.sl.whale.rank.viewholder.SFRankItemViewHolder;
import com.sl.whale.rank.viewholder.SFSelfInfoItemViewHolder;
import com.sl.whale.search.view.viewholder.WhaleAssociateViewHolder;
import com.sl.whale.search.view.viewholder.WhaleSearchDividerViewHolder;
import com.sl.whale.search.view.viewholder.WhaleSearchSongViewHolder;
import com.sl.whale.search.view.viewholder.WhaleSearchTitleViewHolder;
import com.sl.whale.search.view.viewholder.WhaleSearchTopicViewHolder;
import com.sl.whale.search.view.viewholder.WhaleSearchUserViewHolder;
import com.sl.whale.search.view.viewholder.WhaleSearchWorksViewHolder;
import com.sl.whale.search.view.viewholder.WhaleTagViewHolder;
import com.sl.whale.search.viewmodel.WhaleAssociateViewModel;
import com.sl.whale.songchoose.viewholder.WhaleOrderSongEmptyViewHolder;
import com.sl.whale.songchoose.viewholder.WhaleOrderSongViewHolder;
import com.sl.whale.topic.viewholder.TopicDetailViewHolder;
import com.sl.whale.user.cell.viewholder.DraftCellViewHolder;
import com.sl.whale.user.cell.viewholder.SettingExitViewHolder;
import com.sl.whale.user.cell.viewholder.SettingItemViewHolder;
import com.sl.whale.user.cell.viewholder.UserHeadInfoViewHolder;
import com.sl.whale.user.cell.viewholder.UserHomeEmptyViewHolder;
import com.sl.whale.user.cell.viewholder.UserHomeTitleViewHolder;
import com.sl.whale.user.cell.viewholder.WhaleUserWorksCellViewHolder;
import com.sl.whale.user.view.FansListEmptyViewHolder;
import com.sl.whale.user.view.FansViewHolder;
import com.sl.whale.user.view.FollowListEmptyViewHolder;
import com.sl.whale.user.view.FollowerViewHolder;
import com.selvanix.music.uikit.lego.IViewHolderMapper;

import java.util.HashMap;
import java.util.Map;

public class WhaleViewHolderMapper implements IViewHolderMapper {
    /**
     * The seven ids equal the holders' simple names. None of these holders appears as a value in
     * classToVHMap, so within this mapper they are reached only by id.
     */
    @Override
    public Map<String, Class> idToVHMap() {
        Map<String, Class> map = new HashMap<>();
        map.put("UserWorksViewHolder", UserWorksViewHolder.class);
        map.put("FollowListEmptyViewHolder", FollowListEmptyViewHolder.class);
        map.put("UserHomeEmptyViewHolder", UserHomeEmptyViewHolder.class);
        map.put("UserWorksItemViewHolder", UserWorksItemViewHolder.class);
        // Some empty-state holders appear only in this table while their list holders appear in
        // the other. For example, WhaleOrderSongEmptyViewHolder is here, and
        // WhaleOrderSongViewHolder is under the WhaleSongResp key.
        map.put("WhaleOrderSongEmptyViewHolder", WhaleOrderSongEmptyViewHolder.class);
        map.put("MessageEmptyViewHolder", MessageEmptyViewHolder.class);
        map.put("FansListEmptyViewHolder", FansListEmptyViewHolder.class);
        return map;
    }

    /**
     * Holds 47 entries with distinct keys, so none overwrites another. Adding a key that is
     * already present would silently replace the earlier class, because HashMap.put keeps only the
     * last value.
     */
    @Override
    public Map<String, Class> classToVHMap() {
        Map<String, Class> map = new HashMap<>();
        map.put("com.sl.whale.game.scene.songchoose.presentation.MiniModeItemViewHolder", WMiniSongResp.class);
        // The badge list and the single badge use separate keys. LittleWhaleBadgeListModel leads
        // to LittleWhaleBadgeViewHolder and LittleWhaleBadgeModel leads to
        // LittleWhaleBadgeItemViewHolder, so which holder is chosen depends on which of the two
        // names a key carries.
        map.put("com.sl.whale.littlewhaleinfo.model.LittleWhaleBadgeListModel", LittleWhaleBadgeViewHolder.class);
        map.put("com.sl.whale.rank.model.SFRankItemModel", SFRankItemViewHolder.class);
        map.put("com.sl.whale.ktv.edit.effect.EffectVO", EffectViewHolder.class);
        // WMiniSongResp and WSongResp each resolve to their own holder: MiniModeItemViewHolder
        // here and SongChooseItemViewHolder further down. The key is the exact response class
        // name, so the two never collide.
        map.put("com.sl.whale.game.scene.songchoose.repo.resp.WMiniSongResp", MiniModeItemViewHolder.class);
        map.put("com.sl.whale.search.model.WhaleSearchTitleModel", WhaleSearchTitleViewHolder.class);
        map.put("com.sl.whale.search.model.resp.WhaleAssociaiteItemResp", WhaleAssociateViewHolder.class);
        // Fans and followers use distinct response keys, UserFansResp and UserFollowerResp, and
        // each leads to its own holder.
        map.put("com.sl.whale.user.model.resp.UserFansResp", FansViewHolder.class);
        map.put("com.sl.whale.search.model.resp.WhaleSearchSongResp", WhaleSearchSongViewHolder.class);
        map.put("com.sl.whale.search.view.viewholder.WhaleAssociateViewHolder", WhaleAssociateViewModel.class);
        map.put("com.sl.whale.game.scene.songchoose.presentation.SongChooseItemViewHolder", WSongResp.class);
        map.put("com.sl.whale.rank.model.SFSelfInfoItemModel", SFSelfInfoItemViewHolder.class);
        map.put("com.sl.whale.littlewhaleinfo.model.LittleWhaleTitleModel", LittleWhaleTitleViewHolder.class);
        map.put("com.sl.whale.search.model.resp.WhaleSearchTopicResp", WhaleSearchTopicViewHolder.class);
        map.put("com.sl.whale.ktv.publish.pickbg.BgMovieResp", BgViewHolder.class);
        map.put("com.sl.whale.songchoose.model.resp.WhaleSongResp", WhaleOrderSongViewHolder.class);
        // The comment keys differ in case at the end. WhaleExpandCommentVo and WhaleChildCommentVo
        // end in "Vo", while WhaleRootCommentVO ends in "VO". Keys are matched exactly, so the
        // suffix must be copied as written.
        map.put("com.sl.whale.comment.model.WhaleExpandCommentVo", WhaleExpandCommentViewHolder.class);
        map.put("com.sl.whale.littlewhaleinfo.model.LittleWhaleRecordModel", LittleWhaleRecordViewHolder.class);
        map.put("com.sl.whale.topic.repository.resp.TopicDetailResp", TopicDetailViewHolder.class);
        map.put("com.sl.whale.home.model.SpecialFieldItemModel", SpecialFieldItemViewHolder.class);
        map.put("com.sl.whale.discover.repository.resp.RecommentTopicResp", RecommentTopicViewHolder.class);
        map.put("com.sl.whale.comment.model.WhaleAtUserTitleModel", WhaleAtUserTitleViewHolder.class);
        map.put("com.sl.whale.comment.model.WhaleAtUserModel", WhaleAtUserViewHolder.class);
        map.put("com.sl.whale.littlewhaleinfo.model.LittleWhaleInfoModel", LittleWhaleInfoViewHolder.class);
        map.put("com.sl.whale.user.cell.model.WhaleDraftCellModel", DraftCellViewHolder.class);
        // The key names UserHomePO and the holder is UserHeadInfoViewHolder, so the holder's name
        // does not reveal which class feeds it; only this entry links the two.
        map.put("com.sl.whale.user.model.UserHomePO", UserHeadInfoViewHolder.class);
        map.put("com.sl.whale.user.cell.model.UserHomeTitleModel", UserHomeTitleViewHolder.class);
        map.put("com.sl.whale.comment.model.WhaleRootCommentVO", WhaleRootCommentViewHolder.class);
        map.put("com.sl.whale.littlewhaleinfo.model.LittleWhaleBadgeModel", LittleWhaleBadgeItemViewHolder.class);
        map.put("com.sl.whale.user.cell.model.WhaleUserWorksCellModel", WhaleUserWorksCellViewHolder.class);
        map.put("com.sl.whale.comment.model.WhaleChildCommentVo", WhaleChildCommentViewHolder.class);
        map.put("com.sl.whale.search.model.WhaleSearchWorksCellModel", WhaleSearchWorksViewHolder.class);
        map.put("com.sl.whale.discover.model.WhaleBannerModel", WhaleBannerViewHolder.class);
        map.put("com.sl.whale.ktv.record.report.model.WhaleReportItemModel", WhaleReportItemViewHolder.class);
        map.put("com.sl.whale.user.cell.model.SettingItemModel", SettingItemViewHolder.class);
        // The keys mix model, VO, PO and response classes from many packages. The table does not
        // care what kind of class a key names, only that the string matches.
        map.put("com.sl.whale.feeds.model.FeedVO", FeedViewHolder.class);
        map.put("com.sl.whale.rank.model.SFRankFooterModel", SFRankFooterViewHolder.class);
        map.put("com.sl.whale.game.scene.songchoose.repo.resp.WSongResp", SongChooseItemViewHolder.class);
        map.put("com.sl.whale.message.model.CommentVO", CommentViewHolder.class);
        map.put("com.sl.whale.message.model.MessageVO", MessageViewHolder.class);
        map.put("com.sl.whale.message.model.NotificationVO", NotificationViewHolder.class);
        map.put("com.sl.whale.search.model.WhaleTagModel", WhaleTagViewHolder.class);
        map.put("com.sl.whale.search.model.resp.WhaleSearchUserResp", WhaleSearchUserViewHolder.class);
        map.put("com.sl.whale.user.model.resp.UserFollowerResp", FollowerViewHolder.class);
        map.put("com.sl.whale.search.model.WhaleDividerViewModel", WhaleSearchDividerViewHolder.class);
        map.put("com.sl.whale.user.cell.model.SettingExitModel", SettingExitViewHolder.class);
        // The map is returned still mutable. A caller that edits it changes only its own copy,
        // because the next call starts from a new HashMap.
        map.put("com.sl.whale.ktv.topic.model.WhaleTopicSelectModel", WhaleTopicSelectViewHolder.class);
        return map;
    }
}
