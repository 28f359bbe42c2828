/*
 * Opens a search hit by walking up its parents in the database. A hit that has children and whose
 * parent's parent code is 1 opens as a category. A hit whose grandparent's parent code is 1 opens
 * the item list for a subcategory. Hits without children, or at any other depth, do nothing, and
 * any exception is only printed.
 */
package com.soltavia.app.listaspesa;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltavia.app.model.Item;

//apre dettaglio riga

class CategoryItemClickListener implements AdapterView.OnItemClickListener{
	final CategorieActivity activity;

	CategoryItemClickListener(CategorieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		Item s = (Item)activity.searchList.getItemAtPosition(position);
		// Code 0 marks a row that must not open; a null code still passes this check.
		boolean ok = s.getCode()==null||s.getCode()!=0;
		if(ok){
			try{				
				SQLiteDatabase database = activity.shoppingDao.openDatabase(activity.databaseHelper);
				boolean isContenitor = activity.shoppingDao.hasChildren(database,s.getCode());
				if(isContenitor){
					Log.i("isContenitor", "isContenitor");
					Item s1 = activity.shoppingDao.findArticoloById(database,s.getParentCode());
					Log.i("isContenitor", "isContenitor");
					// A parent whose own parent code is 1 makes this hit a category.
					if(s1.getParentCode()==1){
						Log.i("LIVELLO SCELTO","CATEGORIA");
						Intent i = new Intent(activity,SottoCategorieActivity.class);
						Bundle b = new Bundle();
						// Unboxing a null code here would throw; the catch below only logs
						// it.
						b.putInt("codcategoria", s.getCode());
						b.putString("descrizione_categoria", s.getDescription());
						i.putExtras(b);
						activity.startActivity(i);
					}
					else{
						// One level further up, a grandparent with parent code 1 makes this hit a
						// subcategory.
						Item s2 = activity.shoppingDao.findArticoloById(database,s1.getParentCode());
						if(s2.getParentCode()==1){
							Log.i("LIVELLO SCELTO","SOTTOCATEGORIA");
							Intent i = new Intent(activity,ArticoliActivity.class);
							Bundle b = new Bundle();
							b.putInt("codsottocategoria", s.getCode());
							b.putString("descrizione_sottocategoria",s.getDescription());
							i.putExtras(b);
							activity.startActivity(i);
						}
					}
				}
				else Log.i("FALSE isContenitor", "FALSE isContenitor");
				}
			catch(Exception e){
				e.printStackTrace();
			}
	}
    }
}
