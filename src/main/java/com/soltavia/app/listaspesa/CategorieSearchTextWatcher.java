/*
 * Drives the category screen's search box. Typed text filters the search adapter and shows the
 * search list in place of the categories. It also sets the add icon and the loaded flag that the
 * add touch listener checks. Clearing the text reverses all of this.
 */
package com.soltavia.app.listaspesa;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.soltavia.app.R;

import java.util.Locale;

//al cambiare del testo nella casella di ricerca articolo
class CategorieSearchTextWatcher implements TextWatcher {
	final CategorieActivity activity;

	CategorieSearchTextWatcher(CategorieActivity activity) {
		this.activity = activity;
	}

		@Override
		public void afterTextChanged(Editable s) {
				// Once the box is empty, the prompt hint returns and typing stays off until the
				// next touch turns it back on.
				if(s.length()<=0){
					activity.searchInput.setHint(R.string.ricerca_prodotto);
					activity.searchInput.setInputType(InputType.TYPE_NULL);
				}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {



		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			if(s.length()>0){        
				String text = activity.searchInput.getText().toString().toLowerCase(Locale.getDefault());
				activity.searchAdapter.filter(text);
				activity.categoriesList.setVisibility(View.INVISIBLE);
				activity.searchList.setVisibility(View.VISIBLE);    				
				String testo = ""+s;
				testo=testo.trim();
				Log.i("testo: ",testo+"<--");

				// Blank text such as "  " still filters but keeps the lens icon and leaves loaded
				// false.
				if(!testo.equals("")){ 	        				
					activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
					activity.loaded=true;
				} else {
					activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lente, 0);
					activity.loaded=false;
				}
			}

			else {

				activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lente, 0); 
				activity.loaded=false;
				// Emptying the search adapter before hiding its list leaves no old results showing
				// at the next search.
				activity.searchAdapter.clear();
				activity.categoriesList.setVisibility(View.VISIBLE);
				activity.searchList.setVisibility(View.INVISIBLE);
			}
		}

}
