/*
 * Holds the title, subtitle, tag and section data for a second-level card title row, bound to
 * SecondCardTitleHolderView through the LegoViewHolder annotation. The full constructor stores the
 * more-link in the inherited url field and clears isFirstHeader. Equality and hashing use only the
 * title, so two models with the same title compare equal whatever their other fields hold.
 */
package com.selvanix.music.component.cell.title;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.uikit.LegoViewHolder;

import java.io.Serializable;

/**
 * 二级头图
 */
@LegoViewHolder(bean = SecondCardTitleHolderView.class)
public class SecondCardTitleModel extends BaseModel implements Serializable {
    public String title;
    public String subTitle;
    public String tag;
    public boolean isFirstHeader;
    public int titleLevel;

    public SecondCardTitleModel() {
    }

    public SecondCardTitleModel(String title, String subTitle, String moreLink, String tag,
                                String sectionId, int sectionIndex) {
        this.title = title;
        this.subTitle = subTitle;
        // The more-link goes into the url field inherited from BaseModel; this class has no field
        // of its own for it.
        this.url = moreLink;
        this.tag = tag;
        this.sectionId = sectionId;
        this.sectionIndex = sectionIndex;

        isFirstHeader = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SecondCardTitleModel model = (SecondCardTitleModel) o;

        // A null title equals only another null title, which matches hashCode returning 0 for a
        // null title.
        if (title != null) {
            return title.equals(model.title);
        } else {
            if (model.title != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return title != null ? title.hashCode() : 0;
    }
}
