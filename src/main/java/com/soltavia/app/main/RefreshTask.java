/*
 * Runs MainActivity.loadProfilePicture off the UI thread. It returns null and has no completion
 * step.
 */
package com.soltavia.app.main;

import android.os.AsyncTask;

public class RefreshTask extends AsyncTask<Object, Object, Object> {
	final MainActivity activity;


	public RefreshTask(final MainActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	protected Object doInBackground(Object... params) {
		activity.loadProfilePicture();
		return null;
	}
}
