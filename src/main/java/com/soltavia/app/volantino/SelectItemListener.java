package com.soltavia.app.volantino;

import android.content.DialogInterface;

/**
 * Records the tapped row index in the activity's selectedIndex, which ConfirmListener reads when
 * Ok is pressed.
 */
class SelectItemListener implements DialogInterface.OnClickListener {
	final VolantiniActivity activity;
	
	SelectItemListener(VolantiniActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog_interface, int item) {
		activity.selectedIndex = item;
	}

}
