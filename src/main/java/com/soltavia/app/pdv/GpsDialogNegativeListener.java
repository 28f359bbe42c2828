/*
 * Handles the dialog's negative button by loading stores through `activity.loadPdvs` from the
 * database passed in at construction. The database is used as given and is neither opened nor
 * closed here.
 */
package com.soltavia.app.pdv;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

class GpsDialogNegativeListener implements DialogInterface.OnClickListener {
    final PdVActivity activity;
    final SQLiteDatabase database;

    GpsDialogNegativeListener(PdVActivity activity, SQLiteDatabase database) {
        this.activity = activity;
        this.database = database;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadPdvs(database);
    }
}
