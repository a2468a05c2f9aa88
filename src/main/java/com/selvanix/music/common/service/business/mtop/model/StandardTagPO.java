/*
 * A tag with an id and a name that can be passed between Android components as a Parcelable and
 * can also be Java-serialized. writeToParcel and CREATOR use the same order, id then name, and
 * must stay in step. Identity is the id alone: equals and hashCode ignore name.
 */
package com.selvanix.music.common.service.business.mtop.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class StandardTagPO implements Parcelable, Serializable {
    public static final String TAG_FAV = "tag_fav";
    public static final String TAG_ALL = "tag_all";

    public final static String TAG_LOCAL = "tag_local";

    public final static String TAG_OTHER = "tag_other";

    public final static String TAG_LOCAL_COLD = "tag_local_cold";

    public final static String TAG_LOCAL_HOT = "tag_local_hot";

    public final static String TAG_LOCAL_RECOMMEND = "tag_local_recommend";

    public String id;

    public String name;

    public static final Creator<StandardTagPO> CREATOR = new Creator<StandardTagPO>() {
        @Override
        public StandardTagPO createFromParcel(Parcel source) {
            // Reads the fields in the order writeToParcel wrote them; changing only one side would
            // put the name into id.
            StandardTagPO tags = new StandardTagPO();
            tags.id = source.readString();
            tags.name = source.readString();
            return tags;
        }

        @Override
        public StandardTagPO[] newArray(int size) {
            // A negative size is clamped to an empty array instead of throwing
            // NegativeArraySizeException.
            return new StandardTagPO[Math.max(size, 0)];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof StandardTagPO) {
            StandardTagPO source = (StandardTagPO) o;
            // A null or empty id never matches, even another tag with the same empty id, so such a
            // tag equals only itself. Example: tags with id "7" and names "Rock" and "Pop" are
            // equal.
            return !TextUtils.isEmpty(id) && id.equals(source.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, because equal tags share a non-empty id; a null id maps to 0, as
        // does "".
        return id == null ? 0 : id.hashCode();
    }
}
