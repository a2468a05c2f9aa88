/*
 * Holds one tag group (id, type, name, its tags and a count) and lets it travel between components
 * as a Parcelable or through Java serialization. writeToParcel writes id, type, name, tags and
 * num, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * The header flags, fake header height and default selected item are not written, so a copy
 * rebuilt from a Parcel gets their field defaults: a header on, no fake header, height 0 and a
 * null item.
 */
package com.selvanix.music.component.tag.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvanix.music.component.view.tag.TagModel;

import java.io.Serializable;
import java.util.List;

public class TagGroupModel implements Parcelable, Serializable {
    public String id; // 分组id
    public int type; // 分组类型
    public String name; // 分组名称
    public List<TagModel> tags; // 分组的标签
    public int num; // 个数
    public boolean isAddHeader = true; // 是否加头部
    public boolean isFakeHeader = false; // 是否自定义头部
    public int fakeHeaderHeight; // 自定义头部的高度
    public TagModel defaultSelectItem; // 默认被选中的item

    public TagGroupModel() {
    }

    /**
     * Reads must follow the exact write order of writeToParcel; reordering one side without the
     * other shifts every later field.
     */
    protected TagGroupModel(Parcel in) {
        id = in.readString();
        type = in.readInt();
        name = in.readString();
        tags = in.createTypedArrayList(TagModel.CREATOR);
        num = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeTypedList(tags);
        dest.writeInt(num);
    }

    public static final Creator<TagGroupModel> CREATOR = new Creator<TagGroupModel>() {
        @Override
        public TagGroupModel createFromParcel(Parcel in) {
            return new TagGroupModel(in);
        }

        @Override
        public TagGroupModel[] newArray(int size) {
            return new TagGroupModel[size];
        }
    };
}
