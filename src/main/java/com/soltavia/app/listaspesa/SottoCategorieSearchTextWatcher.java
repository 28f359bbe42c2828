/*
 * Switches SottoCategorieActivity between its category list and its search results as the search
 * box text changes. Non-empty text filters searchAdapter with the lower-cased text and shows
 * searchList. Text with any non-space character also swaps the right icon to add and sets
 * filterActive, which SearchDrawableTouchListener checks before inserting a custom item. Empty
 * text clears searchAdapter and restores the lens icon and the category list. afterTextChanged
 * then resets the hint and sets the input type to TYPE_NULL.
 */
package com.soltavia.app.listaspesa;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.soltavia.app.R;

import java.util.Locale;

/**
 * This class represent the searchviewwatcher for SubCategorieActivity
 */
class SottoCategorieSearchTextWatcher implements TextWatcher {

	final SottoCategorieActivity activity;
	
	/**
	 * Constructor for a textwatcher
	 * 
	 * @param activity The SubCategoriew activity
	 */
	SottoCategorieSearchTextWatcher(SottoCategorieActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() <= 0) {
			activity.searchInput.setHint(R.string.ricerca_prodotto);
			activity.searchInput.setInputType(InputType.TYPE_NULL);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			String text = activity.searchInput.getText().toString()
					.toLowerCase(Locale.getDefault());
			activity.searchAdapter.filter(text);// Filtro l'array

			activity.categoryList.setVisibility(View.INVISIBLE);
			activity.searchList.setVisibility(View.VISIBLE);

			String oo = "" + s;

			oo = oo.trim();
			Log.i("testo: ", oo + "<--");

			// Text made only of spaces, such as "  ", still filters the results but keeps the lens
			// icon and leaves filterActive false.
			if (!oo.equals("")) {
				activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.add, 0);
				activity.filterActive = true;
			} else {
				activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lente, 0);
				activity.filterActive = false;
			}
		} else {
			// Cambio videata.
			activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.lente, 0);
			activity.filterActive = false;
			activity.searchAdapter.clear();

			activity.categoryList.setVisibility(View.VISIBLE);
			activity.searchList.setVisibility(View.INVISIBLE);
		}
	}
}
