/*
 * Mutable bean of a longitude and a latitude. Both default to 0.0 until set, which is the same
 * value the type uses for having no fix.
 */
package com.cn.xm.yunluhealth.entity;

/**
 * A last-known position; 0.0/0.0 without a fix.
 */
public class LocationEntity {
	private double longitude;
	private double latitude;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

}
