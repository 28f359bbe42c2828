/*
 * Hosts the points-balance fragment, but only for a user whose name is stored in preferences;
 * otherwise it shows a toast and returns to MainActivity. Back and any action bar item both start
 * MainActivity and finish this activity, so it does not stay on the back stack.
 */
package com.soltavia.app.saldopunti;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.main.MainActivity;

public class SaldoPuntiActivity extends Activity {

    @Override
    public void onBackPressed(){
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saldo_punti);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing name comes back as the text NULL, which is the logged-out marker checked
        // below.
        String nome = sp.getString("nome", "NULL");
        
        /* se l'app non è loggata si rimanda l'utente ad effettuare il login */
        if (nome == "NULL"){
        	Toast.makeText(getBaseContext(), "Effettuare prima il login nell'area Account", Toast.LENGTH_SHORT).show();
        	startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        
        // Prepara la grafica
        Log.i("NOME", nome + "");
        Bundle bundle = new Bundle();
        // The name reaches the fragment as its argument under the key nome.
        bundle.putString("nome", nome);

        Fragment fragment = new BalanceFragment();
        fragment.setArguments(bundle);

        if (nome != "NULL") {
	        // Adding only when savedInstanceState is null avoids a second copy, because the
	        // FragmentManager restores the existing fragment when the activity is recreated.
	        if (savedInstanceState == null) {
	            getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
	        }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        // Returning true for every item treats any menu selection, Up included, as handled.
        return true;
    }
    
}
