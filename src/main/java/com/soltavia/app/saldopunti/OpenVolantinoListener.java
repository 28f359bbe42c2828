/*
 * Opens the prize catalogue PDF when the button on the balance screen is tapped, and chooses by
 * API level between an external viewer and an in-app WebView screen.
 */
package com.soltavia.app.saldopunti;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.soltavia.app.R;

class OpenVolantinoListener implements android.view.View.OnClickListener {
	final BalanceFragment fragment;

    OpenVolantinoListener(BalanceFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {
		/**
		 * Apri il PDF del catalogo premi: su KitKat tramite un Intent esterno,
		 * altrimenti con SaldoPuntiVolantinoActivity.
		 */
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
	      		String URL = fragment.activity.getApplicationContext().getResources().getString(R.string.server)+"/Marketing/volantinipdf/shop-catalogopremi.pdf";
	      		// The PDF address is placed after url= in an online document viewer address, and
	      		// the page opens in whatever app handles ACTION_VIEW.
	      		String URLG = "http://docs.google.com/gview?embedded=true&url=" + URL;
	      		
			    Intent intent = new Intent(Intent.ACTION_VIEW);
	
				intent.setData(Uri.parse(URLG));
				fragment.startActivity(intent);       
	    	} else {
	    		Intent intent = new Intent(fragment.activity.getApplicationContext(), SaldoPuntiVolantinoActivity.class);
	    		fragment.startActivity(intent);
	    	}
	}

}
