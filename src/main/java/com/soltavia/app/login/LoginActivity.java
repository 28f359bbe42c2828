/*
 * Lets the user log in with a loyalty card code, either scanned, typed in or via the Facebook
 * button, or continue without logging in. For a card code, CardDataTask runs first and the card
 * data is then read back from the default shared preferences. A "codicecarta" value other than the
 * "NULL" default means success: SaveCardTask runs with those values and LoginActivityDatiUtente
 * opens. Both tasks are waited on with get(), so the UI thread blocks until each finishes. Request
 * code 0 marks scanner results, and any other result goes to the Facebook callback manager created
 * in onCreate.
 */
package com.soltavia.app.login;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.zbar.ZBarScannerActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;

public class LoginActivity extends Activity {

	boolean loginInProgress  = false;

	/**
	 * Created in onCreate. It is used both by the Facebook login registration and by
	 * onActivityResult for results that are not scans.
	 */
	private CallbackManager callbackManager;
	/**
	 * True only when an active network exists and is connected or connecting. With no active
	 * network, getActiveNetworkInfo returns null and the result is false.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)
				context.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Guest path: opens MainActivity and finishes this screen, so Back does not return here.
	 */
	public void ContinuaOspite(View view) {


		Intent i = new Intent(LoginActivity.this, MainActivity.class);
		startActivity(i);
		finish();

	}


	/**
	 * Without a network only a toast is shown. A camera with autofocus starts the ZBar scanner
	 * with request code 0, handled in onActivityResult. Otherwise a dialog asks for the code by
	 * hand and gives the EditText to InputDialogListener on OK.
	 */
	public void Scanner_PrimaCard(View v){

		if(!isNetworkAvailable(getApplicationContext())){
			Toast.makeText(LoginActivity.this, "Error: verificare connessione dati e riprovare", Toast.LENGTH_LONG).show();

		}else{

			boolean autofocus = this.getPackageManager().
					hasSystemFeature("android.hardware.camera.autofocus");

			if(autofocus){
				Toast.makeText(this, "Lettura barcode Tessera Fedelta'", Toast.LENGTH_SHORT).show();

				Intent i = new Intent(this, ZBarScannerActivity.class);
				startActivityForResult(i, 0);
			}else{
				final EditText edittext = new EditText(this);
				edittext.setHint("Codice Prima Card");
				//fa partire richiesta di inserimento manuale
				new AlertDialog.Builder(this)
						.setTitle("Accesso manuale alla Prima Card")

						.setMessage("Il device non presenta una fotocamera in grado di leggere i barcode.\n" +
								"Per effettuare l'accesso inserire la serie di numeri scitta sul retro della sua Prima Card.")
						.setView(edittext)
						.setPositiveButton("OK", new InputDialogListener(this, edittext))
						.setNegativeButton("Cancel", new EmptyDialogListener(this))
						.show();

			}

		}

	}

