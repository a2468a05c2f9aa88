package com.selvanix.music.common.service.business.mtop.repository.playlog.request;

import java.io.Serializable;

/**
 * Play-log request body; each field is public and set directly by PlayLogRespository.addPlayLog.
 */
public class AddPlayLogReq implements Serializable {
    public long collectId;

    public long songId;

    public long time;

    public long userId;

    public int startPoint;

    public int type;

    public double longitude;

    public double latitude;
}
