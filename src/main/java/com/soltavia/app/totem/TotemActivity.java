/*
 * Screen that shows the valid coupons of the user's card at a chosen store. onCreate checks the
 * network and the stored card code, may show a time-limited notice, then opens a dialog whose two
 * buttons hand this activity to LocationCheckListener or PdvDialogListener. loadCoupons runs
 * CardCouponsTask and blocks for its result, reads the chosen coupons back from the database,
 * drops expired ones with isCouponValid and fills the list and store header. Caught exceptions in
 * onCreate, loadCoupons and distanceKm send the user back to MainActivity.
 */
package com.soltavia.app.totem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.model.Option;
import com.soltavia.app.model.Product;
import com.soltavia.app.status.LoadStatus;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class TotemActivity extends Activity implements LocationListener {

	/**
	 * Static, so every instance shares them; onCreate and loadCoupons each assign fresh objects.
	 */
	static DatabaseHelper databaseHelper;
	static DatabaseManager couponDao;
	/**
	 * "NULL" is the sentinel used as the preferences default when no card has been saved.
	 */
	String cardCode = "NULL";


	/**
	 * findNearestStore reads stores from this field, so it must hold the same list that is passed
	 * to that method.
	 */
	List<Product> stores = null;
	String brandName = "Verdemarket";
	
	ListView couponListView;
	CouponAdapter couponAdapter;
	List<Option> coupons;
	Location lastLocation;
	/**
	 * Defaults to 0; distanceKm returns it as the distance when its computation fails.
	 */
	int chosenStore;

	
	/**
	 * True only when an active network exists and is connected or connecting.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnectedOrConnecting());
	}

	/**
	 * Opens the discount-list screen and finishes this one, so Back does not return here.
	 */
	public void Totem_List(View v) {
		Intent intent = new Intent(this, TotemActivity_ListaSconti.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Haversine distance in kilometres on a sphere of radius 6371; on any exception it shows a
	 * toast, returns to the main screen and yields chosenStore instead.
	 */
	public double distanceKm(LatLng startP, LatLng endP)
	{
		double radius=6371, calc = chosenStore;
		try{
			
			 Log.i("StartP",""+ startP);
			 Log.i("EndP",""+ endP);
		    double lat1 = startP.latitude;
		    double lat2 = endP.latitude;
		    double lon1 = startP.longitude;
		    double lon2 = endP.longitude;
		    double dLat = Math.toRadians(lat2-lat1);
		    double dLon = Math.toRadians(lon2-lon1);
		    // Haversine term. Example: two points one degree of latitude apart give c = π/180,
		    // about 111.2 km.
		    double a = Math.sin(dLat/2) * Math.sin(dLat/2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon/2) * Math.sin(dLon/2);
		    double c = 2 * Math.asin(Math.sqrt(a));
		    double valueResult = radius * c;
		    // The rounded km and modulo values below only feed the log; the method returns the
		    // unrounded distance.
		    DecimalFormat newFormat = new DecimalFormat("####");
		    int kmInDec =  Integer.valueOf(newFormat.format(valueResult));
		    double meter = valueResult % 1000;
		    int meterInDec= Integer.valueOf(newFormat.format(meter));
		    Log.i("Radius Value", ""+valueResult + "   KM  " + kmInDec + " Meter   " + meterInDec);
		    
		    
		    calc = radius * c;
		    
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "Nessun coupon utilizzabile al momento, riprovare più tardi", Toast.LENGTH_LONG).show();
			Intent intent1 = new Intent(this, MainActivity.class);
			startActivity(intent1);
			finish();
		}
		    return calc;

	}
	


	
	/**
	 * Returns the store with the smallest distance from loc, or null when the list is empty; each
	 * store's distance is written into it as a side effect.
	 */
	public Product findNearestStore(List<Product> stores, LatLng loc)
	{
		
		
		List<Product> storesDist = new ArrayList<Product>();
		Product pToReturn = null;
		
		// The loop is bounded by the parameter's size while its elements come from the field, so
		// both lists must match in length.
		for (int i=0; i < stores.size(); i++)
		{
			Product p = this.stores.get(i);
			LatLng ll = new LatLng(p.getLatitude(), p.getLongitude());
			Log.i("NOME PDV ",p.getAddress());
			p.setDistance(distanceKm(loc, ll)); 
			storesDist.add(p);
		}
		
		
		if (storesDist.size() > 0)
		{
			pToReturn = storesDist.get(0);
			
			// Starts from the first store, and the strict < keeps the earliest of equal distances.
			// Example: distances 3.2, 1.5, 1.5 return the second store.
			for (int i=0; i<storesDist.size(); i++)
			{
				pToReturn = ((storesDist.get(i).getDistance() < pToReturn.getDistance())) 
						? storesDist.get(i)
						: pToReturn;
			}
		}
		
		return pToReturn;
	}
	
	
	/**
	 * Works only when a card code is set and idStorePreferred is not -1. The download result is
	 * only logged, so the coupons shown are whatever the chosen-coupon rows hold afterwards.
	 * storeName becomes the header text.
	 */
	public void loadCoupons(int idStorePreferred, String storeName)
	{
		
		Intent intent1;

		try {

			// criamos o dataBaseManager
			databaseHelper = new DatabaseHelper(this);
			couponDao = new DatabaseManager();

			// criamos a instancia do banco de dados
			SQLiteDatabase db = couponDao.openDatabase(databaseHelper);

			if (cardCode != "NULL" && idStorePreferred != -1)
			{
					List<Option> coupons = new ArrayList<Option>();
					
					if (isNetworkAvailable(this)) {

						LoadStatus ret;
						try {
							// get() blocks the calling thread until doInBackground ends;
							// interruption or task failure is only printed.
							ret = new CardCouponsTask(this, cardCode,
									idStorePreferred).execute().get();
							
							Log.i("ret ", ""+ ret);

						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (ExecutionException e) {
							e.printStackTrace();
						}

						

						Log.i("coupons:", "coupons scaricati");

					} else {
						Toast.makeText(
								getBaseContext(),
								getResources()
										.getText(R.string.connessione_assente),
								Toast.LENGTH_LONG).show();
						intent1 = new Intent(this, MainActivity.class);
						startActivity(intent1);
						finish();
					}
					// Reads back what CardCouponsTask wrote through clearCouponsScelti and
					// insertCouponsScelti.
					coupons = couponDao.getCouponsScelti(db);

					if (coupons.size() < 1)
						Toast.makeText(getApplicationContext(),
								"Al momento non sono presenti Coupon",
								Toast.LENGTH_LONG).show();

					// The field is rebuilt on each call and holds only the coupons that pass
					// isCouponValid; the list view and adapter use it.
					this.coupons = new ArrayList<Option>();
					Log.i("coupons", "" + coupons.size());

					/* Controlla la validità del coupon. */
					for (int i = 0; i < coupons.size(); i++) {
						// se è valido viene aggiunto
						if (isCouponValid(coupons.get(i))) {

							Log.i("Validita", "ok");
							this.coupons.add(coupons.get(i));
							// altrimenti no
						} else
							Log.i("Validita", "scaduto");

					}
					Log.i("couponsvalidi", "" + this.coupons.size());

					// if there are coupons
					if (this.coupons.size() > 0) {

						// The list and header are set only when at least one coupon is still
						// valid; otherwise only the coupon_assenti toast appears.
						couponListView = (ListView) findViewById(R.id.list);
						couponAdapter = new CouponAdapter(this, 1, this.coupons);
						couponListView.setAdapter(couponAdapter);

						TextView t1 = (TextView) findViewById(R.id.nomepuntovendita);
						t1.setVisibility(View.VISIBLE);
						t1.setText(""+ storeName);
						
					} else
						Toast.makeText(
								getBaseContext(),
								getResources().getText(R.string.coupon_assenti),
								Toast.LENGTH_LONG).show();

					couponDao.closeDatabase(databaseHelper);
				
			}
			else {
				Toast.makeText(getBaseContext(),
						"Non trovo punto vendita Verdemarket", Toast.LENGTH_LONG).show();
			}
			
			// This reads the field, not the local list, which is still null when no coupons were
			// ever loaded.
			if(coupons != null && coupons.size() > 0)
			{
			
			}
			
		}
		catch (Exception e)
		{
			// Any failure, including a missing view, shows a toast and returns to MainActivity.
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "Nessun coupon utilizzabile al momento, riprovare più tardi", Toast.LENGTH_LONG).show();
			intent1 = new Intent(this, MainActivity.class);
			startActivity(intent1);
			finish();
		}

	}
	
	/**
	 * Valid when the note's date is today or later. Today is formatted and parsed back to drop the
	 * time of day, so a note equal to today's dd/MM/yyyy string compares equal. Parsing is lenient
	 * by default, so an out-of-range day such as 32 rolls into the next month.
	 */
	public boolean isCouponValid(Option coupon)
	{
		Calendar c = Calendar.getInstance(); 

		Date dataActual = null;
		SimpleDateFormat formattedDate = new SimpleDateFormat("dd/MM/yyyy");
		String dateActual = formattedDate.format(c.getTime());
		try {
			dataActual = formattedDate.parse(dateActual);
		} catch (ParseException e) {

			e.printStackTrace();
		} // parse date string
		
		String dataFinpromo = coupon.getNote();

	    Date dataFinCoupon = null;
		try {
			// If the note fails to parse, dataFinCoupon stays null and the coupon is not valid.
			dataFinCoupon = formattedDate.parse(dataFinpromo);
		
		
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		boolean valid = false;

		if (dataFinCoupon != null && ((dataFinCoupon.after(dataActual))
				|| (dataFinCoupon.equals(dataActual)))) 
		{
			valid = true;
		} 
		return valid;
	}
	
	/**
	 * True when start <= today <= end, comparing whole days in dd/MM/yyyy form; both bounds are
	 * inclusive.
	 */
	public boolean isDateInRange(String startDate, String endDate)
	{
		Calendar c = Calendar.getInstance(); 

		Date dataActual = null;
		SimpleDateFormat formattedDate = new SimpleDateFormat("dd/MM/yyyy");
		String dateActual = formattedDate.format(c.getTime());
		try {
			dataActual = formattedDate.parse(dateActual);
		} catch (ParseException e) {

			e.printStackTrace();
		} // parse date string
		

		
		Date end = null;
		try {
			end = formattedDate.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		Date start = null;
		try {
			start = formattedDate.parse(startDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		boolean isStart = false;
		boolean isEnd = false;

		if ((dataActual.after(start)) || (dataActual.equals(start))) 
		{
			isStart = true;
		} 
		
		// the end date is only checked once the start date has been reached
		if (isStart && ((end.after(dataActual))|| (end.equals(dataActual))))
		{
			isEnd = true;

		}
		
		
		
		boolean isValidToPromo=(isStart && isEnd);
		
		Log.i("controlloValidita", "data inizio:" + startDate + "   attuale:" + dataActual + "    data fine:" + endDate + "  boole " + isValidToPromo);

		
		return isValidToPromo;
		
	}

	/**
	 * Returns the store addresses as names, index for index with the list.
	 */
	protected CharSequence[] storeNames(List<Product> v) {
		CharSequence[] names = new CharSequence[v.size()];

		for (int i = 0; i < v.size(); i++)
			names[i] = v.get(i).getAddress();

		return names;
	}

	/**
	 * Returns a new list with the store whose address matches the saved preferred name (ignoring
	 * case) first, and the rest in their original order. Example: [A, B, C] with preference "b"
	 * gives [B, A, C]. The matched store is also removed from the list passed in.
	 */
	protected List<Product> putPreferredFirst(
			List<Product> v) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// "pdv_d_preferito" holds the preferred store's address, or "NULL" when none is saved.
		String namePreferred = prefs.getString("pdv_d_preferito", "NULL");

		List<Product> stores = new ArrayList<Product>();
		int index = -1;
		for (int i = 0; i < v.size(); i++) {
			if (v.get(i).getAddress().equalsIgnoreCase(namePreferred)) {
				stores.add(v.get(i));
				index = i;
			}
		}

		// With no match nothing is moved and the list keeps every store.
		if (index >= 0) {
			v.remove(index);
		}
		stores.addAll(v);

		return stores;
	}

	/**
	 * Back always leads to MainActivity rather than the previous screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent1 = new Intent(this, MainActivity.class);

		startActivity(intent1);
		finish();
	}
	
	
	/**
	 * Order matters: the header is hidden before any store is chosen, and the network and card
	 * checks run before the dialog. Each failure path finishes this screen and opens MainActivity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_totem);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent1;

		// create the dialog where the user can choose.
		AlertDialog.Builder builder;

		try {
			
			// TEXTVIEW INTESTAZIONE CON IL NOME DEL PUNTO VENDITA
			TextView t = (TextView) findViewById(R.id.nomepuntovendita);
			// Stays hidden until loadCoupons shows it with the store name.
			t.setVisibility(View.INVISIBLE);
			
			// create the database controller
			databaseHelper = new DatabaseHelper(this);
			couponDao = new DatabaseManager();
			

			// check of network
			if (!isNetworkAvailable(this))
			{
				Toast.makeText(this, "Connessione Internet assente", Toast.LENGTH_LONG).show();
				intent1 = new Intent(this, MainActivity.class);
				startActivity(intent1);
				finish();
			} 
			else
			{
				// get the card.
				SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
				
				// The card code must have been saved by logging in to the account area; the "NULL"
				// default means none.
				cardCode = prefs.getString("codicecarta", "NULL");
			
				if (cardCode.equalsIgnoreCase("NULL"))
				{
					Toast.makeText(getBaseContext(),"Effettuare prima il login nell'area Account",
						Toast.LENGTH_LONG).show();
					intent1 = new Intent(this, MainActivity.class);
					startActivity(intent1);
					finish();
					
					return;
					
				}
				else
				{
				
					cardCode = prefs.getString("codicecarta", "NULL");
					
					
					// The notice below shows only while today lies inside this fixed range and
					// only for card codes starting with that prefix.
					boolean controlloValidita = isDateInRange("21/09/2015", "05/10/2015");
					
					if(controlloValidita)
					{
						
						Log.i("controlloValidita", "true");
						
						if(cardCode.startsWith("029"))
						{
							Toast.makeText(getApplicationContext(),"Gentile collaboratore, per te fino al 5 ottobre sarà attiva una promozione speciale con una selezione di prodotti dedicati che potrai scoprire nei punti vendita Verdemarket", Toast.LENGTH_LONG).show();
							
						}
					}
					else
					{
						Log.i("controlloValidita", "false");

					}

		
					
				// create dialog where the user can choose the preferred shop.
				builder = new AlertDialog.Builder(this);
				builder.setMessage("Seleziona il tuo punto vendita Verdemarket preferito");
				builder.setCancelable(true);
				// The "nearest" button goes to LocationCheckListener and the list choice to
				// PdvDialogListener; both receive this activity.
				builder.setPositiveButton("Più vicino",
						new LocationCheckListener(this));
				builder.setNegativeButton("Scelta da lista",
						new PdvDialogListener(this));

				// show this dialog.
				builder.create().show();
				
				
				}

			}
			
			
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "Nessun coupon utilizzabile al momento, riprovare più tardi", Toast.LENGTH_LONG).show();
			intent1 = new Intent(this, MainActivity.class);
			startActivity(intent1);
			finish();
		}
	
		
	}
	
	/**
	 * Location updates are not acted on here; the LocationListener methods are empty.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
	
	
	// any menu item leads back to the main screen
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
		return true;
	}

}
