/*
 * Shows the categories of one department, chosen by the "codreparto" extra, and prepares a second,
 * hidden list holding the department's hierarchy without its root, for searching. A background
 * thread animates the search field's hint while the screen is set up. Clicks in either list,
 * touches and text in the search field, and the floating cart button are handled by separate
 * listener objects that receive this activity. When a child screen returns any result other than
 * 1995, this screen closes too with result 10, so the whole chain of screens unwinds; the up
 * button and back key close only this screen, with 1995.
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
import com.soltavia.app.model.Ticket;

import java.util.List;

public class CategorieActivity extends Activity{
	
	DatabaseHelper databaseHelper;
	DatabaseManager shoppingDao;
	ListView categoriesList;
	ListView searchList;
	EditText searchInput;
	CategoriaAdapter categoriesAdapter;
	ArticoliAdapter searchAdapter;
	int codReparto;
	boolean loaded=false;
	/**
	 * Runs CategorieHintBlinkRunnable on a new thread. The Handler is created on the calling
	 * thread so the runnable can post view updates back to it; that thread must have a Looper, as
	 * the UI thread in onCreate does.
	 */
	final void startLoading(TextView hint)
	 {
	  final Handler h = new Handler();
	  Runnable animator = new CategorieHintBlinkRunnable(this,h,hint);
	  Thread t = new Thread(animator);
	  t.start();
	  
	 }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reparti);
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        
        TextView hint = (TextView) findViewById(R.id.inputSearch);
		startLoading(hint);
        
        Intent reparti = getIntent();
        // Defaults to 0 when no department code was passed.
        codReparto = reparti.getIntExtra("codreparto", 0);
        String descrizioneReparto=""+reparti.getStringExtra("descrizione_reparto");
        TextView titolo=(TextView) findViewById(R.id.titolo);
        titolo.setText(descrizioneReparto);
        
        categoriesList = (ListView) findViewById(R.id.list);
        searchList = (ListView) findViewById(R.id.listSearch);
       
        
        searchInput = (EditText)findViewById(R.id.inputSearch);
        searchInput.setInputType(InputType.TYPE_NULL);
        
        // Inizializzo il database dove salverò le informazioni dei prodotti
        databaseHelper = new DatabaseHelper(this);
        
        // Inizializzo l'oggetto DatabaseManager che utilizzerò per accedere al database
        shoppingDao = new DatabaseManager();

        
        try
        {
            SQLiteDatabase db = shoppingDao.openDatabase(databaseHelper);
            
	        List<Ticket> categories;
	        categories = shoppingDao.getCategoriesByParent(db, codReparto);
	        
	        
	        
	        // Raw List type: the element type is whatever getGerarchiaExceptRoot returns.
	        List articoliSearch;
	        articoliSearch = shoppingDao.getGerarchiaExceptRoot(db, codReparto);
	        Log.i("articoliSearch", ""+articoliSearch.size());
	        
	        // Both reads finish before the database is closed; the adapters are then built from
	        // the lists already in memory.
	        shoppingDao.closeDatabase(databaseHelper);
        	
	        categoriesAdapter = new CategoriaAdapter(this,1, categories);
	        searchAdapter=new ArticoliAdapter(this, 1, articoliSearch);
        }
        catch (Exception e)
        {
        	String errorMsg="CategorieActivity.onCreate:";
        	Log.e("Error", errorMsg + e.getMessage());
        }
        
        categoriesList.setAdapter(categoriesAdapter);
        searchList.setAdapter(searchAdapter);
        // The search adapter starts empty and its list invisible, so only the category list shows
        // at first.
        searchAdapter.clear();
        searchList.setVisibility(View.INVISIBLE);
        
        
        // Taps on a category go to CategoryOpenListener, and taps in the search results go to
        // CategoryItemClickListener.
        categoriesList.setOnItemClickListener(new CategoryOpenListener(this));
        searchList.setOnItemClickListener(new CategoryItemClickListener(this));
        
        new FabBuilder(this)
        .setIcon(getResources().getDrawable(R.drawable.carrello_arancione))
     .setColor(Color.WHITE)
     .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
     .setMargins(0, 0, 16, 16)
     .build().setOnTouchListener(new CloseTouchListener(this));
        
        
        
        //OnTouch Add New
        searchInput.setOnTouchListener(new CategorieAddTouchListener(this));
        
        
        searchInput.addTextChangedListener(new CategorieSearchTextWatcher(this));
        
        
        
        
    }
	/**
	 * Example: a child finishing with 10 makes this screen finish with 10 as well; a child
	 * finishing with 1995 leaves this screen open.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode!=1995){
       setResult(10);
		finish();
        }
    }
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
		// 1995 tells the calling screen to stay open.
		setResult(1995);
		
		
		finish();
    	return true;
    }
    
    @Override
    public void onBackPressed() {
    	setResult(1995);
    	finish();
    	
    }
    
}
