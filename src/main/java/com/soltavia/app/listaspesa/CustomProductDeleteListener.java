/*
 * Positive-button handler of the custom-product delete dialog opened by
 * RepartiItemLongClickListener. It deletes the pressed row from the hierarchy and rebuilds the
 * departments list shown by RepartiActivity.
 */
package com.soltavia.app.listaspesa;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.soltavia.app.model.Item;
import com.soltavia.app.model.Tier;

import java.util.List;

class CustomProductDeleteListener implements DialogInterface.OnClickListener {

    final RepartiItemLongClickListener parent;
    final Tier row;

    CustomProductDeleteListener(final RepartiItemLongClickListener parent,
                                           final Tier row) {
        this.parent = parent;
        this.row = row;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Item item = new Item();
        // The item carries only the row's description, and that is what
        // deleteGerarchiaByDescrizione receives to find what to delete.
        item.setDescription(row.getDescription());


        SQLiteDatabase db = parent.repartiActivity.shoppingDao.openDatabase(parent.repartiActivity.databaseHelper);
        parent.repartiActivity.shoppingDao.deleteGerarchiaByDescrizione(db, item);
        List<Tier> reparti = parent.repartiActivity.shoppingDao.getReparti(db);
        // The refreshed list goes through reverseList, as in RepartiItemClickListener, so both
        // refreshes present the departments in the same order.
        reparti = parent.repartiActivity.reverseList(reparti);
        parent.repartiActivity.repartiAdapter = new RepartiAdapter(parent.repartiActivity, 1, reparti);
        parent.repartiActivity.repartiList.setAdapter(parent.repartiActivity.repartiAdapter);
    }
}
