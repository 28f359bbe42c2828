/*
 * Handles Cancel in the store-choice dialog. It closes the dialog, opens MainActivity and finishes
 * the activity, so leaving without a choice ends this flow.
 */
package com.soltavia.app.totem;

import android.content.DialogInterface;
import android.content.Intent;

import com.soltavia.app.main.MainActivity;

class PdvCancelListener implements DialogInterface.OnClickListener{
	
	final PdvDialogListener chooser;

	PdvCancelListener(PdvDialogListener chooser) {
		this.chooser = chooser;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent myIntent = new Intent( chooser.activity, MainActivity.class );
		chooser.activity.startActivity(myIntent);
        chooser.activity.finish();
      }  
}
