package com.soltavia.app.listaspesa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.soltavia.app.model.Reward;

/**
 * This class represent a click listener for 
 * activity_sottocategorie screen.
 * When user tap on list item reveal the activity Articoli.
 */
class SubCategoryClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Opens the articles screen for the subcategory that was tapped.
	 */
	final SottoCategorieActivity activity;
	
	/**
	 * Constructor  of the click listener.
	 * 
	 * @param activity The SubCategorie activity
	 */
	SubCategoryClickListener(SottoCategorieActivity activity) {
		this.activity=activity;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		Reward rew = (Reward) activity.categoryList.getItemAtPosition(position);

		
		Intent intent = new Intent(activity, ArticoliActivity.class);
		Bundle b = new Bundle();
		b.putInt("codsottocategoria", rew.getCode());
		b.putString("descrizione_sottocategoria", rew.getDescription());

		intent.putExtras(b); 
		// Chiamo l'activity per lavorare su una sottocategorie.
		activity.startActivityForResult(intent, 3);
	}
	
	
	

}
