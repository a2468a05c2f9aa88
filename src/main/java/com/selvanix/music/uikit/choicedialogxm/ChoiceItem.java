/*
 * Holds one entry of the dialog's choice list; a new item starts selected and keeps its text fixed
 * after construction, while title, subtitle, value and selected are public.
 */
package com.selvanix.music.uikit.choicedialogxm;

import com.selvanix.music.uikit.base.adapter.IAdapterData;

public class ChoiceItem implements IAdapterData {
    public String title;
    public String subtitle;
    public boolean selected;
    public String value;
    private String text;

    public ChoiceItem(String text){
        selected = true;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
