package com.soltavia.app.listaspesa;

import android.database.sqlite.SQLiteDatabase;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.soltavia.app.model.Item;

/**
 * Represent a touch event on text inside search bar
 * It onTouch if the user push into the drawableRight of
 * editText, the text is inserted as custom element
 * and saved in db.
 */
class SearchDrawableTouchListener implements View.OnTouchListener {

	/**
	 * Adds the typed search text as a custom item when the right-hand drawable is tapped.
	 */
	final SottoCategorieActivity activity;
	
	SearchDrawableTouchListener(SottoCategorieActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean esito = true;

		activity.searchInput.setHint("");
		activity.searchInput.setInputType(InputType.TYPE_CLASS_TEXT);// Serve per
																// riabilitare
																// la tastiera

		// Codice per gestione eventi sull'immagine della lente.
		if (activity.filterActive) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				float evX = event.getRawX();// Prendo la coordinata x del
												// punto toccato.
				int right = activity.searchInput.getRight();// Prendo la
															// coordinata del
															// bordo destro del
															// campo di testo
				int leftLente = right - activity.searchInput.getCompoundDrawables()[2].getBounds().width();

				if (evX >= leftLente) {

					Log.i("immagine", "immagine");

					Item c = new Item();
					c.setCode(null);
					// A custom item gets a null code and parent code 1, the root.
					c.setParentCode(1);

					String d = "" + activity.searchInput.getText();
					d = d.toLowerCase();
					// Capitalises the first letter; filterActive is set only for non-blank text,
					// so d is not empty here.
					d = d.substring(0, 1).toUpperCase() + d.substring(1);
					c.setDescription(d);
					SQLiteDatabase db = activity.dao.openDatabase(activity.dbHelper);

					activity.dao.insertCustomArticolo(db, c);
					Toast.makeText(activity,"Inserito prodotto nuovo!", Toast.LENGTH_LONG).show();

					// The result of this call is not used.
					activity.dao.getSubcategoriesByParent(db, activity.codicecategoria);

					activity.searchInput.setText("");
				} else {
					esito = false;
				}
			} else {
				esito = false;
			}
		} else {
			esito = false;
		}
		return esito;
	}

}
