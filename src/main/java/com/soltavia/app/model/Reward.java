package com.soltavia.app.model;

/**
 * Reward with a title and boxed amount, count and expiry; each is null until set.
 */
public class Reward {

	private String title;
	private Integer amount, count, expiry;
	
	public Integer getAmount() {
		return amount;
	}
	
	public void setAmount(Integer amount) {
		this.amount = amount;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * count can be written but is never read back by this class.
	 */
	public void setCount(Integer count) {
		this.count = count;
	}
	public Integer getExpiry() {
		return expiry;
	}

	public void setExpiry(Integer expiry) {
		this.expiry = expiry;
	}
	
	
}
