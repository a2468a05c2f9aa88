/*
 * Fav event with public fields: an Item kind, the object id and the fav flag.
 */
package com.selvanix.music.common.service.event.common;

import com.selvanix.music.eventcenter.IEvent;

public class FavEvent implements IEvent {
    public enum Item {
        toggleFav,
        favStateChange,
    }

    public Item item;
    public String favObjectId;
    public boolean isFav;
}
