package com.soltavia.app.listaspesa;

import android.content.DialogInterface;

/**
 * Negative button of the custom product delete dialog; it only closes the dialog.
 */
class DeleteCancelListener2 implements DialogInterface.OnClickListener {
    final RepartiItemLongClickListener2 outer;

    DeleteCancelListener2(RepartiItemLongClickListener2 outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
