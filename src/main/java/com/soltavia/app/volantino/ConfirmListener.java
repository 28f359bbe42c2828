package com.soltavia.app.volantino;

import android.content.DialogInterface;

class ConfirmListener implements DialogInterface.OnClickListener{
	final VolantiniActivity activity; 

	ConfirmListener(VolantiniActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		// The path is the flyer's "pa" value. Index 0 is used if no item was tapped; an empty
		// list has nothing to download.
		if (activity.selectedIndex < activity.volantini.size()) {
			activity.downloadPdf(activity.volantini.get(activity.selectedIndex).getPath());
		}
	}
	

	
}
