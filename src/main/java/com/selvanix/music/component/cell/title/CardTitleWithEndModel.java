/*
 * Model for a title header with a tag, read by CardTitleWithEndCell; url, sectionId and
 * sectionIndex are inherited from BaseModel.
 */
package com.selvanix.music.component.cell.title;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.uikit.LegoViewHolder;

import java.io.Serializable;

@LegoViewHolder(bean = CardTitleWithEndHolderView.class)
public class CardTitleWithEndModel extends BaseModel implements Serializable {

    public String title;

    public String subTitle;

    public String tag;

    public boolean isFirstHeader;

    public CardTitleWithEndModel() {
    }

    public CardTitleWithEndModel(String title, String subTitle, String url, String tag, String sectionId, int sectionIndex) {
        this.title = title;
        this.subTitle = subTitle;
        this.url = url;
        this.tag = tag;
        this.sectionId = sectionId;
        this.sectionIndex = sectionIndex;
        // Left false, so the bound cell shows its header spacer.
        this.isFirstHeader = false;
    }

    // Equality is decided by the title only.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass test keeps subclass instances from ever being equal to this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CardTitleWithEndModel that = (CardTitleWithEndModel) o;
        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        // Built from the title alone to agree with equals; a null title gives 0.
        return title != null ? title.hashCode() : 0;
    }
}
