/*
 * OK handler of the quantity dialog built by ShoppingListItemClickListener. It copies the picker
 * value and note into the item and saves both to the database. It then rereads the shopping list
 * and installs a new ShoppingListAdapter, so the list shows the saved values.
 */
package com.soltavia.app.listaspesa;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.soltavia.app.model.Item;

class QuantityDialogOkListener implements
        DialogInterface.OnClickListener {
    private final NumberPicker np;
    private final Item a;
    private final EditText input;
    private final ShoppingListItemClickListener outer;

    QuantityDialogOkListener(ShoppingListItemClickListener outer, NumberPicker np, Item a, EditText input) {
        super();
        this.outer = outer;
        this.np = np;
        this.a = a;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        Log.i("ok", String.valueOf(np.getValue()));
        a.setQuantity(np.getValue());
        a.setNote("" + input.getText());
        SQLiteDatabase db = outer.activity.dao.openDatabase(outer.activity.dbHelper);
        // The row is found by description and the quantity is sent as text, so a picker value of 5
        // is stored from "5".
        outer.activity.dao.updateQuantitaNote(db, a.getDescription(), "" + np.getValue(), a.getNote());
        outer.activity.items = outer.activity.dao.getListaSpesa(db);
        Log.i("articoliListaSpesa", "" + outer.activity.dao.getListaSpesa(db));
        // A new adapter is built over the reread items rather than updating the old one in place.
        outer.activity.adapter = new ShoppingListAdapter(outer.activity, 1, outer.activity.items, db, outer.activity.dao);
        outer.activity.listView.setAdapter(outer.activity.adapter);
        outer.activity.listView.setTextFilterEnabled(true);
        outer.activity.adapter.notifyDataSetChanged();
    }
}
