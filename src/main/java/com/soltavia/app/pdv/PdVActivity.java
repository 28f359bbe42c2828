package com.soltavia.app.pdv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.model.Product;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PdVActivity extends Activity implements LocationListener{

	DatabaseHelper dbHelper;
	DatabaseManager dataStore;
	String defaultName		= "Soltavia";
	List<Product> pdvList	= null;
	PdvListAdapter adapter;
	Location location;
	Spinner spinner				= null;
	ListView listView;
	boolean usingDummyLocation = false;

	/**
	 * Metodo che calcola la distanza chilometrica da un punto di partenza A ad un punto di arrivo B.
	 *
	 * @param Source 		LatLng contenente le coordinate di partenza gps
	 * @param Destination	LatLng contenente le coordinate di arrivo gps
	 * @return				Il calcolo della distanza chilometrica
	 * 
	 * */
	public double distanceKm(LatLng Source, LatLng Destination) {
		Log.i("StartP", Source + "");
		Log.i("EndP", Destination + "");
		// Mean Earth radius in km, so the result of this method is in kilometres.
		final int R				= 6371; 	// Radius of the earth
		double StartLat	= Source.latitude;
		double EndLat		= Destination.latitude;
		double dLat			= Math.toRadians((EndLat - StartLat));
		double StartLong= Source.longitude;
		double EndLong	= Destination.longitude;
		
		double dLon			= Math.toRadians((EndLong - StartLong));
		// Haversine formula. Example: two points 0.01 degrees of latitude apart give about 1.11
		// km.
		double a				= Math.sin(dLat / 2) * Math.sin(dLat / 2)	+ Math.cos(Math.toRadians(StartLat)) * Math.cos(Math.toRadians(EndLat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		double c				= 2 * Math.asin(Math.sqrt(a));
		
		DecimalFormat df= new DecimalFormat("####");
		double value		= R * c;
		// Logging only; the returned value is not rounded.
		Log.i("Radius Value", value + "   KM  " + Integer.valueOf(df.format(value)) + " Meter   "	+(Integer.valueOf(  df.format(value%1000)  )));
		
		return R * c;
	}

	/**
	 * Filtro l'elenco dei punti vendita in funzione della distanza rilevata mediante l'opzione selezionata nello spinner.
	 *
	 * @param Prods				Elenco dei punti vendita
	 * @param selectedItemId	Id dell'opzione di distanza selezionata nello spinner
	 * @param myLatLng			LatLng con le coordinate gps
	 * @return					Elenco dei punti vendita filtrati in funzione della distanza
	 *
	 * */
	public List<Product> filterByDistance(List<Product> Prods, long selectedItemId, LatLng myLatLng) {

		List<Product> options	= new ArrayList<Product>();
		Log.i("selectedItemId", selectedItemId + " * 5000 km");

		for (int i = 0; i < Prods.size(); i++) {
			Product p	= Prods.get(i);
			LatLng destcoor	= new LatLng(p.getLatitude(), p.getLongitude());

			Log.i("NOME PDV ", p.getAddress());
			// The distance is saved in the store so StoreDistanceComparator can sort by it.
			p.setDistance(distanceKm(myLatLng, destcoor));
			int distance		= (int) distanceKm(myLatLng, destcoor);

			Log.i("selectedItemId", (5* selectedItemId) + "<" + distance	+ "    " +distance+"<"+(1+selectedItemId)*5);

			if (selectedItemId != 3) {
				// Each option n is the band [5n, 5(n+1)) km, cut to whole km; for example, n = 1
				// keeps 5 to 9 km.
				if ((5 * selectedItemId) <= distance	&& distance	< 5 * (1 + selectedItemId)) {
					options.add(p);

				}

			} else {

				// Option 3 keeps every store whatever its distance.
				options.add(p);

			}

		}
		Collections.sort(options, new StoreDistanceComparator(this)); // ORDINAMENTO DELLA LISTA SECONDO LA DISTANZA KM
		return options;

	}

	/**
	 * Scarico l'elenco dei punti vendita.
	 * 
	 */
	public void downloadPdvs(){
		try{
			SQLiteDatabase database = dataStore.openDatabase(dbHelper);
			// The local table is emptied before the task starts, so the list stays empty until the
			// download completes.
			dataStore.clearPuntiVendita(database);
			Log.i("PdvActivity", "Scarico pdv!!");

			AsyncTask<Object, Object, Object> ret = new DownloadPdvTask(this, defaultName).execute();

			Log.i("ret ", ret+"");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Senza connessione carico i punti vendita dal database, altrimenti verifico gli aggiornamenti sul server.
	 * 
	 * @param database Oggetto per accedere al database
	 */
	public void loadPdvs(SQLiteDatabase database){

		// Without a network only cached stores can be shown; if there are none the activity goes
		// back to MainActivity.
		if(!isNetworkAvailable()){

			pdvList	= dataStore.getPuntiVendita(database);
			if(pdvList.size()==0){
				Toast.makeText(getBaseContext(), getResources().getText(R.string.connessione_assente), Toast.LENGTH_LONG).show();
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}else setupLocationList();

		}else{	
			try {
				Log.i("PdvActivity", "Scarico pdv!!");
				// Verifico la data di aggiornamento dei punti vendita sul server
				new CheckUpdateTask(this).execute();
			}catch(Exception e){
				e.getMessage();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Carico l'elenco.
	 * 
	 */
	public void setupLocationList(){


		SQLiteDatabase database = dataStore.openDatabase(dbHelper);

		pdvList		= dataStore.getPuntiVendita(database);

		if(pdvList.size()==0){
			Log.i("Errore", "Non riesco a trovare e scaricare nessun pdv");
			Toast.makeText(getBaseContext(),
					"Siamo spiacenti ma al momento non è possibile eseguire l'operazione richiesta.",
					Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, MainActivity.class));
			// finish() does not return, so the rest of this method still runs on an empty list.
			finish();
		}
		dataStore.closeDatabase(dbHelper);
		//GPS
		LocationManager locationManager	= (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria								= new Criteria();
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
		String bestProvider= locationManager.getBestProvider(criteria, true);
		// With every provider off there is no best one; the passive provider stands in, and gives
		// no fix of its own.
		if (bestProvider == null) {
			bestProvider = LocationManager.PASSIVE_PROVIDER;
		}
		locationManager.requestLocationUpdates(bestProvider, 20000, 0,this);
		// May be null when the provider has no fix yet.
		location	= locationManager.getLastKnownLocation(bestProvider);

		Log.i("location:", location + "  3 punto");
		if(location==null){
			locationManager.requestLocationUpdates(bestProvider, 20000, 0,this);
			new LocationWaitThread(this, locationManager, bestProvider).start();

		}if(location==null){
			try {
				String dummyprovider	= "dummyprovider";
				
				location							= new Location(dummyprovider);
				location.setLatitude(44.421447);
				location.setLongitude(8.9039692);
				usingDummyLocation = true;

			} catch (Exception e) {
				e.printStackTrace();
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
		}if(usingDummyLocation){//POSIZIONE NON DISPONIBILE, SELEZIONO LA QUARTA OPZIONE (TUTTI I PUNTI VENDITA)

			spinner.setSelection(3);
			
			SQLiteDatabase db	= dataStore.openDatabase(dbHelper);
			pdvList						= filterByDistance(dataStore.getPuntiVendita(db), 3, new LatLng(location.getLatitude(), location.getLongitude()));
			adapter						= new PdvListAdapter(this, 1, pdvList);
			adapter.notifyDataSetChanged();
			
			listView.setAdapter(adapter);
		}
		
		spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		
		if (location != null) {
			// The spinner's option selects the distance band; see filterByDistance.
			pdvList		= filterByDistance(pdvList,spinner.getSelectedItemId(), new LatLng(location.getLatitude(), location.getLongitude()));
			adapter		= new PdvListAdapter(this, 1, pdvList);
		} else {
			Log.i("location:", location+"  6 punto");
			Log.i("gps", "NON TROVO LA TUA POSIZIONE");
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PdvItemClickListener(this));
		// Only the last known or fallback position is used, so updates stop once the list is
		// built.
		locationManager.removeUpdates(this);
	}


	@Override
	public void onLocationChanged(Location location) {	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {  }
	@Override
	public void onProviderEnabled(String provider) { }
	@Override
	public void onProviderDisabled(String provider) {	}

	/**
	 * Controllo se sono connesso ad Internet.
	 *
	 * @return TRUE se si è connessi a internet, FALSE altrimenti
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager	= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo					= connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	public void downloadHours(){
		try{
			new DownloadHoursTask(this, defaultName).execute();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void downloadServices(){
		try{
			new DownloadServicesTask(this, defaultName).execute();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void downloadDepartments(){
		try{
			new DownloadDepartmentsTask(this, defaultName).execute();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Updates are removed here too, because leaving the activity early skips the removal at
		// the end of setupLocationList.
		locationManager.removeUpdates(this);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdv);
		
		dbHelper 	= new DatabaseHelper(this);
		dataStore	= new DatabaseManager();
		
		listView	= (ListView) findViewById(R.id.list);
		spinner		= (Spinner) findViewById(R.id.spinner1);
		
		try{
			
			getActionBar().setDisplayHomeAsUpEnabled(true); // Imposto il tasto "Home" nella action bar.

			// Apro il database.
			SQLiteDatabase database = dataStore.openDatabase(dbHelper);
			
			LocationManager locationManager;

			//CONTROLLO SE E O MENO ATTIVO IL GPS
			String providersEnabled	= Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

			// If GPS is off, the dialog listeners decide how to continue; loading only starts from
			// here when GPS is on.
			if (!providersEnabled.contains("gps")) {
				new AlertDialog.Builder(this)
				.setTitle("GPS disattivato")
				.setMessage("Con l'attivazione del GPS sarà in grado di avere indicazioni ulteriori.")

				.setPositiveButton(android.R.string.ok, new GpsDialogPositiveListener(this))
				.setNegativeButton(android.R.string.no, new GpsDialogNegativeListener(this, database))

				.setIcon(android.R.drawable.ic_dialog_alert).show();
			} else { // GPS ATTIVO
				locationManager	= (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				Criteria criteria								= new Criteria();
				criteria.setAltitudeRequired(false);
				criteria.setBearingRequired(false);
				criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
				String bestProvider			= locationManager.getBestProvider(criteria, true);
				locationManager.requestLocationUpdates(bestProvider, 20000, 0, this);
				location										= locationManager.getLastKnownLocation(bestProvider);

				// GPS on but no fix: the fallback position is used, and setupLocationList then
				// shows every store.
				if (location == null) { // NESSUNA LOCATION TROVATA (GPS ATTIVO SENZA SEGNALE)
					try {
						String dummyprovider	= "dummyprovider";
						location							= new Location(dummyprovider);
						location.setLatitude(44.421447);
						location.setLongitude(8.9039692);
						usingDummyLocation = true;
					} catch (Exception e) {
						e.printStackTrace();
						startActivity(new Intent(this, MainActivity.class));
						finish();
					}
				}

				Log.i("location:", location + "  1 punto");
				loadPdvs(database);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, MainActivity.class));
		finish();
		return true;
	}
}
