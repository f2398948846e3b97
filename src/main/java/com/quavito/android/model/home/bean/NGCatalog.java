/*
 * Describes a product category with optional subcategories and moves the whole tree through a
 * Parcel. writeTypedList and createTypedArrayList recurse through CREATOR for each child. The
 * write order in writeToParcel must therefore match the reads in the private constructor exactly.
 */
package com.quavito.android.model.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description: 商品分类，可带下级分类
 */
public class NGCatalog implements Parcelable {

	private String id;
	private String name;
	private String iconUrl;
	private String parentId;
	/** 下级分类，没有时为 null */
	private ArrayList<NGCatalog> subCatalogs;

	public NGCatalog() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * parentId has a setter but no getter; it is still carried through the Parcel.
	 */
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public ArrayList<NGCatalog> getSubCatalogs() {
		return subCatalogs;
	}

	public void setSubCatalogs(ArrayList<NGCatalog> subCatalogs) {
		this.subCatalogs = subCatalogs;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(iconUrl);
		dest.writeString(parentId);
		// A null list is written as a marker and read back as null, so a leaf category still has
		// null subCatalogs after a round trip.
		dest.writeTypedList(subCatalogs);
	}

	public static final Parcelable.Creator<NGCatalog> CREATOR = new Parcelable.Creator<NGCatalog>() {
		@Override
		public NGCatalog createFromParcel(Parcel source) {
			return new NGCatalog(source);
		}

		@Override
		public NGCatalog[] newArray(int size) {
			return new NGCatalog[size];
		}
	};

	private NGCatalog(Parcel source) {
		id = source.readString();
		name = source.readString();
		iconUrl = source.readString();
		parentId = source.readString();
		subCatalogs = source.createTypedArrayList(CREATOR);
	}
}
