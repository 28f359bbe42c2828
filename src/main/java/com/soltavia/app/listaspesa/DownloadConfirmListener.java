/*
 * OK handler of the download prompt. It starts reloadList only if the network is still available
 * when the button is pressed, since the connection may have dropped while the dialog was open.
 */
package com.soltavia.app.listaspesa;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener  {
    final DownloadClickListener outer;

    DownloadConfirmListener(DownloadClickListener outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ShoppingListActivity.isNetworkAvailable(outer.activity.getApplicationContext())) {
            dialog.cancel();
            outer.activity.reloadList();
        }
    }
}
