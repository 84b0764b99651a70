/*
 * Holds one city's id, cityPin, name, coordinates and cityDir as strings, and implements
 * Parcelable so Android can pass it between components. writeToParcel writes the six fields in a
 * fixed order, and City2Creator reads them back in that same order into a fresh instance, so the
 * two lists must change together. Coordinates stay as text, and nothing parses them.
 */
package com.bratelio.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  城市类
 */
public class City2 implements Parcelable {
	/**
	 * Fields are package-private so City2Creator can assign them directly without going through
	 * setters.
	 */
	String cityId;
	String cityPin;
	String cityName;
	String cityLongitude;
	String cityLatitude;
	String cityDir;

	public static final Parcelable.Creator<City2> CREATOR = new City2Creator();

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This write order is the contract with createFromParcel: Parcel strings carry no names, so
	 * swapping two lines here would swap those values on the reading side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cityId);
		dest.writeString(cityPin);
		dest.writeString(cityName);
		dest.writeString(cityLongitude);
		dest.writeString(cityLatitude);
		dest.writeString(cityDir);
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityPin() {
		return cityPin;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityLongitude() {
		return cityLongitude;
	}

	public String getCityLatitude() {
		return cityLatitude;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityPin(String cityPin) {
		this.cityPin = cityPin;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCityLongitude(String cityLongitude) {
		this.cityLongitude = cityLongitude;
	}

	public void setCityLatitude(String cityLatitude) {
		this.cityLatitude = cityLatitude;
	}

	public String getCityDir() {
		return cityDir;
	}

	public void setCityDir(String cityDir) {
		this.cityDir = cityDir;
	}

	@Override
	public String toString() {
		return "City2 [cityId=" + cityId + ", cityPin=" + cityPin
				+ ", cityName=" + cityName + ", cityLongitude=" + cityLongitude
				+ ", cityLatitude=" + cityLatitude + ", cityDir=" + cityDir
				+ "]";
	}

	static class City2Creator implements Parcelable.Creator<City2> {
		@Override
		public City2 createFromParcel(Parcel source) {
			City2 city = new City2();
			city.cityId = source.readString();
			city.cityPin = source.readString();
			city.cityName = source.readString();
			city.cityLongitude = source.readString();
			city.cityLatitude = source.readString();
			city.cityDir = source.readString();
			return city;
		}

		@Override
		public City2[] newArray(int size) {
			return new City2[size];
		}
	}
}
