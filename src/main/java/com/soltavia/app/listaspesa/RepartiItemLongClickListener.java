/*
 * Opens a confirmation dialog on a long press of a custom row in RepartiActivity's departments
 * list. Confirming runs CustomProductDeleteListener for that row, and declining runs
 * DeleteCancelListener.
 */
package com.soltavia.app.listaspesa;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.soltavia.app.model.Tier;

/**
 * Long press only acts on custom products (custom flag 1). It returns true for every row, so the
 * long press is always consumed.
 */
class RepartiItemLongClickListener implements AdapterView.OnItemLongClickListener{

    final RepartiActivity repartiActivity;

    RepartiItemLongClickListener(final RepartiActivity repartiActivity) {
        this.repartiActivity = repartiActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
        final Tier row = (Tier) repartiActivity.repartiList.getItemAtPosition(position);
        if (row.getCustom() == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(repartiActivity);
            builder.setMessage("Vuoi cancellare prodotto custom?");
            // Back or a touch outside dismisses the dialog without deleting anything.
            builder.setCancelable(true);
            // The Tier read at press time is passed on, so the delete acts on the row that was
            // pressed, not on whatever sits at that position when the user answers.
            builder.setPositiveButton(android.R.string.ok,
                    new CustomProductDeleteListener( this, row) );
            builder.setNegativeButton(android.R.string.no,
                    new DeleteCancelListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
        return true;
    }
}
