package com.soltavia.app.model;

/**
 * A promo received from a store's beacons: its text and its store.
 */
public class Person {
	
	private String promoText, store;
	

	public String getPromoText() {
		return promoText;
	}

	public void setPromoText(String promoText) {
		this.promoText = promoText;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}	
	
}
