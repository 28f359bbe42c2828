/*
 * Handles the No button of the coupon dialog and only closes the dialog, so nothing is saved.
 */
package com.soltavia.app.totem;

import android.content.DialogInterface;

class CouponCancelListener implements DialogInterface.OnClickListener{
	
	final CouponItemClickListener parent;
	
	CouponCancelListener(CouponItemClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
         dialog.cancel();
	}
}
