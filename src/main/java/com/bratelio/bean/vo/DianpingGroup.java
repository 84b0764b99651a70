/*
 * Holds one group-buy deal as strings (a title, a list price, a current price and a link) and
 * supports two ways to move it. Android's Parcelable passes it between components, and Java's
 * Serializable writes the four non-transient fields by default. The parcel path writes and reads
 * the fields in the same order: title, listPrice, currentPrice, url.
 */
package com.bratelio.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 团购
 */

public class DianpingGroup implements Parcelable, Serializable {
	String title;
	String listPrice;// 市场价
	String currentPrice;// 团购价
	String url;

	/**
	 * DianpingGroupCreator uses this explicit no-argument constructor to build an empty instance
	 * before filling its fields.
	 */
	public DianpingGroup() {

	}

	public String getTitle() {
		return title;
	}

	public String getListPrice() {
		return listPrice;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setListPrice(String listPrice) {
		this.listPrice = listPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "DianpingGroup [title=" + title + ", listPrice=" + listPrice
				+ ", currentPrice=" + currentPrice + ", url=" + url + "]";
	}

	public static final Parcelable.Creator<DianpingGroup> CREATOR = new DianpingGroupCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(title);
		// Prices travel as text, so no rounding or currency formatting happens here.
		dest.writeString(listPrice);
		dest.writeString(currentPrice);
		dest.writeString(url);
	}

	static class DianpingGroupCreator implements Parcelable.Creator<DianpingGroup> {
		@Override
		public DianpingGroup createFromParcel(Parcel source) {
			DianpingGroup group = new DianpingGroup();
			group.title = source.readString();
			group.listPrice = source.readString();
			group.currentPrice = source.readString();
			group.url = source.readString();
			return group;
		}

		@Override
		public DianpingGroup[] newArray(int size) {
			return new DianpingGroup[size];
		}
	}
}
