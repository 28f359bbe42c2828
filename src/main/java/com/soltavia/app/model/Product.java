/*
 * Carries one store's descriptive strings, coordinates and counters. Setters store each value as
 * given, with no checks or conversion, and getters return it unchanged, null included.
 */
package com.soltavia.app.model;

/**
 * A store (punto vendita). All numeric fields are boxed, so each can be null when the source
 * omitted it.
 */
public class Product {
	private String description, address, city, flyerLink,note,hours,services,departments;
	/**
	 * latitude and longitude are boxed, so code that computes a distance from them must check for
	 * null before unboxing.
	 */
	private Double latitude,longitude, distance;
	/**
	 * An unset flag reads null, not 0. For example, getIper() == 1 unboxes and throws
	 * NullPointerException when iper was never set.
	 */
	private Integer iper,storeId, messageCount, genius;	
	
	public Integer getMessageCount() {
		return messageCount;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public void setMessageCount(Integer messageCount) {
		this.messageCount = messageCount;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Integer getStoreId() {
		return storeId;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDescription() {
		return description;
	}
	/**
	 * This class never derives distance from the coordinates. It holds only what a caller computed
	 * and set here.
	 */
	public void setDistance(Double distance) {
		this.distance = distance;
	}
	public void setGenius(Integer genius) {
		this.genius = genius;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getAddress() {
		return address;
	}
	public void setIper(Integer iper) {
		this.iper = iper;
	}
	public void setFlyerLink(String flyerLink) {
		this.flyerLink = flyerLink;
	}
	public String getCity() {
		return city;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setHours(String hours) {
		this.hours = hours;
	}
	public Double getLongitude() {
		return longitude;
	}
	public void setServices(String services) {
		this.services = services;
	}
	public String getFlyerLink() {
		return flyerLink;
	}
	public void setDepartments(String departments) {
		this.departments = departments;
	}
	public String getNote() {
		return note;
	}
	public Integer getGenius() {
		return genius;
	}
	public String getHours() {
		return hours;
	}
	public String getServices() {
		return services;
	}
	public String getDepartments() {
		return departments;
	}
	/**
	 * Returns null until setDistance has been called, so sorting stores by this value needs a null
	 * check first.
	 */
	public Double getDistance() {
		return distance;
	}
	public Integer getIper() {
		return iper;
	}
}
