/*
 * Handles the No button of the empty-product-list download prompt from DownloadClickListener: it
 * closes the dialog and shows a long toast saying the list is empty and downloading takes only
 * seconds.
 */
package com.soltavia.app.listaspesa;

import android.content.DialogInterface;
import android.widget.Toast;

class DownloadCancelListener implements DialogInterface.OnClickListener {
    final DownloadClickListener outer;

    DownloadCancelListener(DownloadClickListener outer) {
        super();
        this.outer = outer;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Toast
                .makeText(
                        outer.activity.getBaseContext(),
                        "La lista dei prodotti è vuota, scaricarla richiede solo pochi secondi.",
                        Toast.LENGTH_LONG).show();
    }
}
