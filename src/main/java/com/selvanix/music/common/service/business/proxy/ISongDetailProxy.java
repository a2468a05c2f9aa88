/*
 * Requests one song's details by id and returns the TaskIdentity of that request.
 */
package com.selvanix.music.common.service.business.proxy;

import com.selvanix.flow.taskqueue.TaskIdentity;

/**
 * 请求歌曲详情的协议
 */

public interface ISongDetailProxy {

    String SERVICE_NAME = "SongDetailService";

    TaskIdentity requestSongDetail(long songId);
}
