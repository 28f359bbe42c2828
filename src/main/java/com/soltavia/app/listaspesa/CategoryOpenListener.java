/*
 * Opens the subcategory screen for the tapped category, passing its code and description, and
 * waits for a result under request code 2. Any failure, such as a row of another type, is only
 * printed.
 */
package com.soltavia.app.listaspesa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.soltavia.app.model.Ticket;

class CategoryOpenListener implements AdapterView.OnItemClickListener {

	final CategorieActivity activity;

	CategoryOpenListener(CategorieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {

		try{

			Ticket categoria = (Ticket)activity.categoriesList.getItemAtPosition(position);
			Intent i = new Intent(activity,SottoCategorieActivity.class);

			Bundle b = new Bundle();

			b.putInt("codcategoria", categoria.getCode());
			b.putString("descrizione_categoria", categoria.getDescription());
			i.putExtras(b);
			activity.startActivityForResult(i, 2);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}

	}
}
