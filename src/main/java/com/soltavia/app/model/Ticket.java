package com.soltavia.app.model;

/**
 * Ticket line made of a label, a quantity, a total and a fee. The boxed fields stay null until
 * set.
 */
public class Ticket {
	
	private String label;
	private Integer quantity,total,fee;
	
	
	public Integer getQuantity() {
		return quantity;
	}
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}
	/**
	 * The total is stored as given and is not derived from quantity or fee.
	 */
	public void setTotal(Integer total) {
		this.total = total;
	}
	public Integer getFee() {
		return fee;
	}
	public void setFee(Integer fee) {
		this.fee = fee;
	}
	
}
