/*
 * Wraps a single VZCity so it can pass between Android components as a Parcelable. The parcel
 * holds only that city: writeToParcel writes it, and the private constructor used by CREATOR reads
 * it back from the same position.
 */
package com.quavito.android.lbs;

import android.os.Parcel;
import android.os.Parcelable;

public class VZLocation implements Parcelable {

	private VZCity vzcity;
	
	public VZLocation() {
	}
	public VZCity getCity() {
		return vzcity;
	}

	public void setCity(VZCity city) {
		this.vzcity = city;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[city]\n" + vzcity);
		

		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(vzcity, flags);
	}

	public static final Parcelable.Creator<VZLocation> CREATOR = new Parcelable.Creator<VZLocation>() {
		@Override
		public VZLocation createFromParcel(Parcel source) {
			return new VZLocation(source);
		}

		@Override
		public VZLocation[] newArray(int size) {
			return new VZLocation[size];
		}

	};

	/**
	 * 序列化构造器
	 * 
	 * @param source
	 *            数据源
	 */
	private VZLocation(Parcel source) {
		// Must read exactly what writeToParcel wrote; VZCity's class loader lets the nested
		// parcelable be rebuilt.
		this.vzcity = source.readParcelable(VZCity.class.getClassLoader());
	}

}
