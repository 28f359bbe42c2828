/*
 * Mutable holder for a named option: label, url, note, a string code, a rank and an enabled flag.
 * Each value is stored and returned as given.
 */
package com.soltavia.app.model;

public class Option {
	
	private String name,label,url, note;
	private String code;
	/**
	 * rank and enabled are primitives, so an option that was never set has rank 0 and is disabled.
	 */
	private int rank;
	private boolean enabled;
	
	
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public String getName() {
		return name;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCode() {
		return code;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getNote() {
		return note;
	}
	public boolean isEnabled() {
		return enabled;
	}


}
