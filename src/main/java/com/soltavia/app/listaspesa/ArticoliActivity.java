/*
 * Shows the items of one subcategory, read from the database by the "codsottocategoria" extra,
 * under a title taken from the "descrizione_sottocategoria" extra. Item clicks, scrolling, touches
 * on the search field, search text changes and the floating cart button are each handled by a
 * separate listener object that receives this activity. filterArticoli rereads the subcategory
 * from the database and rebuilds the adapter for a search string. Leaving by the up button or back
 * key sets result 1995, the code CategorieActivity and RepartiActivity treat as "stay open" in
 * their onActivityResult.
 */
package com.soltavia.app.listaspesa;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//ArticoliActivity
public class ArticoliActivity extends Activity implements AbsListView.OnScrollListener{
	
		DatabaseHelper articoliDatabase;
		DatabaseManager shoppingDao;
		EditText searchInput; 
		ListView listView;
		ListArticoliAdapter articoliAdapter;
		int codSottocategoria; 
		boolean addMode=false;
		int savedPosition = 0;														
		List<Item> articoli;	
		public Boolean scrolling=false;
		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articoli);
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        TextView hint = (TextView) findViewById(R.id.inputSearch);
       
        // Concatenating with "" turns a missing extra into the text "null" instead of a null
        // reference, so setText always gets a string.
        String descrizioneSottocategoria=""+getIntent().getStringExtra("descrizione_sottocategoria");
        TextView titolo=(TextView) findViewById(R.id.titolo_articoli);
        titolo.setText(descrizioneSottocategoria);
        
        
        searchInput = (EditText)findViewById(R.id.inputSearch);
        // TYPE_NULL keeps the platform from opening a soft keyboard on the field; touches on it go
        // to ArticoliAddTouchListener, set further down.
        searchInput.setInputType(InputType.TYPE_NULL);
        
        listView = (ListView) findViewById(R.id.list);
       
        // Inizializzo il database dove salverò le informazioni dei prodotti
        articoliDatabase = new DatabaseHelper(this);
        
        // Inizializzo l'oggetto DatabaseManager che utilizzerò per accedere al database
        shoppingDao = new DatabaseManager();
        
        try
        {
        	
	        Intent reparti = getIntent();
			// Defaults to 0 when the caller passed no subcategory code.
			codSottocategoria = reparti.getIntExtra("codsottocategoria", 0);
			
	        // Leggo la lista dei prodotti dal database
	        SQLiteDatabase db = shoppingDao.openDatabase(articoliDatabase);
	        articoli = shoppingDao.getArticoliByParent(db, codSottocategoria);
	        // finish() does not end onCreate, so the adapter and all the listeners below are still
	        // set up before the activity closes.
	        if(articoli.size()==0){
	        	finish();
	        }
	        
	        articoliAdapter = new ListArticoliAdapter(this, articoli);
	    	
	        listView.setAdapter(articoliAdapter);					
        }
        catch (Exception e)
        {
        	// Any failure in the read is only logged; listView is then left without an adapter.
        	String errorMsg="ArticoliActivity.onCreate:";
        	Log.e("Error", errorMsg + e.getMessage());
        }
        // The floating cart button is built in code, anchored 16 units from the bottom-right
        // corner, and its touches go to ArticoliCloseListener.
        new FabBuilder(this)
        .setIcon(getResources().getDrawable(R.drawable.carrello_arancione))
     .setColor(Color.WHITE)
     .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
     .setMargins(0, 0, 16, 16)
     .build().setOnTouchListener(new ArticoliCloseListener(this));
        
        //OnClick Articoli
        listView.setOnItemClickListener(new ArticoliItemClickListener(this));
        
      //OnScroll List
        listView.setOnScrollListener(new ScrollStateListener(this));
        
        searchInput.setOnTouchListener(new ArticoliAddTouchListener(this));
        
        
        searchInput.addTextChangedListener(new ArticoliSearchTextWatcher(this));
        
    }
    
    /**
     * Fills the given list with items whose description starts with the lowercased text, followed
     * by those that only contain it, rereading the subcategory from the database on every call.
     * Example: "pa" puts "Pane" first and "Spaghetti" after it. An empty string restores every
     * item. The list is also handed to a new adapter, which replaces the previous one.
     */
    public void filterArticoli(String charText, List<Item> items)
     {
         // Leggo la lista dei prodotti
         
        
    	charText = charText.toLowerCase(Locale.getDefault());
    	// The caller's list is emptied before the fresh read, so its old contents never mix with
    	// the result.
    	items.clear();
    	SQLiteDatabase db = shoppingDao.openDatabase(articoliDatabase);
        List<Item> allArticoli = shoppingDao.getArticoliByParent(db, codSottocategoria);
        
    	List<Item> tmp=new ArrayList<Item>();
    	 
         // The length test runs after lowercasing, so an empty search string copies the whole
         // subcategory.
         if (charText.length() == 0) {
        	 items.addAll(allArticoli);
         }
         else
         {
             for (Item c : allArticoli)
             {
                 if (c.getDescription().toLowerCase(Locale.getDefault()).startsWith(charText))
                 {
                	 Log.i("startsWith", c.getDescription() + "  inizia: "+charText);
                  
                     items.add(c);
                 }
                 else if (c.getDescription().toLowerCase(Locale.getDefault()).contains(charText))
                 {
                	 Log.i("startsWith", c.getDescription() + "  inizia: "+charText);
                  
                     tmp.add(c);
                 }
             }
             // Substring-only matches are kept aside in tmp and appended here, which places every
             // prefix match ahead of them.
             items.addAll(tmp);
         }
         // When nothing matches, a single placeholder row with code 0 and image name "noimmagine"
         // is shown instead of an empty list.
         if(items.size()==0)
         {
         	Item emptyArticolo = new Item();
         	emptyArticolo.setDescription("Nessun articolo presente");
         	emptyArticolo.setCode(0);
         	emptyArticolo.setImageUrl("noimmagine");
         	emptyArticolo.setToBuy(0);
         	items.add(emptyArticolo);
         }
         // A new adapter is created and set on every call rather than notifying the existing one.
         articoliAdapter = new ListArticoliAdapter(this, items);
         listView.setAdapter(articoliAdapter);
     }
   
    /**
     * Both scroll callbacks of this activity are empty; the list's scroll events go to the
     * ScrollStateListener set in onCreate.
     */
    @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem,
           int visibleItemCount, int totalItemCount) {
      
   }
    
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
		// Result 1995 tells the calling screen to stay open instead of closing in turn.
		setResult(1995);
		finish();
		
		
    	return true;
    }
    
    @Override
    public void onBackPressed() {
		// Same result as the up button, so back and up behave alike for the caller.
		setResult(1995);
    	finish();
    }
    


}
