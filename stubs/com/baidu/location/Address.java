// Stand-in for the Baidu location SDK (com.baidu.location, not served): the address of a fix.
package com.baidu.location;

public class Address {
	public final String province;
	public final String city;
	public final String street;
	public final String streetNumber;

	public Address(String province, String city, String street, String streetNumber) {
		this.province = province;
		this.city = city;
		this.street = street;
		this.streetNumber = streetNumber;
	}
}
