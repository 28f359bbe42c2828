/*
 * Touch listener that closes ArticoliActivity on any touch, setting result code 10 first and
 * consuming the event by returning true.
 */
package com.soltavia.app.listaspesa;

import android.view.MotionEvent;
import android.view.View;

class ArticoliCloseListener implements View.OnTouchListener {
    final ArticoliActivity articoliActivity;

    ArticoliCloseListener(final ArticoliActivity articoliActivity) {
        this.articoliActivity = articoliActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        articoliActivity.setResult(10);
        articoliActivity.finish();
        return true;
    }
}
