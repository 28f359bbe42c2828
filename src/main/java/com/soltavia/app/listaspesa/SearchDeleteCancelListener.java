/*
 * No button of the custom-product deletion dialog: it closes the dialog and leaves the product in
 * place.
 */
package com.soltavia.app.listaspesa;

import android.content.DialogInterface;

class SearchDeleteCancelListener implements DialogInterface.OnClickListener {
    final RepartiSearchLongClickListener outer;

    SearchDeleteCancelListener(RepartiSearchLongClickListener outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
