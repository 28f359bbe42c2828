package com.soltavia.app.listaspesa;

import android.os.Handler;
import android.widget.TextView;

/**
 * Represent a method for blink the hint message shown in editText.
 * It needs a Handler for UI thread.
 */
class HintBlinkRunnable implements Runnable {
	/**
	 * Waits one second and then toggles the hint on the handler's thread.
	 */
	final SottoCategorieActivity activity;
	final Handler handler;
	final TextView hintView;
	
	HintBlinkRunnable(SottoCategorieActivity activity, Handler handler, TextView hintView) {
		this.activity = activity;
		this.handler = handler;
		this.hintView = hintView;
	}
	
	@Override
	public void run() {

		try 
		{
			// The sleep blocks the thread this runs on, so run it on a background thread.
			Thread.sleep(1000);
		} catch (Exception e)
		{}	
		
		this.handler.post(new SottoCategorieHintToggleRunnable(this));

	}

}
