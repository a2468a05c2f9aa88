package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

/**
 * Lyric information object of a song in the payload; no field of it is read by the client.
 */
public class LyricInfoPO implements Serializable {
}
