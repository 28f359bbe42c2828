/*
 * Negative-button handler for a dialog on the shopping list screen; it only cancels the dialog.
 */
package com.soltavia.app.listaspesa;

import android.content.DialogInterface;

class ShoppingListCancelListener implements DialogInterface.OnClickListener {
    final ShoppingListActivity activity;
    ShoppingListCancelListener(ShoppingListActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

    }
}
