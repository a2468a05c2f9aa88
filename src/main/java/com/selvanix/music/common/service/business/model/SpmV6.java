/*
 * Holds two strings that fastjson maps to the JSON keys timestampb and playType, and that can be
 * written to and read from an Android Parcel.
 */
package com.selvanix.music.common.service.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SpmV6 implements Parcelable, Serializable {

	@JSONField(name = "timestampb")
	private String timestampb;
	@JSONField(name = "playType")
	private String playType;

	public String getTimestampb() {
		return timestampb;
	}

	public void setTimestampb(String timestampb) {
		this.timestampb = timestampb;
	}

	public String getPlayType() {
		return playType;
	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the two strings in a fixed order that createFromParcel reads back in the same
		// order; Parcel accepts null strings and reads them back as null.
		dest.writeString(timestampb);
		dest.writeString(playType);
	}

	public static final Creator<SpmV6> CREATOR = new Creator<SpmV6>() {
		@Override
		public SpmV6 createFromParcel(Parcel source) {
			SpmV6 spmV6 = new SpmV6();
			spmV6.setTimestampb(source.readString());
			spmV6.setPlayType(source.readString());
			return spmV6;
		}

		@Override
		public SpmV6[] newArray(int size) {
			return new SpmV6[size];
		}
	};
}
