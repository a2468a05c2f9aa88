/*
 * Callbacks for a click on one tag and for a more link given its URL.
 */
package com.selvanix.music.component.tag;

import com.selvanix.music.component.view.tag.TagModel;

public interface OnTagEventListener {

    void onTagClick(TagModel tag);

    void onTagMoreClick(String tagUrl);
}
