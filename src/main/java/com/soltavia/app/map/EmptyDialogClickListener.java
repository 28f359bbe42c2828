/*
 * Dialog click listener that ignores every click, so the button it is set on only gets the
 * dialog's own behaviour.
 */
package com.soltavia.app.map;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final MapActivity activity;

    EmptyDialogClickListener(MapActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id){

    }
}
