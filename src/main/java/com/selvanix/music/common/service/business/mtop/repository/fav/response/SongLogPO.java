/*
 * Serializable record of one song log entry, with every field stored as an int.
 */
package com.selvanix.music.common.service.business.mtop.repository.fav.response;

import java.io.Serializable;

public class SongLogPO implements Serializable {
    public int gmtModified;
    public int grade;
    public int op;
    public int songId;
    public int usn;
}
