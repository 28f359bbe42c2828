/*
 * Handles a tap on a coupon row by asking for confirmation in a dialog. OK hands the tapped
 * position to CouponAddListener, which saves and flags the coupon. No goes to
 * CouponCancelListener. Because the dialog is cancelable, the back key also closes it without
 * calling either listener.
 */
package com.soltavia.app.totem;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class CouponItemClickListener implements AdapterView.OnItemClickListener {	
	
	final TotemActivity_ListaSconti activity;
	
	CouponItemClickListener(TotemActivity_ListaSconti activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder( activity );
		builder.setMessage( "Vuoi aggiungere questo coupon ai tuoi buoni sconto? " +
				"(I tuoi buoni sconto possono raggiungere il numero massimo di 3 al giorno)" );
		builder.setCancelable(true);

		// The position is captured now, so it still points at the tapped row when OK is pressed
		// later.
		builder.setPositiveButton(android.R.string.ok, new CouponAddListener(this, position));
		builder.setNegativeButton(android.R.string.no, new CouponCancelListener(this));

		AlertDialog alert = builder.create();
		alert.show();
	}
}
