/*
 * Handles the OK button of the coupon dialog. It saves the Option at the tapped position through
 * the activity's couponDao and sets it enabled. It then attaches a fresh CouponAdapter over
 * activity.coupons and scrolls back to that row, so the row is drawn with the enabled background.
 * This relies on the list view's items and activity.coupons having the same order.
 */
package com.soltavia.app.totem;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.soltavia.app.R;
import com.soltavia.app.model.Option;

class CouponAddListener implements DialogInterface.OnClickListener{
	
	final int position;
	final CouponItemClickListener parent;
	
	CouponAddListener(CouponItemClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// salva il coupon preso.
    	 SQLiteDatabase db = parent.activity.couponDao.openDatabase( parent.activity.databaseHelper );
    	 // The insert takes the Option before its flag is changed below.
    	 parent.activity.couponDao.insertCouponScelto( db, (Option) parent.activity.couponListView.getItemAtPosition(position) );
		 // disabilito il coupon e mi salvo i valori sul db quindi lancio l'adapter per convertire il colore
    	             	            
		 ((Option) parent.activity.couponListView.getItemAtPosition( position )).setEnabled( true );
		 // The flag is set both through the list view and on activity.coupons, so it holds whether
		 // or not these are the same objects.
		 parent.activity.coupons.get( position ).setEnabled( true );
		 parent.activity.couponListView = (ListView) (parent.activity).findViewById( R.id.list );
		 // A new adapter replaces the old one, so getView runs again for the visible rows.
		 parent.activity.couponAdapter = new CouponAdapter ( parent.activity, 1, parent.activity.coupons);
		 parent.activity.couponListView.setAdapter( parent.activity.couponAdapter );
		 // setAdapter resets the scroll, so this brings the tapped row back into view.
		 parent.activity.couponListView.setSelection( position );
    	 	 
    	 dialog.cancel();
	}
}
