/*
 * Waits one second on whichever thread runs it, then posts a CategorieHintToggleRunnable to the
 * handler. An interrupted sleep is ignored, and the toggle is still posted.
 */
package com.soltavia.app.listaspesa;

import android.os.Handler;
import android.widget.TextView;

class CategorieHintBlinkRunnable implements Runnable {
	final CategorieActivity activity;
	final Handler handler;
	final TextView hintView;

	CategorieHintBlinkRunnable(CategorieActivity activity, Handler handler,
			TextView hintView) {
		this.activity = activity;
		this.handler = handler;
		this.hintView = hintView;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}
		handler.post(new CategorieHintToggleRunnable(this));
	}
}
