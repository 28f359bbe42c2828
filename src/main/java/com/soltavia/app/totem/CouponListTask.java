/*
 * Downloads a store's general coupon list using an access key and replaces the locally stored
 * coupon rows with it. TotemActivity_ListaSconti builds the key and runs the task. doInBackground
 * requires HTTP 200, then a "status" of 200 in the JSON body, and maps each entry of the top-level
 * "coupons" array to an Option. It writes them with clearCoupons and insertCoupons, which
 * getCoupons reads back.
 */
package com.soltavia.app.totem;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Option;
import com.soltavia.app.net.HttpMethod;
import com.soltavia.app.net.HttpSender;
import com.soltavia.app.status.LoadStatus;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AsyncTask that downloads the coupon list of a store and saves it in the database.
 */
public class CouponListTask extends AsyncTask<Object, Void, LoadStatus> {

	DatabaseHelper    databaseHelper;
    DatabaseManager   couponDao;

	List<Option> coupons = new ArrayList<Option>();
	private Context context;
	String accessKey;
	int storeId;
	
	/**
	 * Download status.
	 */
	private LoadStatus         status;


	public CouponListTask(Context context, String accessKey, int storeId) {
		
		this.context = context;
		this.accessKey = accessKey;
		this.storeId = storeId;
	}

	@Override
	protected LoadStatus doInBackground(Object... params) {
		try {
			// Example: store 7 with key ab12 gives id_pdv=7&key=ab12.
			String query = "id_pdv=" + storeId + "&key=" + accessKey;
			Log.i("Totem", "" + storeId);
			HttpSender httpSender = new HttpSender();
			
			httpSender.send(HttpMethod.GET, context.getResources().getString(R.string.coupon_server) + "/totem/coupons_list.php?" + query, null, null);
		

			
			if (httpSender.statusCode != HttpURLConnection.HTTP_OK) {
				status = LoadStatus.NETWORK_PROBLEM;
				Log.i("esito", "network problem");
				// a network failure is reported as a null result
				return null;
			}
				
				Log.i("INFO",httpSender.body);
				
				JSONObject j = new JSONObject(httpSender.body);
				
				// Unlike CardCouponsTask the field is "status"; any other value leaves status null
				// and nothing is written.
				if(j.get("status").toString().equalsIgnoreCase("200"))
				{
					Log.i("OK","inizio a prendere i valori dal JSON");
					
				            status = LoadStatus.OK;
				            
							// criamos o dataBaseManager
							this.databaseHelper = new DatabaseHelper(this.context);
							this.couponDao = new DatabaseManager();
							
				            // criamos a instancia do banco de dados
							SQLiteDatabase db = couponDao.openDatabase(this.databaseHelper);
				            
				            
						
							// Every entry must have id, description and data_validita, or
							// getInt/getString throws and the catch reports GENERIC_PROBLEM before
							// any row is cleared.
							JSONArray arrCoupons = j.getJSONArray("coupons");
							
							for(int i=0; i<arrCoupons.length(); i++)
							{
								JSONObject coupon = arrCoupons.getJSONObject(i);
								int id = coupon.getInt("id");
								String descrizione = coupon.getString("description");
								
							
								Option c = new Option();
								
								c.setRank(id);
								c.setName(descrizione);
								// Only id, description and expiry date come from this response; the
								// other fields are filled with constants.
								c.setCode("MANCANTE");
								c.setUrl("MANCANTE");
								c.setLabel("MANCANTE");
								// This date string is what isCouponValid parses as dd/MM/yyyy to
								// hide expired coupons.
								c.setNote(coupon.getString("data_validita"));
								
								
								coupons.add(c);

							}
							
					        
					        // Runs only after every entry has parsed; an empty array empties the
					        // stored list.
					        couponDao.clearCoupons(db);
					        couponDao.insertCoupons(db, coupons);
					        couponDao.closeDatabase(this.databaseHelper);
				        
				}
		}
		catch (Exception e) {
			// Covers JSON errors and database failures alike.
			status = LoadStatus.GENERIC_PROBLEM;
			
		e.printStackTrace();
		}
		
		Log.i("esito", "" + status);
		return status;
	}


}
