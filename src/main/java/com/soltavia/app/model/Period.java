package com.soltavia.app.model;

/**
 * Holds start and end as plain strings; no format is parsed or checked here.
 */
public class Period {
	
	private String start, end;

	
	public String getEnd() {
		return end;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getStart() {
		return start;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	
}
