/*
 * Holds one featured picture entry (its id, details text, logo id, and begin and end dates) and
 * implements Parcelable to pass it between Android components. The dates are plain strings, so
 * nothing here compares them or checks that beginDate comes before endDate. Parcel writes follow
 * declaration order, FlashPictureCreator reads in that same order, and both must stay in step.
 */
package com.bratelio.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每日精选大图
 */
public class FlashPicture implements Parcelable {
	String id;
	String details;
	String endDate;
	String logoUuid;
	String beginDate;

	/**
	 * flags is not used, so every call writes the same five strings, and Parcel writes a null
	 * field as null and reads it back as null.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(details);
		parcel.writeString(endDate);
		parcel.writeString(logoUuid);
		parcel.writeString(beginDate);

	}

	public static final Parcelable.Creator<FlashPicture> CREATOR = new FlashPictureCreator();

	/**
	 * Zero says the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getId() {
		return id;
	}

	public String getDetails() {
		return details;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getLogoUuid() {
		return logoUuid;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setLogoUuid(String logoUuid) {
		this.logoUuid = logoUuid;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	@Override
	public String toString() {
		return "FlashPicture [id=" + id + ", details=" + details
				+ ", endDate=" + endDate + ", logoUuid=" + logoUuid
				+ ", beginDate=" + beginDate + "]";
	}

	static class FlashPictureCreator implements Parcelable.Creator<FlashPicture> {
		@Override
		public FlashPicture createFromParcel(Parcel source) {
			FlashPicture picture = new FlashPicture();
			picture.id = source.readString();
			picture.details = source.readString();
			picture.endDate = source.readString();
			picture.logoUuid = source.readString();
			picture.beginDate = source.readString();
			return picture;
		}

		@Override
		public FlashPicture[] newArray(int size) {
			return new FlashPicture[size];
		}
	}
}
