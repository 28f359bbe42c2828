package com.soltavia.app.listaspesa;

/**
 * This class represent a method to hide or show hint text inside editText
 */
class SottoCategorieHintToggleRunnable implements Runnable {
	
	final HintBlinkRunnable blinker;
	
	SottoCategorieHintToggleRunnable(HintBlinkRunnable blinker) {
		this.blinker = blinker;
	}
	
	@Override
	public void run() {

		// Alternates the hint between the fixed prompt and empty text; loadSearchHints is called
		// after each toggle.
		if (blinker.hintView.getHint().equals("")) {
			blinker.hintView.setHint("Ricerca veloce prodotto");
		} else {
			blinker.hintView.setHint("");
		}
		blinker.activity.loadSearchHints(blinker.hintView);
	}
}
