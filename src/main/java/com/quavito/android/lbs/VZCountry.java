/*
 * Holds a country name and moves it through a Parcel as a single string; VZCity nests it when
 * writing itself.
 */
package com.quavito.android.lbs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 国家
 */
public class VZCountry implements Parcelable {

	private String name;

	public VZCountry() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Returns the name itself, so a country with no name set makes toString return null.
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
	}

	public static final Parcelable.Creator<VZCountry> CREATOR = new Parcelable.Creator<VZCountry>() {
		@Override
		public VZCountry createFromParcel(Parcel source) {
			VZCountry country = new VZCountry();
			country.name = source.readString();
			return country;
		}

		@Override
		public VZCountry[] newArray(int size) {
			return new VZCountry[size];
		}
	};
}
