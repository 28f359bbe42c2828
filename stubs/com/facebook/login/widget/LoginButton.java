// Stand-in for the Facebook SDK's login button: a click starts the login of the activity it is in.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Facebook");
	}

	/** Registers the callback and logs in on a click. */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		LoginManager.getInstance().registerCallback(callbackManager, callback);
		// Before this call, clicks do nothing, unlike the SDK button.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				LoginManager.getInstance().logInWithReadPermissions((Activity) getContext(), null);
			}
		});
	}
}
