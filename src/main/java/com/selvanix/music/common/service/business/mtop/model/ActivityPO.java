/*
 * Holds a name, url and icon for an activity linked from ArtistPO.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

public class ActivityPO implements Serializable {
    public String name;
    public String url;
    public String icon;
}
