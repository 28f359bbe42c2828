/*
 * Handles taps on RepartiActivity's departments list. The tapped row is read back from repartiList
 * as a Tier, then either inserted into the shopping list or opened in CategorieActivity. After an
 * insertion it rebuilds both the departments list and the search list from the database, replacing
 * RepartiActivity's reparti, repartiAdapter and searchAdapter fields.
 */
package com.soltavia.app.listaspesa;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.model.Item;
import com.soltavia.app.model.Tier;

import java.util.List;

/**
 * On tap: a custom product (custom flag 1) is added to the shopping list with quantity 1. A row
 * whose code is 0 does nothing. Any other row opens its categories.
 */
class RepartiItemClickListener implements AdapterView.OnItemClickListener {
    final RepartiActivity repartiActivity;

    RepartiItemClickListener(final RepartiActivity repartiActivity) {
        this.repartiActivity = repartiActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {

        Tier reparti = (Tier) repartiActivity.repartiList.getItemAtPosition(position);
        // Both kinds of row end at the return below. The inner test looks at the custom flag
        // alone, so a custom row whose code is 0 is still inserted.
        if (reparti.getCode() == 0 || reparti.getCustom() == 1) {

            if (reparti.getCustom() == 1) {
                // Code, parent code, description and to-buy flag come from the tier. Quantity 1,
                // unchecked and visibility 0 are fixed for every insertion.
                Item i = new Item();
                i.setChecked(false);
                i.setQuantity(1);
                i.setCode(reparti.getCode());
                i.setParentCode(reparti.getParentCode());
                i.setDescription(reparti.getDescription());
                i.setVisibility(0);
                i.setToBuy(reparti.getToBuy());
                SQLiteDatabase db1 = repartiActivity.shoppingDao.openDatabase(repartiActivity.databaseHelper);
                try {
                    repartiActivity.shoppingDao.addToListaSpesa(db1, i);
                    Toast toast = Toast.makeText(repartiActivity, "Prodotto inserito nella Lista della Spesa", Toast.LENGTH_SHORT);
                    toast.getView().setBackgroundResource(R.color.red);
                    toast.show();

                    // The departments are read again after the insertion, so whatever state
                    // addToListaSpesa changed is what the rebuilt list shows.
                    repartiActivity.reparti = repartiActivity.shoppingDao.getReparti(db1);
                    repartiActivity.reparti=repartiActivity.reverseList(repartiActivity.reparti);
                    repartiActivity.repartiAdapter = new RepartiAdapter(repartiActivity, 1, repartiActivity.reparti);
                    repartiActivity.repartiAdapter.notifyDataSetChanged();
                    repartiActivity.repartiList.setAdapter(repartiActivity.repartiAdapter);
                    List<Item> articoli2 = repartiActivity.shoppingDao.getAllGerarchia(db1);
                    repartiActivity.searchAdapter = new ArticoliAdapter(repartiActivity, 1, articoli2);
                    repartiActivity.searchList.setAdapter(repartiActivity.searchAdapter);
                } catch (Exception ex) {
                    // If addToListaSpesa throws, no toast appears and neither list is rebuilt; the
                    // failure is only logged.
                    Log.e("Error", "ArticoliActivity.onItemClick.insertprodotto:" + ex.getMessage());
                }
            }
            return;
        }
        // Request code 1. The department's code and description travel as the extras codreparto
        // and descrizione_reparto.
        Intent intent = new Intent(repartiActivity, CategorieActivity.class);
        Bundle b = new Bundle();
        b.putInt("codreparto", reparti.getCode());
        b.putString("descrizione_reparto", reparti.getDescription());
        intent.putExtras(b);
        repartiActivity.startActivityForResult(intent, 1);
    }

}
