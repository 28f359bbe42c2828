/*
 * Click listener for the PushMessageFragment home button; it finishes the activity hosting that
 * fragment.
 */
package com.soltavia.app.notification;

import android.view.View;

class FragmentHomeListener implements View.OnClickListener {
	final PushMessageFragment fragment;

	FragmentHomeListener(PushMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.getActivity().finish();
	}
}
