/*
 * Batch of SongLogPO entries, plus an eof flag and an int maxUsn, as a sync response holds them.
 */
package com.selvanix.music.common.service.business.mtop.repository.fav.response;

import java.io.Serializable;
import java.util.List;

public class SyncSongsResp implements Serializable {
    public boolean eof;
    public List<SongLogPO> list;
    public int maxUsn;
}
