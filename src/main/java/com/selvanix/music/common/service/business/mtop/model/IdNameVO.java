/*
 * Pairs a string id with a name, as used for AlbumPO's companies list.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

public class IdNameVO implements Serializable {
    public String id;
    public String name;
}
