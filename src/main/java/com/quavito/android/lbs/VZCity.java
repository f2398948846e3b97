/*
 * Carries a located city's code, name and country between components through a Parcel.
 * writeToParcel and CREATOR must keep the same field order: code, name, then country. The country
 * is written as a nested Parcelable and read back with VZCountry's class loader.
 */
package com.quavito.android.lbs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 定位得到的城市
 */
public class VZCity implements Parcelable {

	private String code;
	private String name;
	private VZCountry country;

	public VZCity() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public VZCountry getCountry() {
		return country;
	}

	public void setCountry(VZCountry country) {
		this.country = country;
	}

	@Override
	public String toString() {
		// The country part prints through VZCountry.toString, which is its name, or "null" when no
		// country is set.
		return "code=" + code + ",name=" + name + ",country=" + country;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
		dest.writeParcelable(country, flags);
	}

	public static final Parcelable.Creator<VZCity> CREATOR = new Parcelable.Creator<VZCity>() {
		@Override
		public VZCity createFromParcel(Parcel source) {
			VZCity city = new VZCity();
			city.code = source.readString();
			city.name = source.readString();
			city.country = source.readParcelable(VZCountry.class.getClassLoader());
			return city;
		}

		@Override
		public VZCity[] newArray(int size) {
			return new VZCity[size];
		}
	};
}
