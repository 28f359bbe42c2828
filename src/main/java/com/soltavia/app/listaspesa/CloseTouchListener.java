/*
 * Closes the categories screen on any touch event, including the first press, reports a cancelled
 * result and consumes the event.
 */
package com.soltavia.app.listaspesa;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

class CloseTouchListener implements View.OnTouchListener{
	
	final CategorieActivity activity;

	CloseTouchListener(CategorieActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public boolean onTouch(View v, MotionEvent event) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
		return true;
	}

}
