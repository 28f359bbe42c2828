/*
 * Records the index of the item tapped in a dialog list into `activity.selectedIndex`. It does not
 * close the dialog or act on the choice.
 */
package com.soltavia.app.pdv;

import android.content.DialogInterface;

class FlyerChoiceListener
        implements DialogInterface.OnClickListener {
    final PdV_DescActivity activity;

    FlyerChoiceListener(PdV_DescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        activity.selectedIndex = item;
    }

}
