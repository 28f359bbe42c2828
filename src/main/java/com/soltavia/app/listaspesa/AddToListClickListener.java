/*
 * Dialog click handler that adds the chosen entry to the shopping list. The dialog position picks
 * an Item from the given list, the owner activity's DAO stores it in the given database, and a
 * toast with a red background confirms it.
 */
package com.soltavia.app.listaspesa;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.model.Item;

import java.util.List;

class AddToListClickListener implements DialogInterface.OnClickListener{
	final ArticoliItemClickListener owner;
	final List items;
	final SQLiteDatabase articoliDatabase;

	AddToListClickListener(
			ArticoliItemClickListener owner, List items,
			SQLiteDatabase articoliDatabase) {
		this.owner = owner;
		this.items = items;
		this.articoliDatabase = articoliDatabase;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(DialogInterface dialog, int which) {
		// which is the clicked dialog position and is used as an index into items, so the dialog
		// rows and this list must share the same order.
		Log.i("pos",""+((Item)items.get(which)).getDescription());
		owner.activity.shoppingDao.addToListaSpesa(articoliDatabase, (Item)items.get(which));
		dialog.cancel();
		Toast t = Toast.makeText(owner.activity, "Prodotto inserito nella Lista della Spesa", Toast.LENGTH_SHORT);
		View toastView = t.getView();
		toastView.setBackgroundResource(R.color.red);
		t.show();
	}
}
