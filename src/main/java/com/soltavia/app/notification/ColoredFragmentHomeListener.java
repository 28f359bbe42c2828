/*
 * Click listener that finishes the activity hosting the given fragment, closing the message
 * screen; the fragment must still be attached.
 */
package com.soltavia.app.notification;

import android.view.View;

class ColoredFragmentHomeListener implements View.OnClickListener {
	final ColoredPushMessageFragment fragment;

	ColoredFragmentHomeListener(ColoredPushMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.getActivity().finish();
	}
}
