/*
 * Opens the topic detail page for the captured feed's topic id when its view is clicked.
 */
package com.sl.whale.feeds.viewholder

import android.view.View
import com.sl.whale.feeds.model.FeedVO
import com.selvanix.music.navigator.Navigator

class TopicClickListener(val feed:FeedVO):View.OnClickListener{
    override fun onClick(view: View?) {
        Navigator.from("expectopatronum://topicDetailPage").withNumber("topicId", feed.topic?.id).open()
    }
}
