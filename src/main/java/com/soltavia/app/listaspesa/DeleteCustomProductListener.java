/*
 * Runs when the user confirms deleting a custom product from the search list's long-press dialog:
 * it removes the product by description, then rereads the departments and installs a new
 * RepartiAdapter on the activity.
 */
package com.soltavia.app.listaspesa;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.soltavia.app.model.Item;
import com.soltavia.app.model.Tier;

import java.util.List;

class DeleteCustomProductListener implements DialogInterface.OnClickListener {
    final Item item;
    final RepartiSearchLongClickListener outer;

    DeleteCustomProductListener(RepartiSearchLongClickListener outer, Item item) {
        super();
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SQLiteDatabase db = outer.activity.shoppingDao.openDatabase(outer.activity.databaseHelper);
        // Deletion is keyed on the description, which suits custom products, created with a null
        // code.
        outer.activity.shoppingDao.deleteGerarchiaByDescrizione(db, item);
        List<Tier> lq = outer.activity.shoppingDao.getReparti(db);
        List<Tier> rQ = outer.activity.reverseList(lq);
        // Only the department list is rebuilt here; the search adapter is left as it is.
        outer.activity.repartiAdapter = new RepartiAdapter(outer.activity, 1, rQ);
        outer.activity.repartiList.setAdapter(outer.activity.repartiAdapter);
    }
}
