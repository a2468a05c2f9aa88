/*
 * Chooses the visible topic list: RECOMMEND shows the recommend container, ASSOCIATE the associate
 * one.
 */
package com.sl.whale.ktv.topic.view

enum class WhaleTopicSelectState {
    RECOMMEND, ASSOCIATE
}
