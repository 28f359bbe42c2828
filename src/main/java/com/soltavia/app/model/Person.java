package com.soltavia.app.model;

/**
 * Name holder; both parts stay null until set, and neither is trimmed or validated.
 */
public class Person {
	
	private String firstName, lastName;
	

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}	
	
}
