/*
 * Downloads the coupons attached to one card at one store and stores them locally. The constructor
 * keeps the card code, store id and a Context. doInBackground sends a GET to the coupon server,
 * requires HTTP 200 and then a "statusCode" of 200 inside the JSON body, and maps each coupon to
 * an Option. Only after the whole array is parsed does it clear and refill the chosen-coupon rows,
 * which TotemActivity.loadCoupons reads back with getCouponsScelti.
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
 * AsyncTask that downloads the coupons of a card at a store and saves them in the database.
 */
public class CardCouponsTask extends AsyncTask<Object, Void, LoadStatus> {

	DatabaseHelper    databaseHelper;
    DatabaseManager   couponDao;

	/**
	 * Filled once per run; an AsyncTask instance can be executed only once, so the list never
	 * mixes two downloads.
	 */
	List<Option> coupons = new ArrayList<Option>();
	private Context context;
	String cardCode;
	int storeId;
	
	/**
	 * Download status.
	 */
	private LoadStatus         status;


	public CardCouponsTask(Context context, String cardCode, int storeId) {
		
		this.context = context;
		this.cardCode = cardCode;
		this.storeId = storeId;
	}

	@Override
	protected LoadStatus doInBackground(Object... params) {
		try {
			// Example: card 0123 at store 7 gives cod_carta=0123&id_pv=7.
			String query = "cod_carta=" + cardCode + "&id_pv=" + storeId;
			Log.i("Totem", cardCode + "  " + storeId);
			HttpSender httpSender = new HttpSender();
			
			String url = context.getResources().getString(R.string.coupon_server) + "/totem/rest.php?" + query;
			httpSender.send(HttpMethod.GET, url, null, null);
			Log.i("Download url", url);
		

			
			if (httpSender.statusCode != HttpURLConnection.HTTP_OK) {
				status = LoadStatus.NETWORK_PROBLEM;
				Log.i("esito", "network problem");
				// a network failure is reported as a null result
				return null;
			}
				
				Log.i("INFO",httpSender.body);
				
				JSONObject j = new JSONObject(httpSender.body);
				
				// The body carries its own status, and toString lets a numeric 200 and the string
				// "200" both match. Any other value leaves status null and the database untouched,
				// and a missing key throws into the catch.
				if(j.get("statusCode").toString().equalsIgnoreCase("200"))
				{
					Log.i("OK","inizio a prendere i valori dal JSON");
					
				            // Set before parsing; if anything below throws, the catch replaces it
				            // with GENERIC_PROBLEM.
				            status = LoadStatus.OK;
				            
							// criamos o dataBaseManager
							this.databaseHelper = new DatabaseHelper(this.context);
							this.couponDao = new DatabaseManager();
							
				            // criamos a instancia do banco de dados
							SQLiteDatabase db = couponDao.openDatabase(this.databaseHelper);
				            
				            
							
							// Any missing level of set.trx.coupons.coupon throws before the clear
							// below runs, so a malformed reply keeps the previously stored
							// coupons.
							JSONArray arrCoupons = j.getJSONObject("set").getJSONObject("trx").getJSONObject("coupons").getJSONArray("coupon");
							String desc_pdv = j.getJSONObject("set").getString("desc_pdv");
							for(int i=0; i<arrCoupons.length(); i++)
							{
								JSONObject coupon = arrCoupons.getJSONObject(i);
								int id = coupon.getInt("id_coupon");
								String descrizione = coupon.getString("desc_coupon");
								String importo = coupon.getString("importo");
								
								String percentuale = coupon.getString("sconto_perc");
								String dataTerminazione = coupon.getString("data_validita");
								
								String tipoOff = coupon.getString("tipo_offerta");
								// Each "E " standing as a word is turned into the euro sign and a
								// space, e.g. "E 5" becomes "€ 5" while "PANE 5" stays.
								tipoOff = tipoOff.replaceAll("\\bE ", "\u20ac ");
								
							
								// Option fields are reused: rank holds the coupon id, code the
								// offer type, url the discount percentage and label the store
								// description shared by all coupons. Note holds the validity date
								// that isCouponValid later parses as dd/MM/yyyy.
								Option c = new Option();
								
								c.setRank(id);
								c.setName(descrizione);
								c.setCode(tipoOff);
								c.setUrl(percentuale);
								c.setLabel(desc_pdv);
								c.setNote(dataTerminazione);
								
								
								coupons.add(c);

							}
							
					        
					        // Clear then insert replaces the whole set; an empty coupon array
					        // leaves no rows.
					        couponDao.clearCouponsScelti(db);
					        couponDao.insertCouponsScelti(db, coupons);
					        couponDao.closeDatabase(this.databaseHelper);
				        
				}
		}
		catch (Exception e) {
			status = LoadStatus.GENERIC_PROBLEM;
			
		}
		
		Log.i("esito", "" + status);
		return status;
	}


}
