/*
 * Records one skinnable attribute of a view: its name, the resource it refers to, and the consumer
 * that writes that resource onto a view. apply passes the view and this record to the consumer.
 * Equality by attribute name lets a SkinView's set hold at most one record per attribute.
 */
package com.selvanix.music.skin.entity;

import android.util.AttributeSet;
import android.view.View;

import com.selvanix.music.skin.consumer.IAttrConsumer;

public class SkinAttr {
    public String attrName;//属性名
    public String resType;//资源类型
    public String resName;//资源名
    public int resId;//资源ID
    public AttributeSet attributeSet;
    public IAttrConsumer consumer;

    public void apply(View view) {
        // A record without a consumer cannot be applied; the call goes straight to the consumer
        // field.
        consumer.apply(view, this);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Only attrName counts; a record with a null attrName equals nothing, not even itself.
        boolean result = false;
        if (obj instanceof SkinAttr) {
            SkinAttr other = (SkinAttr) obj;
            if (this.attrName != null && other.attrName != null) {
                result = this.attrName.equals(other.attrName);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "SkinAttr [attrName,resType,resName,resId,supportType="
                + attrName
                + ","
                + resType
                + ","
                + resName
                + ","
                + resId
                + ","
                + consumer
                + "]";
    }
}
