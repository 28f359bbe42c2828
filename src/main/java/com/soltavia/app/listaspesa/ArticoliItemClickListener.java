/*
 * Handles a tap on an article in ArticoliActivity, reading and writing the activity's fields
 * directly (articoli, listView, shoppingDao, searchInput, codSottocategoria). If the tapped
 * article's cp belongs to a group with more than one code, it shows a single-choice dialog listing
 * the alternatives plus the tapped article, and AddToListClickListener handles the choice.
 * Otherwise it adds the article straight to the shopping list and shows a toast. Both paths reload
 * the subcategory's articles afterwards. On the direct-add path, the scroll position saved at the
 * start is restored.
 */
package com.soltavia.app.listaspesa;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.model.Item;

import java.util.List;
import java.util.Locale;

	class ArticoliItemClickListener implements AdapterView.OnItemClickListener
	{
		final ArticoliActivity activity;
		
		ArticoliItemClickListener(ArticoliActivity activity)
		{
			this.activity = activity;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

			
			Item article = activity.articoli.get(position);
			// The first visible row is saved before anything changes, so the list can be scrolled
			// back to it after its data is reloaded.
			activity.savedPosition = activity.listView.getFirstVisiblePosition();
			int codArticolo = activity.articoli.get(position).getCode();
			
			// A code of 0 marks the "Nessun articolo presente" placeholder row, so tapping
			// it does nothing.
			if(codArticolo!=0)
			{
				// prendo l'array di cp
				SQLiteDatabase db = activity.shoppingDao.openDatabase(activity.articoliDatabase);
				Log.i("articolo", article.getDescription());
				List<String> cp_alt = activity.shoppingDao.getAlternativeCp(db,article.getCp());
				
				
				// The lookup by cp returns the codes in the same group; only more than one
				// code means there are real alternatives to choose from.
				if(cp_alt.size()>1)
				{
					Log.i("cp_alt.size()>1 .. Articoli activity",""+cp_alt);
					List<Item> alternative = activity.shoppingDao.getArticoliByCp(db, cp_alt);
					// The tapped article is appended last, so the dialog lists the looked-up
					// alternatives first and the tapped one at the end. The preselected index 0 is
					// the first alternative.
					alternative.add(article);
					
					SQLiteDatabase d = activity.shoppingDao.openDatabase(activity.articoliDatabase);
					
					// The labels are built in the same order as the alternative list, so index i
					// in the dialog and in the list refers to the same Item.
					String[] alternative_s = new String[alternative.size()];
					
					Log.i("alternative.size", ""+alternative.size());
					
					for (int i=0;i<alternative.size();i++)
					{
						Log.i("alternative.get(i)", alternative.get(i).getDescription());
						alternative_s[i] = alternative.get(i).getDescription();
					}
					
					try
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle("Select");
						builder.setCancelable(true)
								.setSingleChoiceItems(alternative_s,0,new AddToListClickListener(this,alternative,d))
								.setNegativeButton("Cancel", new CancelClickListener(this));
	
						AlertDialog dialog = builder.create();
						dialog.show();
						Log.i("fine dialog", "fine dialog");
	
						// The list is rebuilt as soon as show() returns, before any choice is
						// made, because an AlertDialog does not block the caller.
						List<Item> sottocategorie = activity.shoppingDao.getArticoliByParent(d, activity.codSottocategoria);
						// An empty subcategory gets one placeholder row with code 0, which
						// the check at the top of this method ignores.
						if (sottocategorie.size() == 0)
						{
							Item noProducts = new Item();
							noProducts.setDescription("Nessun articolo presente");
							noProducts.setCode(0);
							
							sottocategorie.add(noProducts);
						}
						// Clearing the search box goes together with showing the full, unfiltered
						// subcategory list in a new adapter.
						activity.searchInput.setText("");
						activity.articoliAdapter = new ListArticoliAdapter(activity, sottocategorie);
						activity.listView.setAdapter(activity.articoliAdapter);
					}catch(Exception e){
						Log.e("Error", "ArticoliActivity.onItemClick.insertprodotto:"+e.getMessage());
					}
				}
				else
				{
					SQLiteDatabase d = activity.shoppingDao.openDatabase(activity.articoliDatabase);
					try{
						// metto il prodotto nella lista della spesa
						activity.shoppingDao.addToListaSpesa(d, article);
						
						
						Toast t = Toast.makeText(activity, "Prodotto inserito nella Lista della Spesa", Toast.LENGTH_SHORT);
						t.getView().setBackgroundResource(R.color.red);
						t.show();
						
						activity.articoli = activity.shoppingDao.getArticoliByParent(d, activity.codSottocategoria);
						if (activity.articoli.size() == 0)
						{
							Item noProducts = new Item();
							noProducts.setDescription("Nessun articolo presente");
							noProducts.setCode(0);
							
							activity.articoli.add(noProducts);
						}
						
						// richiamo la lista aggiornata
						// e assegno a "articoli" la lista aggiornata
						try
						{
							
							// The articles are read again and passed to filterArticoli together
							// with the current search text, lower-cased in the default locale.
							SQLiteDatabase db1 = activity.shoppingDao.openDatabase(activity.articoliDatabase);
							activity.articoli = activity.shoppingDao.getArticoliByParent(db1, activity.codSottocategoria);
							
							final String text = activity.searchInput.getText().toString().toLowerCase(Locale.getDefault());
							activity.filterArticoli(text, activity.articoli);
						}catch(Exception ex)
						{
							Log.e("Error", "ArticoliActivity.onCreate:"+ex.getMessage());
						}
		
						
						// Restores the scroll position saved at the start of the tap.
						activity.listView.setSelection(activity.savedPosition);
					}catch(Exception e){
						Log.e("Error", "ArticoliActivity.onItemClick.insertprodotto:"+e.getMessage());
					}
				}
			}

		}

	}
