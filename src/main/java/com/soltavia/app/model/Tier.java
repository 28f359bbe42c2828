/*
 * Holds one department's code, parent code, description and its custom and to-buy flags as boxed
 * values, stored and returned unchanged.
 */
package com.soltavia.app.model;

/**
 * A department: a gerarchia row directly under the root, with its custom and to-buy flags.
 */
public class Tier {

	private String description;
	/**
	 * All four stay null until set, so every Integer getter here can return null. Unlike Ticket
	 * and Reward, this class exposes getParentCode and the custom flag.
	 */
	private Integer code,parentCode,custom,toBuy;
	
	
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
	public void setParentCode(Integer parentCode) {
		this.parentCode = parentCode;
	}
	public Integer getParentCode() {
		return parentCode;
	}
	public void setCustom(Integer custom) {
		this.custom = custom;
	}
	public Integer getCustom() {
		return custom;
	}
	public void setToBuy(Integer toBuy) {
		this.toBuy = toBuy;
	}
	public Integer getToBuy() {
		return toBuy;
	}
	
	
}
