package com.sl.whale.game.scene.songchoose.repo.resp

import java.io.Serializable

/**
 * 选歌页相应model
 */
class SongChooseResp : ArrayList<WSongResp>(), Serializable
