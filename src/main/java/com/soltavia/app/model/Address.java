package com.soltavia.app.model;

/**
 * Postal address with the postal code stored as an int.
 */
public class Address {

	private String street,city,province,country;
	/**
	 * As an int, leading zeros in a postal code are dropped and letters cannot be stored. For
	 * example, 00184 is stored as 184.
	 */
	private int postalCode;
	
	
	public String getStreet() {
		return street;
	}
	/**
	 * Takes a primitive, so the code defaults to 0 when unset.
	 */
	public void setPostalCode(int postalCode) {
		this.postalCode = postalCode;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public int getPostalCode() {
		return postalCode;
	}	
	
}
