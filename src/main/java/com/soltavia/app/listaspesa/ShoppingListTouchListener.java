/*
 * Touch listener for the shopping list. It records the raw screen position of each event in lastX
 * and lastY and leaves the rest of the handling to the view itself.
 */
package com.soltavia.app.listaspesa;

import android.view.MotionEvent;
import android.view.View;

class ShoppingListTouchListener implements View.OnTouchListener {
    final ShoppingListActivity activity;
    private float lastX;
    private float lastY;

    ShoppingListTouchListener(ShoppingListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        lastX = event.getRawX();
        lastY = event.getRawY();
        // Forwarding to the view's own onTouchEvent and returning its result keeps scrolling and
        // clicks working as if no listener were set.
        boolean result = v.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return result;


    }
}
