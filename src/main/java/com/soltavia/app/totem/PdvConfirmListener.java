package com.soltavia.app.totem;

import android.content.DialogInterface;

/**
 * Opens coupons for the store last tapped in the list.
 */
class PdvConfirmListener implements DialogInterface.OnClickListener {
	
	final PdvDialogListener chooser;

	PdvConfirmListener(PdvDialogListener chooser) {
		this.chooser = chooser;
	}
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uses chosenStore as set by PdvChoiceListener; if nothing was tapped it keeps whatever
		// value the activity held before.
		chooser.activity.loadCoupons( chooser.activity.stores.get( chooser.activity.chosenStore ).getStoreId(), chooser.activity.stores.get( chooser.activity.chosenStore ).getAddress() );
	}
		
}
