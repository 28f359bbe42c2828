/*
 * Cancel button of the quantity dialog. It does nothing; the dialog closes through AlertDialog's
 * own dismissal on a button press.
 */
package com.soltavia.app.listaspesa;

import android.content.DialogInterface;

class NoOpDialogListener implements
        DialogInterface.OnClickListener {
    final ShoppingListItemClickListener outer;

    NoOpDialogListener(ShoppingListItemClickListener outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
