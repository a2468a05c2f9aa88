/*
 * A topic list item: a UserWorkResp whose LegoBean annotation binds it to TopicDetailViewHolder.
 */
package com.sl.whale.topic.repository.resp

import com.sl.whale.topic.viewholder.TopicDetailViewHolder
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = TopicDetailViewHolder::class)
class TopicDetailResp : UserWorkResp() {

}
