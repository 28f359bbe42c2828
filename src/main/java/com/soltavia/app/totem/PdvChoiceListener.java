/*
 * Handles a tap on a row of the store-choice dialog. It stores the row index as
 * activity.chosenStore and saves that store's address under "pdv_d_preferito". PdvDialogListener
 * reads this key to put the store first and preselect it next time.
 */
package com.soltavia.app.totem;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class PdvChoiceListener implements DialogInterface.OnClickListener{

	final PdvDialogListener chooser;
			
	PdvChoiceListener(PdvDialogListener chooser) {
		this.chooser = chooser;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	
		// The index works for activity.stores because the dialog rows were built from that list in
		// the same order.
		chooser.activity.chosenStore = which;
		// salva il pdv scelto nelle preferenze condivise
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences( chooser.activity ).edit();
		editor.putString("pdv_d_preferito", chooser.activity.stores.get( chooser.activity.chosenStore ).getAddress() );
		// commit writes synchronously, before this method returns.
		editor.commit();
	}
					
}
