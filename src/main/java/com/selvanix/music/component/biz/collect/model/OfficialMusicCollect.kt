/*
 * Adds an rgb color string, defaulting to "#CCCCCC", to MusicCollect.
 */
package com.selvanix.music.component.biz.collect.model

/**
 * @Description :
 * 官方创建的歌单
 */
class OfficialMusicCollect : MusicCollect() {
    var rgb: String = "#CCCCCC"
}
