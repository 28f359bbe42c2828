/*
 * Shows a push message, read from its arguments, in dark blue text, with a home button that closes
 * the hosting activity.
 */
package com.soltavia.app.notification;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.soltavia.app.R;

public class ColoredPushMessageFragment extends Fragment {
	TextView messageView;
	private String message;

	/**
	 * Android recreates fragments through this public no-argument constructor, so data travels in
	 * the arguments bundle instead.
	 */
	public ColoredPushMessageFragment(){
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
		// Arguments must be set before display, as LocalNotificationActivity does; without them
		// args is null.
		Bundle args = getArguments();
		message = args.getString("push_message");
	  	View rootView = inflater.inflate(R.layout.fragment_push_message, container, 
	        false);
		messageView = (TextView) rootView.findViewById(R.id.push_message);
		messageView.setText(message);
		messageView.setTextColor(getResources().getColor(R.color.darkblue));
		Button button = (Button) rootView.findViewById(R.id.button_home);
		button.setOnClickListener(new ColoredFragmentHomeListener(this));
		return rootView;
	}
}
