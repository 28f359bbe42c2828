package com.soltavia.app.model;

import java.util.List;

/**
 * Catalogue entry (a gerarchia row, or a row of the shopping list) with its code, parent code and
 * cp, plus an optional list of EAN codes.
 */
public class Item {

	private String description,cp,imageUrl,note;
	private Integer storeId,parentCode,code,priceCode,toBuy;
	/**
	 * Defaults to 1, so getVisibility is safe to call before setVisibility.
	 */
	private Integer visibility=1;
	/**
	 * Boxed and null until setQuantity runs.
	 */
	private Integer quantity;
	private boolean checked;
	
	
	/**
	 * Raw List, so callers must cast the elements they read back.
	 */
	private List eans;


	public Integer getPriceCode() {
		return priceCode;
	}


	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}


	public void setPriceCode(Integer priceCode) {
		this.priceCode = priceCode;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public void setEans(List eans) {
		this.eans = eans;
	}


	public void setChecked(boolean checked) {
		this.checked = checked;
	}


	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}


	public void setParentCode(Integer parentCode) {
		this.parentCode = parentCode;
	}


	public void setCp(String cp) {
		this.cp = cp;
	}


	public boolean isChecked() {
		return checked;
	}


	public Integer getParentCode() {
		return parentCode;
	}


	public void setCode(Integer code) {
		this.code = code;
	}


	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}


	public Integer getCode() {
		return code;
	}


	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}


	public void setNote(String note) {
		this.note = note;
	}


	public String getDescription() {
		return description;
	}


	public void setToBuy(Integer toBuy) {
		this.toBuy = toBuy;
	}


	/**
	 * Unboxes quantity, so calling this before setQuantity throws NullPointerException.
	 */
	public int getQuantity() {
		return quantity;
	}


	/**
	 * Unboxes visibility; it becomes null only if the field is assigned null directly, because
	 * setVisibility takes a primitive int.
	 */
	public int getVisibility() {
		return visibility;
	}


	public String getCp() {
		return cp;
	}


	public Integer getStoreId() {
		return storeId;
	}


	public String getImageUrl() {
		return imageUrl;
	}


	public Integer getToBuy() {
		return toBuy;
	}


	public List getEans() {
		return eans;
	}


	public String getNote() {
		return note;
	}
	
	
	
}
