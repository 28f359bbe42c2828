/*
 * Shows the subcategories of the category passed as codcategoria and prepares a search list
 * holding every article found below it. The search list starts empty and hidden. Listeners
 * attached at the end of onCreate handle clicks, the search field and a blinking hint. Back and
 * the action bar set result 1995, and any other result coming back from a child makes this screen
 * finish with 10.
 */
package com.soltavia.app.listaspesa;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Item;
import com.soltavia.app.model.Reward;

import java.util.LinkedList;
import java.util.List;

public class SottoCategorieActivity extends Activity {

    DatabaseHelper dbHelper;
    DatabaseManager dao;
    ListView categoryList;
    RepartoAdapter categoryAdapter;

    ListView searchList;
    EditText searchInput;
    ArticoliAdapter searchAdapter;

    boolean filterActive = false;

    /**
     * The Handler is created on the calling thread, the main thread when called from onCreate, so
     * the background runnable can post hint changes back to it.
     */
    final void loadSearchHints(TextView searchHint) {
        Handler textviewHandler = new Handler();
        new Thread(new HintBlinkRunnable(this, textviewHandler, searchHint)).start();
    }


    int codicecategoria;


    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Switches on the result code, not the request code. 1995 keeps this screen open; any
        // other code, RESULT_CANCELED included, passes 10 up and finishes.
        switch (resultCode) {

            case 1995: {

                break;
            }
            default: {

                setResult(10);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(1995);
        finish();
    }

    /**
     * Sets up the action bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reparti);
        getActionBar().setDisplayHomeAsUpEnabled(true);


        // searchHint and searchInput are the same inputSearch view.
        TextView searchHint = (TextView) findViewById(R.id.inputSearch);
        loadSearchHints(searchHint);


        Intent parentIntent = getIntent();
        codicecategoria = parentIntent.getIntExtra("codcategoria", 0);
        // A missing description extra becomes the title null through string concatenation.
        String codeCategoria = "" + parentIntent.getStringExtra("descrizione_categoria");
        TextView titolo = (TextView) findViewById(R.id.titolo);
        titolo.setText(codeCategoria);
        categoryList = (ListView) findViewById(R.id.list);
        searchList = (ListView) findViewById(R.id.listSearch);
        searchInput = (EditText) findViewById(R.id.inputSearch);
        searchInput.setInputType(InputType.TYPE_NULL);
        dbHelper = new DatabaseHelper(this);
        dao = new DatabaseManager();
        try {
            SQLiteDatabase db = dao.openDatabase(dbHelper);
            List<Reward> sottocategorie = dao.getSubcategoriesByParent(db, codicecategoria);

            /*
             * Collect the articles below this category, level by level.
             */

            List<Item> articoli = new LinkedList<Item>();
            List<Item> articoli2 = new LinkedList<Item>();

            Item articolo = new Item();
            articolo.setCode(codicecategoria);
            articoli2.add(articolo);

            // The outer loop runs at most twice. The first pass adds the category's children to
            // articoli; articoli2 then becomes that same list, and the second pass walks it while
            // it grows, appending each element's children breadth first. For example, category 5
            // with children 7 and 8, and 9 under 7, yields 7, 8, 9. A pass stops at the first
            // element whose getGerarchiaByParent is null.
            while (articolo != null) {
                int x = 0;

                while (x < articoli2.size() && dao.getGerarchiaByParent(db, articoli2.get(x).getCode()) != null) {
                    articoli.addAll(dao.getGerarchiaByParent(db, articoli2.get(x).getCode()));
                    x++;
                }
                if (articoli2 == articoli)
                    break;
                else
                    articoli2 = articoli;
            }
            // The database is closed before the adapters are built, since both lists are already
            // in memory.
            dao.closeDatabase(dbHelper);
            categoryAdapter = new RepartoAdapter(SottoCategorieActivity.this, 1, sottocategorie);
            Log.i("articoliSearch.size", "" + articoli.size());
            Log.i("articoliFigli.size", "" + articoli2.size());
            searchAdapter = new ArticoliAdapter(SottoCategorieActivity.this, 1, articoli);
        } catch (Exception ex) {
            Log.e("Error", "RepartiActivity.onCreate:" + ex.getMessage());
        }
        categoryList.setAdapter(categoryAdapter);

        searchList.setAdapter(searchAdapter);

        searchAdapter.clear();
        searchList.setVisibility(View.INVISIBLE);

        categoryList.setOnItemClickListener(new SubCategoryClickListener(this));

        searchList.setOnItemClickListener(new SubCategoryProductClickListener(this));

        new FabBuilder(this)
                .setIcon(getResources().getDrawable(R.drawable.carrello_arancione))
                .setColor(Color.WHITE)
                .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
                .setMargins(0, 0, 16, 16)
                .build().setOnTouchListener(new BackTouchListener(this));


        searchInput.setOnTouchListener(new SearchDrawableTouchListener(this));
        searchInput.addTextChangedListener(new SottoCategorieSearchTextWatcher(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up button included, acts like back.
        setResult(1995);
        finish();
        return true;
    }
}
