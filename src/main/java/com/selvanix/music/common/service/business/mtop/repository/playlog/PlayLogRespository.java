/*
 * Builds a play-log request from the song id, start point and time it is given. It fills the other
 * ids and the source type with fixed values and passes the model with the addplaylog API name to
 * MtopApiObservableUtil. The Observable of AddPlayLogResp it gets back is returned unchanged.
 */
package com.selvanix.music.common.service.business.mtop.repository.playlog;

import com.selvanix.music.common.service.business.mtop.repository.MtopApiObservableUtil;
import com.selvanix.music.common.service.business.mtop.repository.playlog.request.AddPlayLogReq;
import com.selvanix.music.common.service.business.mtop.repository.playlog.response.AddPlayLogResp;

import io.reactivex.Observable;

public class PlayLogRespository {

    private static final String API_ADD_PLAY_LOG = "mtop.solvara.playlog.facade.playlogservice.addplaylog";

    private static final int PLAY_LOG_TYPE = 35;//播放源类型

    /**
     * Passes time straight into the request without conversion, so it must already be in the unit
     * the server expects.
     */
    public static Observable<AddPlayLogResp> addPlayLog(long songId, int startPoint, long time) {
        AddPlayLogReq model = new AddPlayLogReq();
        // collectId and userId are always sent as 0 from here; longitude and latitude are never
        // set and go out as 0.0.
        model.collectId = 0L;
        model.songId = songId;
        model.time = time;
        model.userId = 0L;
        model.startPoint = startPoint;
        model.type = PLAY_LOG_TYPE;
        return MtopApiObservableUtil.getApiObservable(API_ADD_PLAY_LOG, model, AddPlayLogResp.class);
    }
}
