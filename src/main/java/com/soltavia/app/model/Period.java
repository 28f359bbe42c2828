package com.soltavia.app.model;

/**
 * A received beacon promo: its message and date, as plain strings.
 */
public class Period {
	
	private String message, date;

	
	public String getDate() {
		return date;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setDate(String date) {
		this.date = date;
	}

	
}
