/*
 * The top screen of the catalogue: lists the departments in reverse of the order getReparti
 * returns and prepares a hidden search list over the whole hierarchy. A background thread animates
 * the search field's hint. Taps and long presses in both lists, touches and text in the search
 * field, and the floating cart button each go to a separate listener object that receives this
 * activity. When a child screen returns any result other than 1995, this screen closes as well;
 * the up button and back key close it without setting a result.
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
import com.soltavia.app.model.Tier;

import java.util.ArrayList;
import java.util.List;

public class RepartiActivity extends Activity {
	
	DatabaseHelper databaseHelper;
	DatabaseManager shoppingDao;
	EditText searchInput;
	ListView repartiList;
	ListView searchList;
	RepartiAdapter repartiAdapter;
	ArticoliAdapter searchAdapter;
	List<Tier>reparti;
	boolean loaded=false;
	
	/**
	 * Runs HintBlinkTask on a new thread, with a Handler bound to the calling thread's Looper so
	 * the task can post hint updates back to the UI.
	 */
	void startLoading(TextView hint)
	 {
	  final Handler h = new Handler();
	  Runnable animator = new HintBlinkTask(this,h,hint);
	  Thread t = new Thread(animator);
	  t.start();
	  
	 }
	
	/**
	 * Builds a new list, leaving the argument unchanged. Example: [A, B, C] gives C at i=3, B at
	 * i=2 and A at i=1, so [C, B, A]; an empty list gives an empty list.
	 */
	public List<Tier> reverseList(List<Tier> listaReparti){

		List<Tier>toRet = new ArrayList<Tier>();


		for(int i=listaReparti.size();i>0;i--)
		{
			toRet.add(listaReparti.get(i-1));
		}


		return toRet;

	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reparti);
        
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        
        TextView hint = (TextView) findViewById(R.id.inputSearch);
		startLoading(hint);
        
       
      
        repartiList = (ListView) findViewById(R.id.list);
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
            reparti = shoppingDao.getReparti(db);
            // The departments are shown in the opposite of the order the database query returns
            // them.
            reparti = reverseList(reparti);
            
            
            // The full hierarchy backs the search list, while the departments back the main list.
            List<Item> gerarchia = shoppingDao.getAllGerarchia(db);
            Log.i("numero reparti", reparti.size() + " .");
            
            shoppingDao.closeDatabase(databaseHelper);
            
            repartiAdapter = new RepartiAdapter(this,1, reparti);
            Log.i("repartiAdapter", "repartiAdapter fatto");
            
            searchAdapter=new ArticoliAdapter(this, 1, gerarchia);
            Log.i("articoliSearchAdapter", "articoliSearchAdapter fatto");
            
        }
        catch (Exception e)
        {
        	String errorMsg="RepartiActivity.onCreate:";
        	Log.e("Error", errorMsg + e.getMessage());
        }
        
        repartiList.setAdapter(repartiAdapter);
        
        searchList.setAdapter(searchAdapter);
        // The search list starts empty and hidden, so only the departments show at first.
        searchAdapter.clear();
        searchList.setVisibility(View.INVISIBLE);
        
        //OnClick ViewMenu
        repartiList.setOnItemClickListener(new RepartiItemClickListener(this));
        //Onlongclick ViewMenu
        repartiList.setOnItemLongClickListener(new RepartiItemLongClickListener(this));
        searchList.setOnItemClickListener(new RepartiSearchClickListener(this));
        
        searchList.setOnItemLongClickListener(new RepartiSearchLongClickListener(this));
        
        new FabBuilder(this)
        .setIcon(getResources().getDrawable(R.drawable.carrello_arancione))
     .setColor(Color.WHITE)
     .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
     .setMargins(0, 0, 16, 16)
     .build().setOnTouchListener(new RepartiCloseTouchListener(this));
        
        
        
        //OnTouch Add New
        searchInput.setOnTouchListener(new AddCustomProductTouchListener(this));
        
        
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        
        
        
    }
	
	/**
	 * Example: CategorieActivity finishing with 10 closes this screen too; finishing with 1995
	 * keeps it open.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("reparti resultcode: ",""+resultCode);
        if(resultCode!=1995){
       
		finish();
        }
    }
    
    /**
     * Unlike the child screens, this one sets no result before closing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
		
		finish();
    	return true;
    }
    
    
    
    @Override
    public void onBackPressed() {
    	finish();
    	
    }
    
   
}
