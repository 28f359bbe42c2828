/*
 * Shows the details of one store, all passed in the launching Intent, and offers map and flyer
 * actions. PdvVolantino starts a DownloadVolantinoTask when a network is available. showFlyers
 * reads the flyer entries from the database, then either downloads the single entry or lets the
 * user pick one from a dialog. downloadFlyer and openFlyer both use the same fixed PDF path on
 * external storage, so openFlyer always opens whichever flyer was saved there last.
 */
package com.soltavia.app.pdv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.map.MapActivity;
import com.soltavia.app.model.Address;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PdV_DescActivity extends Activity {

	DatabaseHelper dbHelper;
	DatabaseManager dataStore;
	
	/**
	 * Both stay 0.0 until onCreate reads the "latitudine" and "longitudine" extras; MapFull
	 * forwards them unchanged.
	 */
	Double latitude 	= 0.0, longitude = 0.0;
	/**
	 * hyperFlag and pdvId are read from the "iper" and "id_pdv" extras, each -1 when absent, and
	 * are passed together to DownloadVolantinoTask.
	 */
	int hyperFlag = 0;
	int pdvId;
	String defaultCode			= "2";
	TextView hoursView			= null;
	TextView descriptionView	= null;
	TextView notesView			= null;
	TextView servicesView		= null;
	File flyerFile;
	/**
	 * Kept as a field so the dialog listeners can look up the chosen entry by the index stored in
	 * selectedIndex.
	 */
	List<Address> flyers;
	int selectedIndex;

	/**
	 * Opens MapActivity only when a network is available; the coordinates travel in a Bundle under
	 * the same keys onCreate reads them from.
	 */
	public void MapFull(View view) {
		if (!isNetworkAvailable()) {
			Toast.makeText(getBaseContext(),
					getResources().getText(R.string.connessione_assente),
					Toast.LENGTH_LONG).show();
		} else {
			Intent mapsintent = new Intent(this, MapActivity.class);
			Bundle positiondata = new Bundle();
			positiondata.putDouble("latitudine", latitude);
			positiondata.putDouble("longitudine", longitude);
			mapsintent.putExtras(positiondata);
			startActivity(mapsintent);// chiamata activity
		}

	}

	public void PdvVolantino(View view) {

		if (isNetworkAvailable()) {
			try {
				// Scarico il volantino del punto vendita
				new DownloadVolantinoTask(this, pdvId, hyperFlag).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getBaseContext(), "Connessione assente.", Toast.LENGTH_LONG)
			.show();
		}
	}

	/**
	 * mkdir's result is ignored, so an existing folder is reused; createNewFile leaves an existing
	 * file in place, and an IOException is only logged before the download task still starts on
	 * the same destination.
	 */
	public void downloadFlyer(Context context, String flyerUrl) {
		String root = Environment.getExternalStorageDirectory().toString();

		File myDir = new File(root, "Soltavia_volantini");
		myDir.mkdir();

		File destination = new File(myDir, "Volantino_Soltavia.pdf");

		try {

			destination.createNewFile();
		} catch (IOException e) {

			e.printStackTrace();
		}

		try {
			new DownloadFlyerFileTask(this, flyerUrl, destination).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean isNetworkAvailable() {
		// perform a check for network connectivity so as to avoid an exception when attempting an http connection
		ConnectivityManager connectivityManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo					= connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Titles keep the list order, so with two flyers the dialog row at index 1 matches
	 * flyers.get(1).
	 */
	protected CharSequence[] toFlyerTitles(List<Address> items) {
		CharSequence[] itemTitles = new CharSequence[items.size()];
		// The dialog shows the title of each flyer.
		for (int i = 0; i < items.size(); i++)
			itemTitles[i] = items.get(i).getTitle();

		return itemTitles;
	}

	public void showFlyers() {
		final Context context = this;

		// The list is read before clearVolantino runs on the same handle, so the in-memory flyers
		// list is what the dialog works from afterwards.
		SQLiteDatabase db = dataStore.openDatabase(dbHelper);
		// Get flyers options from database
		flyers= dataStore.getVolantini(db);
		// and clear accordingly
		dataStore.clearVolantino(db);

		if (flyers.size() > 0) {
			// With a single entry no dialog is shown and that entry is downloaded.
			if (flyers.size() == 1) {

				// Single flyer available, just download and display it
				downloadFlyer(context, flyers.get(0).getPath());

			} else { // Multiple flyers available, show them ina dialog and allow user to choose

				CharSequence choices[] = toFlyerTitles(flyers);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Scegli il volantino da leggere:");

				// -1 leaves no row preselected; the choice is reported to FlyerChoiceListener and
				// confirmed by ActivityConfirmListener.
				builder.setSingleChoiceItems(choices, -1, new FlyerChoiceListener(this));
				builder	.setPositiveButton("Ok", new ActivityConfirmListener(this));
				builder .setNegativeButton("Cancel", new CancelDialogListener(this));

				AlertDialog alert	= builder.create();
				alert.show();

			}
		} else {
			Toast.makeText(getBaseContext(),
					"Non sono presenti volantini per il seguente punto vendita",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Handles three cases: viewer and file present, file without viewer, and viewer without file;
	 * with neither a viewer nor a file nothing is shown.
	 */
	public void openFlyer() {
		String root = Environment.getExternalStorageDirectory().toString();
		flyerFile					= new File(root + "/Soltavia_volantini/Volantino_Soltavia.pdf");

		PackageManager packageManager	= getPackageManager();
		Intent testIntent							= new Intent(Intent.ACTION_VIEW);
		testIntent.setType("application/pdf");
		// Asks the package manager for activities that accept ACTION_VIEW with type
		// application/pdf, so an empty list means no installed viewer.
		List<ResolveInfo> list								= packageManager.queryIntentActivities(testIntent,PackageManager.MATCH_DEFAULT_ONLY);

		// IN CASO PRESENZA DI APPLICAZIONE E FILE ESISTENTE
		if (list.size() > 0 && flyerFile.isFile()) {

			// nel caso ci sia il file pdf e un'applicazione per leggerlo

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// Uri.fromFile builds a file-scheme Uri pointing straight at the saved PDF.
			Uri uri				= Uri.fromFile(flyerFile);

			intent.setDataAndType(uri, "application/pdf");

			startActivity(intent);

			// NESSUNA APP E GIA PRESENTE FILE
		} else if (list.size() < 1 && flyerFile.isFile()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Formato del file non riconosciuto, neccessario scaricare almeno un programma per la lettura dei file formato pdf. Consigliato: https://play.google.com/store/apps/details?id=com.adobe.reader&hl=it");
			builder.setCancelable(true);
			builder	.setPositiveButton(android.R.string.ok, new DismissDialogListener(this));

			AlertDialog alert	= builder.create();
			alert.show();

			// APP PRESENTE MA FILE NON PRESENTE
		} else if (list.size() > 0 && !flyerFile.isFile()) {

			Toast.makeText(
					getApplicationContext(),
					"Non sono presenti volantini per il seguente punto vendita ",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_desc_pdv);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		dbHelper 	= new DatabaseHelper(this);
		dataStore	= new DatabaseManager();
		
		Intent scaricadati	= getIntent();
		latitude						= scaricadati.getDoubleExtra("latitudine", 0.0);
		longitude						= scaricadati.getDoubleExtra("longitudine", 0.0);
		
		// Concatenating with "" turns a missing extra into the four-letter text null, never a null
		// reference, so setText below always gets a string.
		String orari				= ""+scaricadati.getStringExtra("orari");
		String descrizione	= ""+scaricadati.getStringExtra("d");
		String volantino		= ""+scaricadati.getStringExtra("link_volantino");
		String note					= ""+scaricadati.getStringExtra("note");
		String servizi			= ""+scaricadati.getStringExtra("servizi");
		String repartiPdv		= ""+scaricadati.getStringExtra("reparti");
		pdvId								= scaricadati.getIntExtra("id_pdv", -1);
		hyperFlag						= scaricadati.getIntExtra("iper", -1);

		// finish() does not return, so with a missing id the views below are still filled before
		// the activity closes.
		if(pdvId==-1){
			Toast.makeText(getBaseContext(), "Errore. Riprovare più tardi", Toast.LENGTH_LONG).show();
			finish();
		}

		hoursView	= (TextView) findViewById(R.id.orario_pdv);
		hoursView.setText(orari);

		descriptionView	= (TextView) findViewById(R.id.descrizione);
		descriptionView.setText(descrizione);

		// A font that cannot be loaded from assets is only logged, and the description keeps its
		// default typeface.
		try {
			Typeface customFont	= Typeface.createFromAsset(getAssets(),"font_soltavia/MinionPro-Regular.otf");
			descriptionView.setTypeface(customFont);
		} catch (Exception e) {

			Log.e("ERROR", "Could not get typeface because " + e.getMessage());
		}

		notesView	= (TextView) findViewById(R.id.note_text);
		notesView.setText(note);

		servicesView	= (TextView) findViewById(R.id.reparti_servizi);
		// Departments come first and services follow on the next line.
		servicesView.setText(repartiPdv + "\n" + servizi);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every options item, including the home-up arrow, simply closes this screen and returns
		// to the caller.
		finish();
		return true;
	}
}
