/*
 * Renders live-room entrance messages as rows of avatar plus text for an AdapterView. The caller
 * hands over the list through setCommentList. For each row, getView parses the message's JSON body
 * into LiveRoomEntranceMsgBody and picks the shown text by subType. A CommentViewHolder kept in
 * the row's tag then loads the avatar and sets the text.
 */
package com.selvanix.music.component.biz.liveroom;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvanix.basic.webservice.parser.FastJsonParser;
import com.selvanix.music.component.R;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.util.emoticon.TextFormatter;

import java.util.List;

@Deprecated
public class LiveRoomEntranceCommentFlipperAdapter extends BaseAdapter {

    /**
     * Inflater used for every new row; it is supplied once by the constructor.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied; null counts as an empty list.
     */
    private List<LiveRoomEntranceMsgPO> mCommentList;

    public LiveRoomEntranceCommentFlipperAdapter(LayoutInflater layoutInflater) {
        mLayoutInflater = layoutInflater;
    }

    public void setCommentList(List<LiveRoomEntranceMsgPO> commentList) {
        mCommentList = commentList;
    }

    @Override
    public int getCount() {
        return mCommentList == null ? 0 : mCommentList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the message, so callers get back an Integer
        // equal to i.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused only if its tag already holds a CommentViewHolder. Otherwise a
        // fresh row is inflated and its holder stored in the tag, so the cast below always
        // succeeds.
        if (convertView == null || !(convertView.getTag() instanceof CommentViewHolder)) {
            convertView = mLayoutInflater.inflate(R.layout.home_list_item_live_room_entrance_msg_comment_item, viewGroup, false);
            convertView.setTag(new CommentViewHolder(convertView));
        }
        CommentViewHolder commentViewHolder = (CommentViewHolder) convertView.getTag();
        // getCount returns 0 for a null list, so this line is reached only once a list has been
        // set.
        LiveRoomEntranceMsgPO liveRoomEntranceMsgPO = mCommentList.get(i);

        FastJsonParser<LiveRoomEntranceMsgPO.LiveRoomEntranceMsgBody> fastJsonParser = new FastJsonParser<LiveRoomEntranceMsgPO.LiveRoomEntranceMsgBody>();
        if (liveRoomEntranceMsgPO.msgBody != null) {
            // The body is JSON carried as a string. If msgBody is null or parsing yields null,
            // nothing is bound, and a recycled row keeps its previous avatar and text.
            LiveRoomEntranceMsgPO.LiveRoomEntranceMsgBody liveRoomEntranceMsgBody = fastJsonParser.parser(liveRoomEntranceMsgPO.msgBody.getBytes(), LiveRoomEntranceMsgPO.LiveRoomEntranceMsgBody.class);
            if (liveRoomEntranceMsgBody != null) {
                String content;
                // Image messages (subType 20002) show a formatted notice built from the sender's
                // nickname. Text messages (101) and any other code show the body's content as is.
                switch (liveRoomEntranceMsgPO.subType) {
                    case LiveRoomEntranceMsgPO.LiveRoomEntranceMsgPOType.image:
                        content = convertView.getResources().getString(R.string.home_item_live_room_entrance_top_msg_send_image, liveRoomEntranceMsgBody.fNick);
                        break;
                    case LiveRoomEntranceMsgPO.LiveRoomEntranceMsgPOType.text:
                    default:
                        content = liveRoomEntranceMsgBody.content;
                        break;
                }
                commentViewHolder.bindContent(liveRoomEntranceMsgBody.fAvatar, content);
            }
        }
        return convertView;
    }

    private class CommentViewHolder {

        private RemoteImageView avatarView;
        private TextView contentView;
        private ImageOptions avatarConfig;

        CommentViewHolder(View view) {
            avatarView = (RemoteImageView) view.findViewById(R.id.live_room_entrance_msg_avatar);
            contentView = (TextView) view.findViewById(R.id.live_room_entrance_msg_content);
            int size = view.getResources().getDimensionPixelSize(R.dimen.live_room_recommend_top_room_msg_avatar_size);
            avatarConfig = new ImageOptions.ImageOptionsBuilder(size, size).build();
        }

        /**
         * The avatar is requested on every bind, but the text is replaced only when content is
         * non-empty. An empty content leaves the row's old text in place.
         */
        public void bindContent(String avatarUrl, String content) {
            ImageLoader.display(avatarView, avatarUrl, avatarConfig);
            if (!TextUtils.isEmpty(content)) {
                // TextFormatter builds the display text using the app-wide context from EnvHolder
                // rather than the row's own context.
                contentView.setText(TextFormatter.format(EnvHolder.context, content));
            }
        }
    }

}
