/*
 * Flips the hint between empty and the search prompt, then hands the hint view to the activity's
 * startLoading.
 */
package com.soltavia.app.listaspesa;

class CategorieHintToggleRunnable implements Runnable {
	final CategorieHintBlinkRunnable blinker;

	CategorieHintToggleRunnable(CategorieHintBlinkRunnable blinker) {
		this.blinker = blinker;
	}

	@Override
	public void run() {
		if (blinker.hintView.getHint().equals("")) {
			blinker.hintView.setHint("Ricerca veloce prodotto");
		} else {
			blinker.hintView.setHint("");
		}
		blinker.activity.startLoading(blinker.hintView);
	}
}
