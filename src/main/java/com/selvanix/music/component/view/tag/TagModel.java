/*
 * Data for one tag: identity fields, display flags that TagAdapter reads, and style and index
 * fields. It can be passed through a Parcel. Two tags count as equal when their id and type match,
 * which TagAdapter relies on when removing a tag.
 */
package com.selvanix.music.component.view.tag;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvanix.music.component.biz.BaseModel;

public class TagModel extends BaseModel implements Parcelable {

    public static final String TAG_UI_STYLE_DEFAULT = "style_ui_default";
    public static final String TAG_UI_STYLE_NIGHT_MODE = "style_night_mode";
    /**
     * id
     */
    public String id;
    /**
     * name
     */
    public String title;
    /**
     * type
     */
    public String type;
    /**
     * url
     */
    public String url;
    /**
     * 是否被选中
     */
    public boolean isSelected;
    /**
     * 是否可以被删除
     */
    public boolean isDeletable;

    /**
     * Disabled tags show no delete icon and ignore taps in TagAdapter.
     */
    public boolean isEnable = true;

    /**
     * 是否高亮显示
     */
    public boolean isHighlightable = true;

    public boolean isDefaultModel;

    public String style = "style_default";

    public String uiStyle = TAG_UI_STYLE_DEFAULT;

    public String groupType;

    public int groupIndex;

    public int itemIndex = 0;

    public int cellIndex;

    public int itemPos;

    public TagModel() {

    }

    protected TagModel(Parcel in) {
        // Reads in the same order that writeToParcel writes. Only id, title, type, url and the two
        // flags travel, so every other field comes back at its declared default, for example
        // isEnable and isHighlightable true and the indices 0.
        id = in.readString();
        title = in.readString();
        type = in.readString();
        url = in.readString();
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        isSelected = in.readByte() != 0;
        isDeletable = in.readByte() != 0;
    }

    public TagModel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public TagModel(String id, String title, String type){
        this.id = id;
        this.title = title;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isDeletable ? 1 : 0));
    }

    public static final Creator<TagModel> CREATOR = new Creator<TagModel>() {
        @Override
        public TagModel createFromParcel(Parcel in) {
            return new TagModel(in);
        }

        @Override
        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TagModel tagModel = (TagModel) o;

        // Title and the other fields are ignored, so ("1", "Rock", "genre") equals ("1", "Pop",
        // "genre"). The getClass check makes a subclass instance unequal to a TagModel.
        return (id != null ? id.equals(tagModel.id) : tagModel.id == null) && (type != null ? type.equals(tagModel.type) : tagModel.type == null);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal tags hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TagModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", isSelected=" + isSelected +
                ", isDeletable=" + isDeletable +
                '}';
    }
}