	/**
	 * Same flow as the scan branch of onActivityResult, for a code given directly. An interrupted
	 * or failed task is only logged, so the preference check below decides the outcome. If
	 * "codicecarta" still reads "NULL", the error toast shows and the screen stays open.
	 */
	public void loginWithCard(String myCardCode){
		if(isNetworkAvailable(this)){
			try {
				// execute().get() blocks until CardDataTask ends, so the preferences are read only
				// after it has finished.
				new CardDataTask(this,myCardCode).execute().get();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			} catch (ExecutionException e1) {
				e1.printStackTrace();
			}
			// "NULL" is the default getString returns when the key is absent, and here it marks
			// failure.
			String nuovocodice = PreferenceManager.getDefaultSharedPreferences(this).getString("codicecarta", "NULL");
			if(!nuovocodice.equals("NULL")){
				String nome = PreferenceManager.getDefaultSharedPreferences(this).getString("nome", "NULL");
				String cognome = PreferenceManager.getDefaultSharedPreferences(this).getString("cognome", "NULL");
				String puntiprimacard = PreferenceManager.getDefaultSharedPreferences(this).getString("puntiprimacard", "NULL");
				String saldoborsellino = PreferenceManager.getDefaultSharedPreferences(this).getString("saldoborsellino", "NULL");

				try {
					// Also blocking. The four values read just above go to SaveCardTask, and any
					// of them may be the "NULL" default.
					new SaveCardTask(this, nuovocodice,nome,cognome,puntiprimacard,saldoborsellino).execute().get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				Toast.makeText(getBaseContext(), "Login effettuato con successo", Toast.LENGTH_LONG).show();
				// Finishing after starting the details screen removes this login screen from the
				// back stack.
				Intent intent2 = new Intent(LoginActivity.this, LoginActivityDatiUtente.class);
				startActivity(intent2);
				finish();
			}else {
				Toast.makeText(this, "Errore nel accesso verificare la correttezza del codice carta", Toast.LENGTH_LONG).show();
			}
		}else {
			Toast.makeText(this, "assenza internet", Toast.LENGTH_LONG).show();
		}
	}

	            /*POST SCAN codice a barre QUESTA PARTE SERVE QUANDO SI ATTIVA IL FOTOAPPARECCHIO O SI DA UNA RISPOSTA A
	            *
				TUTTI I MESSAGGI DA RICEVENTE*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {


		// Request code 0 is the scanner started in Scanner_PrimaCard.
		switch(requestCode){

			case 0: //scan
				if (resultCode == Activity.RESULT_OK) {

					Log.i("Scan", intent.getStringExtra("SCAN_RESULT") + "<--");                                    //INTENT SERVE PER RILEVARE LA INFORMAZIONE SCOPERTA

					// A missing or empty scan result is ignored with no toast and no task.
					if (intent.getStringExtra("SCAN_RESULT") != null && !(intent.getStringExtra("SCAN_RESULT").equalsIgnoreCase(""))) {
						if(isNetworkAvailable(this)){


							try {
								// Blocks until the task ends, as in loginWithCard.
								new CardDataTask(this,intent.getStringExtra("SCAN_RESULT")).execute().get();
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							} catch (ExecutionException e1) {
								e1.printStackTrace();
							}
							String nuovocodice = PreferenceManager.getDefaultSharedPreferences(this).getString("codicecarta", "NULL");
							if(!nuovocodice.equals("NULL")){
								String nome = PreferenceManager.getDefaultSharedPreferences(this).getString("nome", "NULL");
								String cognome = PreferenceManager.getDefaultSharedPreferences(this).getString("cognome", "NULL");
								String puntiprimacard = PreferenceManager.getDefaultSharedPreferences(this).getString("puntiprimacard", "NULL");
								String saldoborsellino = PreferenceManager.getDefaultSharedPreferences(this).getString("saldoborsellino", "NULL");

								try {
									new SaveCardTask(this, nuovocodice,nome,cognome,puntiprimacard,saldoborsellino).execute().get();
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (ExecutionException e) {
									e.printStackTrace();
								}
								Toast.makeText(getBaseContext(), "Login effettuato con successo", Toast.LENGTH_LONG).show();
								Intent intent2 = new Intent(LoginActivity.this, LoginActivityDatiUtente.class);
								startActivity(intent2);
								finish();
							}else{
								Toast.makeText(this, "Errore nel accesso verificare la correttezza del codice carta", Toast.LENGTH_LONG).show();
							}
						}else {
							Toast.makeText(this, "assenza internet", Toast.LENGTH_LONG).show();
						}
					}
				}else if (resultCode == Activity.RESULT_CANCELED) {

					// A cancelled scan may come back with no intent. When there is one, any
					// ERROR_INFO text is shown as a short toast.
					if(intent != null) {
						String errorInfo = intent.getStringExtra("ERROR_INFO");
						if(!TextUtils.isEmpty(errorInfo)) {
							Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
						}

					}
				}
				break;

			// Every other request code is passed to the Facebook SDK, whose callback manager needs
			// the result to complete its login flow.
			default: callbackManager.onActivityResult(requestCode, resultCode, intent);
		}


	}


	@Override
	public void onBackPressed(){
		// Back always goes to MainActivity and closes this screen.
		Intent i = new Intent(LoginActivity.this, MainActivity.class);
		startActivity(i);
		finish();
	}

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before the layout is set and before the Facebook calls below.
		FacebookSdk.sdkInitialize(getApplicationContext());

		setContentView(R.layout.activity_login_simplebutton);
		callbackManager = CallbackManager.Factory.create();
		// When "nome" is absent, getString returns the very "NULL" literal passed in, so this
		// reference test is false. Any stored value makes it true, hiding both login buttons and
		// showing Logout.
		if(PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).getString("nome", "NULL")!="NULL"){
			// INVISIBLE keeps this button's space in the layout, while GONE below frees it.
			findViewById(R.id.imageButton2).setVisibility(View.INVISIBLE);
			findViewById(R.id.imageButton1).setVisibility(View.GONE);
			findViewById(R.id.Logout).setVisibility(View.VISIBLE);
		}
		else {
			findViewById(R.id.Logout).setVisibility(View.GONE);
		}
		findViewById(R.id.Logout).setOnClickListener(new LogoutClickListener(this));

		// Enables the home-up arrow, which onOptionsItemSelected handles like any other item.
		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		findViewById(R.id.btnface_custom).setOnClickListener(new FacebookButtonListener(this));


		// Salva nelle preferenze i dati del profilo Facebook corrente, se presente

		Profile profile = Profile.getCurrentProfile();
		// "face_name" is the first and last name joined with no separator. Without a profile both
		// keys are set to empty strings, so values from an earlier profile don't remain.
		if (profile != null) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			editor.putString("face_name", profile.getFirstName()+profile.getLastName());
			editor.putString("face_userId", profile.getId());
			// commit writes synchronously before onCreate continues.
			editor.commit();
		}else{
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			editor.putString("face_name", "");
			editor.putString("face_userId", "");
			editor.commit();
		}
		new AccessTokenChangeTracker(this);

		// Logs the Base64 SHA digest of each signing certificate of this package. Lookup errors
		// are caught and ignored.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.soltavia.app",

					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.i("MY KEY HASH:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
		// FacebookLoginCallback receives results only because the default branch of
		// onActivityResult forwards them to callbackManager.
		LoginManager.getInstance()
				.registerCallback(callbackManager, new FacebookLoginCallback(this));


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item, the home-up arrow included, opens MainActivity and closes this screen.
		Intent i = new Intent(LoginActivity.this, MainActivity.class);
		startActivity(i);
		finish();
		return super.onOptionsItemSelected(item);
	}



}
