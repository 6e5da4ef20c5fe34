// Stand-in for the Baidu location SDK (com.baidu.location, not served): one location fix.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final Address address;
	private final String addrStr;

	public BDLocation(double latitude, double longitude, Address address, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return address.province;
	}

	public String getCity() {
		return address.city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public Address getAddress() {
		return address;
	}
}
