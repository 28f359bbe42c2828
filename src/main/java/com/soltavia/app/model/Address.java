/*
 * Plain mutable holder with no validation. The strings stay null until set, and the dates remain
 * strings in whatever format the caller passes.
 */
package com.soltavia.app.model;

/**
 * A flyer (volantino): its title, validity dates, PDF path and store.
 */
public class Address {

	private String title,startDate,endDate,path;
	private int storeId;
	
	
	public String getTitle() {
		return title;
	}
	/**
	 * storeId is a primitive, so a flyer whose store was never set reads as 0.
	 */
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getStoreId() {
		return storeId;
	}	
	
}
