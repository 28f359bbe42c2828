package com.soltavia.app.listaspesa;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltavia.app.model.Item;

/**
 * It represent a click event for items in searchArea
 */
class SubCategoryProductClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Handles taps on search results in the subcategory screen.
	 */
	final SottoCategorieActivity activity;
	
	/**
	 * Constructor for the listener.
	 * 
	 * @param activity The SottoCategorieActivity
	 */
	SubCategoryProductClickListener(SottoCategorieActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		Item item_Searchlist = (Item) activity.searchList.getItemAtPosition(position);

		// A null or 0 code marks a custom or placeholder item, which has no articles to
		// open.
		if(item_Searchlist.getCode() != null && item_Searchlist.getCode() != 0)
		{
			try
			{
				Item i2;
				
				SQLiteDatabase db = activity.dao.openDatabase(activity.dbHelper);
				boolean ancora_sottfigli  = activity.dao.hasChildren(db, item_Searchlist.getCode());
				
				if(ancora_sottfigli)
				{
					i2 = activity.dao.findArticoloById(db, item_Searchlist.getParentCode());
					// Goes up two levels: from the item to its parent i2, then to i1, the parent
					// of i2.
					Item i1 = activity.dao.findArticoloById(db, i2.getParentCode());
					
					// se ha ancora sottoprodotti e il livello superiore e' 1 vado nella activity
					// articoli
					if(i1.getParentCode() == 1)
					{
						//articoli
						Log.i("LIVELLO SCELTO", "SOTTOCATEGORIA");
						Intent intent = new Intent(activity, ArticoliActivity.class);
						Bundle b = new Bundle();
						b.putInt("codsottocategoria", item_Searchlist.getCode());
						b.putString("descrizione_sottocategoria", item_Searchlist.getDescription());

						intent.putExtras(b);
						activity.startActivity(intent);
					}
				}

			}catch(Exception e)
			{
				e.printStackTrace();
			}

		}
	}

}
