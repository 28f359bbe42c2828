/*
 * Opens the beacon promotions list, then finishes MainActivity so that Back does not return to it.
 */
package com.soltavia.app.main;

import android.content.Intent;
import android.view.View;

import com.soltavia.app.beacon.ListaPromoBeaconActivity;

class OpenBeaconListListener implements View.OnClickListener {

	final MainActivity activity;


	OpenBeaconListListener(final MainActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(final View view) {
		activity.startActivity(new Intent(activity, ListaPromoBeaconActivity.class));
		activity.finish();
	}

}
