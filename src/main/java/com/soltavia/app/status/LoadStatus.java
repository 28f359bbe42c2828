package com.soltavia.app.status;

/**
 * Outcome of a download task.
 */
public enum LoadStatus {
	/**
	 * The three download tasks set only OK, NETWORK_PROBLEM and GENERIC_PROBLEM.
	 */
	OK, NETWORK_PROBLEM, GENERIC_PROBLEM, MISSING_DATA
}
