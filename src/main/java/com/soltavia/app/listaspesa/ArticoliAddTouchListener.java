/*
 * Touch handler for the item search box. When a tap in add mode ends over the box's right-hand
 * icon, it saves the typed text as a new custom item under parent code 1 and then clears the box.
 */
package com.soltavia.app.listaspesa;

import android.database.sqlite.SQLiteDatabase;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.soltavia.app.model.Item;

class ArticoliAddTouchListener implements View.OnTouchListener {
	final ArticoliActivity activity;

	ArticoliAddTouchListener(ArticoliActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean response = false;
		// Any touch hides the hint and turns text input back on, which the search watcher switches
		// off while filtering.
		activity.searchInput.setHint("");
		activity.searchInput.setInputType(InputType.TYPE_CLASS_TEXT);

		if(activity.addMode&&event.getAction() == MotionEvent.ACTION_UP){
		
			// Compares the touch position with the width of the right compound drawable to tell an
			// icon tap from a tap on the text.
			if (event.getRawX() >= (activity.searchInput.getRight() - activity.searchInput.getCompoundDrawables()[2].getBounds().width())) {
	    					Log.i("immagine", "immagine");
	    					Item p = new Item();
				    		p.setCode(null);
				    		p.setParentCode(1);
				    		String descrizione = "" + activity.searchInput.getText();
				    		descrizione = descrizione.toLowerCase();
				    		// Lowers the text and uppercases its first letter, so "pANE" is saved
				    		// as "Pane". addMode is only set for non-blank text, so substring
				    		// always has a first character to take.
				    		String iniziale = descrizione.substring(0, 1).toUpperCase();
				    		descrizione = iniziale+descrizione.substring(1);
				    		p.setDescription(descrizione);
				    		SQLiteDatabase database = activity.shoppingDao.openDatabase(activity.articoliDatabase);
			    			activity.shoppingDao.insertCustomArticolo(database, p);
			    			Toast.makeText(activity, "Inserito prodotto nuovo!", Toast.LENGTH_LONG).show();
			    			activity.shoppingDao.getArticoliByParent(database,activity.codSottocategoria);
			    			activity.searchInput.setText("");
					
				// True consumes the touch only when the icon was hit; every other touch is passed
				// on to the view.
				response = true;
			}
		}
		return response;

	}
}
