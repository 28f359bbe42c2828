/*
 * Any touch on the view it is attached to, for any action, finishes SottoCategorieActivity with
 * result code 10 and consumes the event.
 */
package com.soltavia.app.listaspesa;

import android.view.MotionEvent;
import android.view.View;

/**
 * Represent a touch event for back button
 */
class BackTouchListener implements View.OnTouchListener {

	final SottoCategorieActivity activity;
	
	BackTouchListener(SottoCategorieActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.setResult(10);
		activity.finish();
		return true;
	}

}
