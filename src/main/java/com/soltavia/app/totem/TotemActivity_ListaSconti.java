/*
 * Shows the store's general coupon list. onCreate checks the network and the saved card code, then
 * derives a daily access key as the MD5 hex of today's yyyyMMdd date followed by a salt string. It
 * runs CouponListTask with that key, waits for the result and reads the coupons back with
 * getCoupons. Only coupons that isCouponValid accepts are bound to the list, which gets a click
 * listener. The menu returns to TotemActivity.
 */
package com.soltavia.app.totem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Option;
import com.soltavia.app.status.LoadStatus;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class TotemActivity_ListaSconti extends Activity {
	
	/**
	 * Static and reassigned in onCreate, so every instance shares the latest helper and manager.
	 */
	static DatabaseHelper       databaseHelper;
    static DatabaseManager      couponDao;

	ListView couponListView;
	CouponAdapter couponAdapter;
	List<Option> coupons;
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnectedOrConnecting());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_totem_listasconti);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		
		// Offline or without a card the screen finishes; the else branches keep the rest of
		// onCreate from running.
		if (!isNetworkAvailable(this)) {

			Toast.makeText(this, "Connessione Internet assente",
					Toast.LENGTH_LONG).show();
			finish();
		} 
		else
		{
		
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this);
			// Same "NULL" sentinel default as TotemActivity; a saved card is required even though
			// the request below does not send it.
			String cardCode = pref.getString("codicecarta", "NULL");
			
			if (cardCode.equalsIgnoreCase("NULL"))
			{
				Toast.makeText(getApplicationContext(),getResources().getText(R.string.accedi_request),
						Toast.LENGTH_LONG).show();
				finish();
			}
			else
			{
				
				databaseHelper =  new DatabaseHelper(this);
				couponDao =new DatabaseManager();
				
				SQLiteDatabase db = couponDao.openDatabase(databaseHelper);
				
			if(cardCode != "NULL")
			{
			

				List<Option> coupons = new ArrayList<Option>();

				if(isNetworkAvailable(this))
				{

						LoadStatus ret;
						try {
							
							
							// Builds the yyyyMMdd date key by hand.
							GregorianCalendar now = new GregorianCalendar();

							Log.i("Giorno: ", ""+ now.get(Calendar.DAY_OF_MONTH));
							Log.i("Mese: ", ""+ now.get(Calendar.MONTH));
							Log.i("Anno: ", ""+ now.get(Calendar.YEAR));
							
							int day = now.get(Calendar.DAY_OF_MONTH);
							// Calendar.MONTH counts from 0, hence +1.
							int month = now.get(Calendar.MONTH) + 1;
							String year = "" + (now.get(Calendar.YEAR));
							
							
							String dateKey = "";
							
							// Zero-pads month and day. Example: day 5 of the third month yields
							// year + "03" + "05".
							if (month > 9)
								dateKey = year + month;
							else
								dateKey = year + "0" + month;
							
							if (day > 9)
								dateKey += day;
							else
								dateKey += "0" + day;
								
							
							// daily access key: MD5 of yyyyMMdd followed by the service salt
							String key = dateKey + "YOUR_KEY_SALT";

							// The key changes at midnight with the device's local date.
							key = md5Hex(key);
							
							
							
							// get() blocks until the download ends. The status is only logged, so
							// the list below shows whatever the coupon rows hold afterwards.
							ret = new CouponListTask(this, key, 20099).execute().get();
							
							Log.i("ret ", ""+ ret);

						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (ExecutionException e) {
							e.printStackTrace();
						}

						

						Log.i("coupons:", "coupons scaricati");
					
					
					// Reads back the rows CouponListTask wrote with clearCoupons and
					// insertCoupons.
					coupons = couponDao.getCoupons(db);

					if (coupons.size() < 1)
					{
						Toast.makeText(getApplicationContext(),
								"Senza coupon!!!",
								Toast.LENGTH_LONG).show();
						
						Log.i("coupons scaricati e inseriti:",
								coupons.size() + " <-----zero ");
					
					}
					
					
					
				} else {
					Toast.makeText(
							getBaseContext(),
							getResources()
									.getText(R.string.connessione_assente),
							Toast.LENGTH_LONG).show();
					finish();
				}
			
				/*
				 * Si filtrano gli sconti solo per quelli validi.
				 */
				this.coupons = new ArrayList<Option>();
				// Only coupons that pass isCouponValid go into the field the adapter uses; when
				// offline, the local list is empty and the coupon_assenti toast appears.
				Log.i("coupons", "" + coupons.size());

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

					// The list is populated only when at least one coupon is still valid.
					couponListView = (ListView) findViewById(R.id.list);
					couponAdapter = new CouponAdapter(this, 1, this.coupons);
					couponListView.setAdapter(couponAdapter);
					
				
					
				} else
					Toast.makeText(
							getBaseContext(),
							getResources().getText(R.string.coupon_assenti),
							Toast.LENGTH_LONG).show();

			} 
			
			// Closed once all reads are done, before the click listener is attached.
			couponDao.closeDatabase(databaseHelper);
		
			
			if (coupons.size() > 0)
				couponListView
						.setOnItemClickListener(new CouponItemClickListener(this));
		
			
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = new Intent(this, TotemActivity.class);
		startActivity(intent);
		finish();
		return true;
	}
	
	/**
	 * Returns the lowercase hex MD5 of the message, 32 characters, or null if MD5 is unavailable;
	 * getBytes uses the platform default charset.
	 */
	public String md5Hex (String message) {
	    try {
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        byte[] hash = md.digest(message.getBytes());
	        StringBuffer hexString = new StringBuffer();
			for (int i=0; i<hash.length; i++) {
				// Masking with 0xFF makes the byte 0..255, and OR 0x100 forces three hex digits,
				// so substring(1,3) keeps two with a leading zero. Example: byte 0x0a gives "10a"
				// then "0a".
				hexString.append(Integer.toHexString(0xFF & hash[i]|0x100).substring(1,3));
			}
			return hexString.toString();
	    } catch (NoSuchAlgorithmException e) {
	    }
	    return null;
	}
	
	/*
	 * Controllo di validazione del coupon.
	 */
	public boolean isCouponValid(Option coupon)
	{

	    // Today is formatted and parsed back so the time of day is dropped and a coupon ending
	    // today compares equal.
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
			dataFinCoupon = formattedDate.parse(dataFinpromo);
		
		
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		boolean valid = false;

		// A note that is not a dd/MM/yyyy date leaves the coupon not valid.
		if (dataFinCoupon != null && ((dataFinCoupon.after(dataActual))
				|| (dataFinCoupon.equals(dataActual)))) 
		{
			valid = true;
		} 

		return valid;
	}
	
	
}
