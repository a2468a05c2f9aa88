/*
 * Small Parcelable that holds a song id, a quality code, a local file path and an offline flag.
 * The two nullable strings are parcelled behind int markers, so the reader knows whether a string
 * follows.
 */
package com.selvanix.music.common.service.business.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SimplePlaySong implements Parcelable {

	private long audioId;//歌曲id
	private String quality;//音质等级，可空
	private String localFilePath;//歌曲本地路径
	private boolean offline;

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public long getAudioId() {
		return audioId;
	}

	public void setAudioId(long audioId) {
		this.audioId = audioId;
	}

	public SimplePlaySong() {
		// CREATOR builds through this constructor. So a song parcelled with a null quality reads
		// back as "l", while a null localFilePath reads back as null.
		quality = "l";
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getAudioId());
        // A marker of 7 means a quality string follows, and -7 means none; 10 and -10 do the same
        // for localFilePath.
        if (quality != null) {
            dest.writeInt(7);
            dest.writeString(quality);
        } else {
            dest.writeInt(-7);
        }
        if (localFilePath != null) {
            dest.writeInt(10);
            dest.writeString(localFilePath);
        } else {
            dest.writeInt(-10);
        }
        dest.writeInt(offline ? 1 : 0);
	}

    public static final Parcelable.Creator<SimplePlaySong> CREATOR = new Parcelable.Creator<SimplePlaySong>() {
        @Override
        public SimplePlaySong createFromParcel(Parcel source) {
            SimplePlaySong simplePlaySong = new SimplePlaySong();
            simplePlaySong.setAudioId(source.readLong());

            // The marker int is always consumed, and the string only when the marker matches,
            // which keeps later reads aligned with what was written.
            if (source.readInt() == 7) {
                simplePlaySong.setQuality(source.readString());
            }
            if (source.readInt() == 10) {
                simplePlaySong.setLocalFilePath(source.readString());
            }
            // offline travels as 1 or 0, and only 1 reads back as true.
            simplePlaySong.setOffline(source.readInt() == 1);
            return simplePlaySong;
        }

        @Override
        public SimplePlaySong[] newArray(int size) {
            return new SimplePlaySong[size];
        }

    };
}
