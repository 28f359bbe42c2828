/*
 * Decides what tapping the download control does, based on connectivity and on whether the local
 * product table has rows. Offline, it opens RepartiActivity if products exist, or explains that a
 * connection is needed. Online, it refreshes an existing table with ProductsUpdateTask or, when
 * the table is empty, asks first through a dialog whose OK and No buttons are
 * DownloadConfirmListener and DownloadCancelListener.
 */
package com.soltavia.app.listaspesa;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.soltavia.app.R;

class DownloadClickListener implements View.OnClickListener {
    final ShoppingListActivity activity;

    DownloadClickListener(ShoppingListActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void onClick(View arg0) {
        if (!ShoppingListActivity.isNetworkAvailable(activity.getApplicationContext())) {

            SQLiteDatabase db = activity.dao.openDatabase(activity.dbHelper);
            // Both branches load the whole product table into activity.items first, and its size
            // alone picks the path.
            activity.items = activity.dao.getAllGerarchia(db);
            if (activity.items.size() > 0) {
                Intent myIntent = new Intent(activity, RepartiActivity.class);
                // Request code 3 identifies this launch when the result comes back to the
                // activity.
                activity.startActivityForResult(myIntent, 3);
            } else {
                Toast
                        .makeText(
                                activity.getBaseContext(),
                                "Lista prodotti vuota, si richiede una connessione per scaricare la lista degli articoli Soltavia.",
                                Toast.LENGTH_LONG).show();

            }
        } else {
            SQLiteDatabase db = activity.dao.openDatabase(activity.dbHelper);
            activity.items = activity.dao.getAllGerarchia(db);
            if (activity.items.size() > 0) {
                // The update task opens the next screen itself when it finishes, so nothing
                // waits for it here.
                new ProductsUpdateTask(activity)
                        .execute();

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        activity);
                builder.setMessage(R.string.dialog_download_prodotti);
                builder.setCancelable(true);
                // Passing this lets both dialog listeners reach the same activity through their
                // outer field.
                builder.setPositiveButton(android.R.string.ok, new DownloadConfirmListener(this));
                builder.setNegativeButton(android.R.string.no,new DownloadCancelListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }

    }
}
