/*
 * Holds a shop's details as a mutable bean and sends them through a Parcel as ten strings.
 * writeToParcel and the private Parcel constructor must list the fields in the same order. Reading
 * one field out of place shifts every later field. The city and product list are skipped, so a
 * shop rebuilt from a Parcel has both null.
 */
package com.quavito.android.model.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description: 商家。latitude 存放坐标的第一段（经度），longitude 存放第二段（纬度），
 * 与解析类和地图调用一致。城市和商品不随 Parcel 传递。
 */
public class NGShop implements Parcelable {

	private String id;
	private String name;
	/**
	 * area has only a setter, but its value is still written to and read from the Parcel.
	 */
	private String area;
	private String address;
	private String latitude;
	private String longitude;
	private String telephone;
	private String cellphone;
	private String description;
	private String logoUrl;
	private NGCity city;
	private ArrayList<NGProduct> products;

	public NGShop() {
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

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public NGCity getCity() {
		return city;
	}

	public void setCity(NGCity city) {
		this.city = city;
	}

	public ArrayList<NGProduct> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<NGProduct> products) {
		this.products = products;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field must be added here and in the Parcel constructor at the same position, or
		// the fields after it are read into the wrong slots.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(area);
		dest.writeString(address);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(telephone);
		dest.writeString(cellphone);
		dest.writeString(description);
		dest.writeString(logoUrl);
	}

	/**
	 * CREATOR is the static field Android looks up to rebuild an NGShop from a Parcel, including
	 * for typed lists and Intent extras.
	 */
	public static final Parcelable.Creator<NGShop> CREATOR = new Parcelable.Creator<NGShop>() {
		@Override
		public NGShop createFromParcel(Parcel source) {
			return new NGShop(source);
		}

		@Override
		public NGShop[] newArray(int size) {
			return new NGShop[size];
		}
	};

	/**
	 * Reads the fields in the order writeToParcel wrote them. For example, the fifth string read
	 * becomes latitude because latitude is the fifth one written.
	 */
	private NGShop(Parcel source) {
		id = source.readString();
		name = source.readString();
		area = source.readString();
		address = source.readString();
		latitude = source.readString();
		longitude = source.readString();
		telephone = source.readString();
		cellphone = source.readString();
		description = source.readString();
		logoUrl = source.readString();
	}
}
