/*
 * Pairs a topic's info with its list page; either may be null.
 */
package com.sl.whale.topic.repository.resp

class TopicDetailPayload(val mTopicInfo: TopicInfoResp?, val mTopicList: TopicListResp?) {

}
