/*
 * Handles a tap on a search result in RepartiActivity. A result with store id 1 is added straight
 * to the shopping list, after which both lists are rebuilt and the search text is cleared. Any
 * other result opens the screen for its level, found by climbing parent codes until one equals 1:
 * a department opens CategorieActivity, a category SottoCategorieActivity and a subcategory
 * ArticoliActivity. Results deeper than that, or without children, open nothing.
 */
package com.soltavia.app.listaspesa;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.model.Item;
import com.soltavia.app.model.Tier;

import java.util.List;

class RepartiSearchClickListener implements AdapterView.OnItemClickListener {
    final RepartiActivity activity;

    RepartiSearchClickListener(RepartiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Item a = (Item) activity.searchList.getItemAtPosition(arg2);
        // Items whose code is exactly 0 are ignored; a null id also passes, so custom
        // products with no id reach the branches below.
        if (a.getCode() == null || a.getCode() != 0) {

            // Store id 1, where getAllGerarchia keeps the custom flag, marks an item that is added
            // straight to the shopping list instead of being opened as a level.
            if (a.getStoreId() == 1) {
                SQLiteDatabase db = activity.shoppingDao.openDatabase(activity.databaseHelper);
                try {
                    // The insert, the refresh and the text clearing share one try block, so a
                    // failure at any step is only logged and the remaining steps are skipped.
                    activity.shoppingDao.addToListaSpesa(db, a);

                    Toast toast = Toast.makeText(activity, "Prodotto inserito nella Lista della Spesa", Toast.LENGTH_SHORT);
                    toast.getView().setBackgroundResource(R.color.red);
                    toast.show();

                    List<Tier> res = activity.shoppingDao.getReparti(db);

                    List<Tier> rev = activity.reverseList(res);

                    activity.repartiAdapter = new RepartiAdapter(activity, 1, rev);
                    activity.repartiAdapter.notifyDataSetChanged();
                    activity.repartiList.setAdapter(activity.repartiAdapter);

                    // The search adapter is rebuilt over the full hierarchy; the watcher filters
                    // it again when the user next types.
                    List<Item> rList = activity.shoppingDao.getAllGerarchia(db);

                    activity.searchAdapter = new ArticoliAdapter(activity, 1, rList);
                    activity.searchList.setAdapter(activity.searchAdapter);
                    // Clearing the field triggers SearchTextWatcher, which empties the search
                    // adapter and shows the department list again.
                    activity.searchInput.setText("");
                } catch (Exception e) {
                    Log.e("Error", "ArticoliActivity.onItemClick.insertprodotto:"
                            + e.getMessage());

                }
            } else {

                try {
                    SQLiteDatabase db = activity.shoppingDao.openDatabase(activity.databaseHelper);
                    // Navigation happens only for an item that has children.
                    boolean hasChildren = activity.shoppingDao.hasChildren(db, a.getCode());
                    if (hasChildren) {
                        Log.i("LIVELLO ", "ISCONTRNITOR");
                        // A parent code of 1 means the item sits directly under the root, so
                        // it is a department and opens the category screen.
                        if (a.getParentCode() == 1) {
                            Log.i("LIVELLO SCELTO", "REPARTO");
                            Intent myIntent = new Intent(activity, CategorieActivity.class);
                            Bundle bundle = new Bundle();
                            // The extras carry the code and description that the next screen reads
                            // under these keys.
                            bundle.putInt("codreparto", a.getCode());
                            bundle.putString("descrizione_reparto", a.getDescription());
                            myIntent.putExtras(bundle);
                            activity.startActivity(myIntent);

                        } else {
                            // One level up: when the parent's own parent code is 1, the tapped
                            // item is a category. For example, an item whose parent 12 has parent
                            // code 1 opens SottoCategorieActivity.
                            Item padre = activity.shoppingDao.findArticoloById(db, a.getParentCode());
                            if (padre.getParentCode() == 1) {
                                Log.i("LIVELLO SCELTO", "CATEGORIA");
                                Intent myIntent2 = new Intent(activity, SottoCategorieActivity.class);
                                Bundle bundle2 = new Bundle();
                                bundle2.putInt("codcategoria", a.getCode());
                                bundle2.putString("descrizione_categoria", a.getDescription());
                                myIntent2.putExtras(bundle2);
                                activity.startActivity(myIntent2);
                            } else {
                                // Two levels up: item 40 with parent 12, whose parent is 3, whose
                                // parent is 1, is a subcategory and opens ArticoliActivity with
                                // code 40.
                                Item padre2 = activity.shoppingDao.findArticoloById(db, padre.getParentCode());
                                if (padre2.getParentCode() == 1) {
                                    Log.i("LIVELLO SCELTO", "SOTTOCATEGORIA");
                                    Intent myIntent3 = new Intent(activity, ArticoliActivity.class);
                                    Bundle bundle3 = new Bundle();
                                    bundle3.putInt("codsottocategoria", a.getCode());
                                    bundle3.putString("descrizione_sottocategoria", a.getDescription());
                                    myIntent3.putExtras(bundle3);
                                    activity.startActivity(myIntent3);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors from the lookups or the navigation are printed, and the tap has no
                    // further effect.
                    e.printStackTrace();
                }
            }
        }

    }
}
