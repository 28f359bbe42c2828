/*
 * Long-press handler for search results. For a store-id-1 item it builds a confirm dialog whose OK
 * runs DeleteCustomProductListener on that item and whose No runs SearchDeleteCancelListener;
 * other items get no dialog.
 */
package com.soltavia.app.listaspesa;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.soltavia.app.model.Item;

/**
 * Long press on a search result offers deletion, but only for custom products (store id 1).
 */
class RepartiSearchLongClickListener implements AdapterView.OnItemLongClickListener {
    final RepartiActivity activity;

    RepartiSearchLongClickListener(RepartiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
        Item a = (Item) activity.searchList.getItemAtPosition(arg2);
        if (a.getStoreId() == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Vuoi cancellare prodotto custom?");
            builder.setCancelable(true);

            // The pressed item is captured here, so the OK handler deletes the same result that
            // was long-pressed.
            builder.setPositiveButton(android.R.string.ok,
                    new DeleteCustomProductListener(this, a));

            builder.setNegativeButton(android.R.string.no, new SearchDeleteCancelListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        // False is returned in both cases, so the long press is reported as not consumed.
        return false;
    }
}
