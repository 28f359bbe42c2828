// Stand-in for the Facebook SDK's Profile. Nobody is signed in: there is no current profile unless a
// test sets one.
package com.facebook;

public final class Profile {

	private static Profile current;

	private final String id;
	private final String firstName;
	private final String lastName;

	public Profile(String id, String firstName, String lastName) {
		this.id = id;
		this.firstName = firstName;
		this.lastName = lastName;
	}

	public static Profile getCurrentProfile() {
		return current;
	}

	public static void setCurrentProfile(Profile profile) {
		current = profile;
	}

	public String getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}
}
