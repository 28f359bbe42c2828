/*
 * Touch handler for the category search box. Once the watcher has set loaded, a tap ending over
 * the right-hand icon stores the typed text, capitalised, as a new custom item under parent code 1
 * and empties the box.
 */
package com.soltavia.app.listaspesa;

import android.database.sqlite.SQLiteDatabase;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.soltavia.app.model.Item;

class CategorieAddTouchListener implements View.OnTouchListener {
	final CategorieActivity activity;

	CategorieAddTouchListener(CategorieActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean response = false;
		activity.searchInput.setHint("");
		// Hides the hint and turns text input back on, which the search watcher may have switched
		// off.
		activity.searchInput.setInputType(InputType.TYPE_CLASS_TEXT);

		if(activity.loaded&&event.getAction() == MotionEvent.ACTION_UP){
		
			if (event.getRawX() >= (activity.searchInput.getRight() - activity.searchInput.getCompoundDrawables()[2].getBounds().width())) {
	    					Log.i("immagine", "immagine");
	    					Item p = new Item();
				    		p.setCode(null);
				    		p.setParentCode(1);
				    		String descrizione = "" + activity.searchInput.getText();
				    		descrizione = descrizione.toLowerCase();
				    		// "pANE" becomes "Pane". loaded is only true for non-blank text, so
				    		// the first character always exists.
				    		String iniziale = descrizione.substring(0, 1).toUpperCase();
				    		descrizione = iniziale+descrizione.substring(1);
				    		p.setDescription(descrizione);
				    		SQLiteDatabase database = activity.shoppingDao.openDatabase(activity.databaseHelper);
			    			activity.shoppingDao.insertCustomArticolo(database, p);
			    			Toast.makeText(activity, "Inserito prodotto nuovo!", Toast.LENGTH_LONG).show();
			    			activity.searchInput.setText("");
					
				// True consumes the touch only when the icon was hit; other touches pass on to the
				// view.
				response = true;
			}
		}
		return response;

	}
}
