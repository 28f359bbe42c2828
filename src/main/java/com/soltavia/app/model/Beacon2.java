package com.soltavia.app.model;

/**
 * Beacon of the local promo table: its identifiers, the promo message, the action and its
 * parameter.
 */
public class Beacon2 {

	private String uuid, actionExe, message, parameter;
	private int major, minor;

	/**
	 * Argument order differs from field order: the two ints follow uuid, and actionExe comes
	 * before message. Nothing is checked, so null strings are stored as given.
	 */
	public Beacon2(String uuid, int major, int minor, String actionExe, String message, String parameter) {
		this.uuid = uuid;
		this.major = major;
		this.minor = minor;
		this.actionExe = actionExe;
		this.message = message;
		this.parameter = parameter;
	}

	public String getUuid() {
		return uuid;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public String getMessage() {
		return message;
	}

	public String getActionExe() {
		return actionExe;
	}

	public String getParameter() {
		return parameter;
	}
}
