/*
 * Holds one pair of product codes read from the alternative download: cp and the code of its
 * alternative, cpAlt.
 */
package com.soltavia.app.listaspesa;

public class AlternativePair {
	private String cp;
	private String cpAlt;
	final ShoppingListActivity activity;
	
	
	public AlternativePair(ShoppingListActivity activity)
	{
		this.activity = activity;
	}
	
	public String getCp() {
		return cp;
	}
	public void setCp(String cp) {
		this.cp = cp;
	}
	public String getCpAlt() {
		return cpAlt;
	}
	public void setCpAlt(String cpAlt) {
		this.cpAlt = cpAlt;
	}
	
}
