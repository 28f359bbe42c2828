/*
 * Waits about one second on whatever thread runs it, then posts a HintToggleRunnable to the
 * handler, so the hint change happens on the handler's thread.
 */
package com.soltavia.app.listaspesa;

import android.os.Handler;
import android.widget.TextView;

class HintBlinkTask implements Runnable {
    final RepartiActivity activity;
    final Handler handler;
    final TextView view;

    HintBlinkTask(RepartiActivity activity, Handler handler, TextView view) {
        super();
        this.activity = activity;
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // An interrupted sleep is ignored and the toggle is posted anyway.
            Thread.sleep(1000);
        } catch (Exception ignore) {
        }
        handler.post(new HintToggleRunnable(this));
    }
}
