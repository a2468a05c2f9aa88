/*
 * Carries a set of optional string fields and lets them move through Android Parcels, Java
 * serialization and cloning. writeToParcel and CREATOR.createFromParcel share one wire format: for
 * each field in a fixed order, a marker int and, if the field is set, its string. The two methods
 * must therefore list the fields in the same order with the same numbers. clone gives a shallow
 * copy of all fields.
 */
package com.selvanix.music.common.service.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvanix.music.util.logtrack.LogTrack;

import java.io.Serializable;

public class SpmInfo implements Parcelable, Serializable, Cloneable {

	/**
	 * All fields are public and may be null; a null field is encoded in the parcel by its marker
	 * alone, with no string written.
	 */
	public String spm;
	public String spmContentType;
	public String spmContentId;
	public String spmContentName;
	public String searchType;
	public String searchQuery;
	public String actionPosition;
	public String venue_category;
	public String venue_rank;
	public String card_type;
	public String card_location;
	public String algorithm;
	public String cookie;
	public String url;
	public String card_name;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		if (spm != null) {
			dest.writeInt(1);
			dest.writeString(spm);
		} else {
			dest.writeInt(-1);
		}

		if (spmContentType != null) {
			dest.writeInt(2);
			dest.writeString(spmContentType);
		} else {
			dest.writeInt(-2);
		}

		if (spmContentId != null) {
			dest.writeInt(3);
			dest.writeString(spmContentId);
		} else {
			dest.writeInt(-3);
		}

		if (spmContentName != null) {
			dest.writeInt(4);
			dest.writeString(spmContentName);
		} else {
			dest.writeInt(-4);
		}

		if (searchType != null) {
			dest.writeInt(5);
			dest.writeString(searchType);
		} else {
			dest.writeInt(-5);
		}

		if (searchQuery != null) {
			dest.writeInt(6);
			dest.writeString(searchQuery);
		} else {
			dest.writeInt(-6);
		}

		if (actionPosition != null) {
			dest.writeInt(7);
			dest.writeString(actionPosition);
		} else {
			dest.writeInt(-7);
		}

		if (venue_category != null) {
			dest.writeInt(8);
			dest.writeString(venue_category);
		} else {
			dest.writeInt(-8);
		}

		if (venue_rank != null) {
			dest.writeInt(9);
			dest.writeString(venue_rank);
		} else {
			dest.writeInt(-9);
		}

		if (card_type != null) {
			dest.writeInt(10);
			dest.writeString(card_type);
		} else {
			dest.writeInt(-10);
		}

		if (card_location != null) {
			dest.writeInt(11);
			dest.writeString(card_location);
		} else {
			dest.writeInt(-11);
		}

		if (algorithm != null) {
			dest.writeInt(12);
			dest.writeString(algorithm);
		} else {
			dest.writeInt(-12);
		}

		if (cookie != null) {
			dest.writeInt(13);
			dest.writeString(cookie);
		} else {
			dest.writeInt(-13);
		}

		if (url != null) {
			dest.writeInt(14);
			dest.writeString(url);
		} else {
			dest.writeInt(-14);
		}

		if (card_name != null) {
			dest.writeInt(15);
			dest.writeString(card_name);
		} else {
			dest.writeInt(-15);
		}

	}

	public static final Creator<SpmInfo> CREATOR = new Creator<SpmInfo>() {

		@Override
		public SpmInfo createFromParcel(Parcel src) {
			// Reads one marker per field in the writer's order. A string is read only when the
			// marker equals that field's positive number, so a negative marker leaves the field
			// null and keeps the stream aligned.
			SpmInfo spmInfo = new SpmInfo();

			if (src.readInt() == 1) {
				spmInfo.spm = src.readString();
			}

			if (src.readInt() == 2) {
				spmInfo.spmContentType = src.readString();
			}

			if (src.readInt() == 3) {
				spmInfo.spmContentId = src.readString();
			}

			if (src.readInt() == 4) {
				spmInfo.spmContentName = src.readString();
			}

			if (src.readInt() == 5) {
				spmInfo.searchType = src.readString();
			}

			if (src.readInt() == 6) {
				spmInfo.searchQuery = src.readString();
			}

			if (src.readInt() == 7) {
				spmInfo.actionPosition = src.readString();
			}

			if (src.readInt() == 8) {
				spmInfo.venue_category = src.readString();
			}

			if (src.readInt() == 9) {
				spmInfo.venue_rank = src.readString();
			}

			if (src.readInt() == 10) {
				spmInfo.card_type = src.readString();
			}

			if (src.readInt() == 11) {
				spmInfo.card_location = src.readString();
			}

			if (src.readInt() == 12) {
				spmInfo.algorithm = src.readString();
			}

			if (src.readInt() == 13) {
				spmInfo.cookie = src.readString();
			}

			if (src.readInt() == 14) {
				spmInfo.url = src.readString();
			}

			if (src.readInt() == 15) {
				spmInfo.card_name = src.readString();
			}

			return spmInfo;
		}

		@Override
		public SpmInfo[] newArray(int size) {
			return new SpmInfo[size];
		}

	};

	@Override
	public SpmInfo clone() {
		// Object.clone copies every field reference, and because Java strings are immutable, the
		// copy and the original do not affect each other. If super.clone throws, the message is
		// logged and the blank instance made here, with all fields null, is returned instead.
		SpmInfo clone = new SpmInfo();
		try {
			clone = (SpmInfo) super.clone();
		} catch (Exception e) {
			LogTrack.error(e.getMessage());
		}
		return clone;
	}

}
