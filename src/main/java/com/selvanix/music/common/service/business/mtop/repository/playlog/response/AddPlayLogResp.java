package com.selvanix.music.common.service.business.mtop.repository.playlog.response;

import java.io.Serializable;

/**
 * Response of the add-play-log call, holding just one boolean status.
 */
public class AddPlayLogResp implements Serializable {
    public boolean status;
}
