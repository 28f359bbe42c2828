/*
 * Negative-button handler of the custom-product delete dialog: it only cancels the dialog, leaving
 * the database and the list unchanged.
 */
package com.soltavia.app.listaspesa;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final RepartiItemLongClickListener parent;

    DeleteCancelListener(final RepartiItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
