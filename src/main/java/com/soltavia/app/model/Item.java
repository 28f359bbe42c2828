package com.soltavia.app.model;

import java.util.List;

/**
 * Catalogue entry with store, department and category codes, plus an optional list of child
 * entries.
 */
public class Item {

	private String description,imageUrl,promoText,detailText;
	private Integer storeId,departmentCode,categoryId,priceCode,sortOrder;
	/**
	 * Defaults to 1, so getVersion is safe to call before setVersion.
	 */
	private Integer version=1;
	/**
	 * Boxed and null until setPosition runs.
	 */
	private Integer position;
	private boolean active;
	
	
	/**
	 * Raw List, so callers must cast the elements they read back.
	 */
	private List items;


	public Integer getPriceCode() {
		return priceCode;
	}


	public void setPosition(int position) {
		this.position = position;
	}


	public void setPriceCode(Integer priceCode) {
		this.priceCode = priceCode;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public void setItems(List items) {
		this.items = items;
	}


	public void setActive(boolean active) {
		this.active = active;
	}


	public void setVersion(int version) {
		this.version = version;
	}


	public void setDepartmentCode(Integer departmentCode) {
		this.departmentCode = departmentCode;
	}


	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}


	public boolean isActive() {
		return active;
	}


	public Integer getDepartmentCode() {
		return departmentCode;
	}


	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}


	public void setPromoText(String promoText) {
		this.promoText = promoText;
	}


	public Integer getCategoryId() {
		return categoryId;
	}


	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}


	public void setDetailText(String detailText) {
		this.detailText = detailText;
	}


	public String getDescription() {
		return description;
	}


	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}


	/**
	 * Unboxes position, so calling this before setPosition throws NullPointerException.
	 */
	public int getPosition() {
		return position;
	}


	/**
	 * Unboxes version; it becomes null only if the field is assigned null directly, because
	 * setVersion takes a primitive int.
	 */
	public int getVersion() {
		return version;
	}


	public String getImageUrl() {
		return imageUrl;
	}


	public Integer getStoreId() {
		return storeId;
	}


	public String getPromoText() {
		return promoText;
	}


	public Integer getSortOrder() {
		return sortOrder;
	}


	public List getItems() {
		return items;
	}


	public String getDetailText() {
		return detailText;
	}
	
	
	
}
