/*
 * Model for a section title header, read by CardTitleCell; url, sectionId and sectionIndex come
 * from BaseModel.
 */
package com.selvanix.music.component.cell.title;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.uikit.LegoViewHolder;

import java.io.Serializable;

@LegoViewHolder(bean = CardTitleHolderView.class)
public class CardTitleModel extends BaseModel implements Serializable {

    public String cNode = "";

    public String title;

    public String subTitle;

    public String titleTips;

    public boolean isFirstHeader;

    public CardTitleModel() {
    }

    /**
     * isFirstHeader is set false, so a cell bound to this model shows its header spacer.
     */
    public CardTitleModel(String title, String subTitle, String url,  String titleTips, String sectionId, int sectionIndex) {
        this.title = title;
        this.subTitle = subTitle;
        this.url = url;
        this.titleTips = titleTips;
        this.sectionId = sectionId;
        this.sectionIndex = sectionIndex;
        this.isFirstHeader = false;
    }

    // Equality is decided by the title only.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CardTitleModel that = (CardTitleModel) o;
        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal titles give equal hashes, and a null title hashes to 0.
        return title != null ? title.hashCode() : 0;
    }
}
