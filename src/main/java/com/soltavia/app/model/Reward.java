package com.soltavia.app.model;

/**
 * A subcategory: a gerarchia row under a category. The boxed fields stay null until set.
 */
public class Reward {

	private String description;
	private Integer code, parentCode, toBuy;
	
	public Integer getCode() {
		return code;
	}
	
	public void setCode(Integer code) {
		this.code = code;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	/**
	 * parentCode can be written but is never read back by this class.
	 */
	public void setParentCode(Integer parentCode) {
		this.parentCode = parentCode;
	}
	public Integer getToBuy() {
		return toBuy;
	}

	public void setToBuy(Integer toBuy) {
		this.toBuy = toBuy;
	}
	
	
}
