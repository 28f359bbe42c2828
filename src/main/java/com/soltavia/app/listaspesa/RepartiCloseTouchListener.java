/*
 * Closes the department screen on any touch that reaches the view, including the first
 * ACTION_DOWN, and returns true so the event goes no further.
 */
package com.soltavia.app.listaspesa;

import android.view.MotionEvent;
import android.view.View;

class RepartiCloseTouchListener implements View.OnTouchListener {
    final RepartiActivity activity;

    RepartiCloseTouchListener(RepartiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.finish();
        return true;
    }
}
