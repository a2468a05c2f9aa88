/*
 * Holds the single boolean status field of an unfavourite-song response.
 */
package com.selvanix.music.common.service.business.mtop.repository.fav.response;

import java.io.Serializable;

public class UnFavSongResp implements Serializable {
    public boolean status;
}
