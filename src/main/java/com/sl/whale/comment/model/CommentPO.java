/*
 * Serializable comment record holding the author, the replied-to user, the text, counters and a
 * nested list of replies of the same type.
 */
package com.sl.whale.comment.model;

import java.io.Serializable;
import java.util.List;

public class CommentPO implements Serializable {
    public CommentUserPO user;
    public CommentUserPO replied_user;
    public long id;
    public String content;                //评论内容
    public String create_time;            //评论时间
    public int id_root;                    //是否是根评论
    public long root_comment_id = 0;    //根评论id
    public long replied_comment_id = 0;    //被回复的评论id
    /**
     * This count and thumbup_count are strings defaulting to empty, while reply_count is an int.
     */
    public String child_comment_count = "";//评论下的子评论条数
    public int thumbuped;//是否点赞过
    public String thumbup_count = "";//点赞数
    public int reply_count;//回复数
    public List<CommentPO> reply_comment;//回复列表
    public int deleted;//是否已删除
    public List<TextExtra> text_extra;
}
