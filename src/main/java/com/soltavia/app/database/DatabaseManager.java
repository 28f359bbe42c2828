/*
 * Wraps the app's SQLite tables in read, insert, replace and clear methods. The tables are a code
 * tree in gerarchia with its ean barcodes and alternative cp pairs, the listaspesa list joined to
 * gerarchia, stores in puntivendita, beacon rows, coupons, volantino rows and a utente record.
 * openDatabase gets the handle, and callers pass that SQLiteDatabase into every other method, so
 * when it is opened and closed stays with the caller. The tobuy flag in gerarchia is shared state
 * kept in step with listaspesa: adding an entry calls toggleTobuy, and clearListaSpesa toggles
 * each entry's flag again before deleting. Replace methods empty a table before reinserting, and
 * store texts such as orari are appended afterwards by id_PDV. Most methods catch and log
 * exceptions and return an empty or partial list, null or false, but the two isInListaSpesa
 * variants and updateQuantitaNote let them reach the caller.
 */
package com.soltavia.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.soltavia.app.listaspesa.AlternativePair;
import com.soltavia.app.model.Address;
import com.soltavia.app.model.Article;
import com.soltavia.app.model.Beacon2;
import com.soltavia.app.model.Item;
import com.soltavia.app.model.Option;
import com.soltavia.app.model.Period;
import com.soltavia.app.model.Person;
import com.soltavia.app.model.Product;
import com.soltavia.app.model.Reward;
import com.soltavia.app.model.Tier;
import com.soltavia.app.model.Ticket;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DatabaseManager {

	/**
	 * Holds the handle from the last openDatabase call; every other method works on the
	 * SQLiteDatabase passed to it, not on this field.
	 */
	SQLiteDatabase database=null;

	private static final String[] articoloColumns = { "codiceArticolo",
		"descrizione",
		"codiceReparto",};

	private static final String[] promoColumns = { "codPromo",
		"minor",
		"major",
		"UUID",
		"descrizionePromo",
		"azione",
	"codImportanza"};
	private static final String[] pdvColumns = {  "codicePdV",
		"descrizione",
		"latitudine",
	"longitudine" };

	private static final String[] repartoColumns = { "codReparto",
	"descrizione" };
	private static final String[] listaColumns = { "codiceArticoloLista",
		"codiceArticolo",
	"barrato" };


	/**
	 * Asks the helper for a writable database and keeps it in the field. If that throws, the error
	 * is logged and the field's earlier value is returned, which is null when no earlier open
	 * succeeded, so callers should check the result.
	 */
	public SQLiteDatabase openDatabase(
			DatabaseHelper dbhelper) {
		try {

			database = dbhelper.getWritableDatabase();
		} catch (Exception ex) {
			Log.e("error", "NewDatabaseManager.openDB:" + ex.getMessage());
		}
		return database;

	}

	/**
	 * Looks up the gerarchia row with the given code, and adds it to the list with that quantity.
	 */
	public Item loadArticolo( SQLiteDatabase mDB, int code,
			int quantity) {
		List<Item> items = null;

		try {

			items = new LinkedList<Item>();
			String sql = "SELECT codice,descrizione,codicepadre,cp FROM gerarchia " +
					"WHERE codice = '"+code+"'";
			Log.i("sql",""+sql);
			Cursor cursor = mDB.rawQuery(sql, null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {
					do {
						Item art = new Item();
						art.setCode(cursor.getInt(cursor
								.getColumnIndex("codice")));
						art.setDescription(cursor.getString(cursor
								.getColumnIndex("descrizione")));
						art.setParentCode(cursor.getInt(cursor
								.getColumnIndex("codicepadre")));
						art.setCp(cursor.getString(cursor
								.getColumnIndex("cp")));
						
						// Each row gets the caller's quantity and a toBuy of 0, and toggleTobuy
						// turns that 0 into 1. So every gerarchia row with this description ends
						// with tobuy 1.
						art.setQuantity(quantity);
						art.setVisibility(0);
						art.setToBuy(0);
						toggleTobuy(mDB, art);
						items.add(art);
						
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			
			// The row is added to listaspesa only when the code matched exactly one gerarchia row;
			// with zero or several matches nothing is added. addArticoloToListaSpesa skips a code
			// already on the list and toggles again, which with toBuy still 0 writes 1 once more.
			if(items.size()==1){
				for(Item it:items){
					addArticoloToListaSpesa(mDB, it);
				}
				
			}
		

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		// Callers get null back; the work of this method is the writes above.
		return null;
	}
	
	public Item findArticoloByEan(SQLiteDatabase mDB,
			String descr) {
		Item art = null;

		try {
			// Only the first ean row for the barcode is used, and the -1 below marks that no row
			// matched, in which case the result stays null.
			String sql="SELECT codiceArticolo FROM ean WHERE " +
					"ean_code = ? ";

			Cursor cursor = mDB.rawQuery(sql, new String[] { String.valueOf(descr) });
			int code=-1;
				if (cursor != null) {
					if(cursor.moveToFirst()){
						code=cursor.getInt(0);
					}
				}
				cursor.close();
				
				// findArticoloById returns null unless exactly one gerarchia row has the code, so
				// a barcode whose article is missing or duplicated there yields null.
				if(code!=-1)
					art =findArticoloById(mDB, code);


		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return art;

	}

	public String getBeaconMessage(SQLiteDatabase mDB, Beacon2 beacon) {
		String message = null;
		String[] arg = new String[] { "" + beacon.getMajor() };

		try {
			// Rows are fetched by major only and the minor is compared in Java. When several rows
			// share the major and minor, the message of the last one read with a non-null message
			// is returned; null when none qualifies.
			Cursor cursor = mDB.query("mm_ibeacons", null, "major=?", arg, null, null,
					null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						if ((cursor.getInt(cursor.getColumnIndex("minor")) == beacon
								.getMinor())
								&& (cursor.getString(cursor
										.getColumnIndex("message")) != null))
							message = cursor.getString(cursor
									.getColumnIndex("message"));

					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return message;
	}

	/**
	 * Reads the list joined with gerarchia, sorted by description.
	 */
	public List<Item> getListaSpesa(SQLiteDatabase mDB) {
		List<Item> items = null;
		Item it;
		try {
			items = new LinkedList<Item>();
			// The inner join drops listaspesa rows whose code has no gerarchia row, so an entry
			// whose article was deleted from gerarchia stops appearing here.
			Cursor cursor = mDB.rawQuery("SELECT t1.codiceArticolo, t2.descrizione, t1.barrato, t2.codicepadre," +
					"t1.ischecked,tobuy, t2.img_url,t1.note,t1.quantita,t1.visibilita FROM listaspesa t1" +
							" INNER JOIN gerarchia t2 ON t1.codiceArticolo = t2.codice ORDER BY t2.descrizione", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						it = new Item();

						it.setCode(cursor.getInt(cursor
								.getColumnIndex("codiceArticolo")));
						it.setDescription(cursor.getString(cursor
								.getColumnIndex("descrizione")));

						// Only an ischecked of exactly 1 counts as checked; any other value reads
						// as unchecked.
						if(cursor.getInt(cursor
								.getColumnIndex("ischecked"))==1)
							it.setChecked(true);
						else
							it.setChecked(false);
						Log.i("getListaSpesa", cursor.getString(cursor
								.getColumnIndex("descrizione"))+" --> "+cursor.getInt(cursor
										.getColumnIndex("quantita")));
								
						it.setQuantity(cursor.getInt(cursor
								.getColumnIndex("quantita")));
						it.setVisibility(cursor.getInt(cursor
								.getColumnIndex("visibilita")));
						it.setToBuy(cursor.getInt(cursor
								.getColumnIndex("tobuy")));
						it.setImageUrl(cursor.getString(cursor
								.getColumnIndex("img_url")));
						// String concatenation turns a null note into the text "null", so callers
						// see that text rather than null.
						it.setNote(""+cursor.getString(cursor
								.getColumnIndex("note")));

						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	
	}
	
	public List<Item> getGerarchiaByParent(SQLiteDatabase mDB, int parentCode) {
		List<Item> items = null;

		try {

			items = new LinkedList<Item>();


			// parentCode is an int spliced into the SQL, so no quoting is needed; an unknown
			// parent gives an empty list. On an exception the items collected before the failure
			// are returned.
			Cursor cursor = mDB.rawQuery(
					" SELECT *  FROM gerarchia  WHERE codicepadre = "
							+ parentCode, null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {
					do {
						Item it = new Item();
						it.setCode(cursor.getInt(cursor
								.getColumnIndex("codice")));

						it.setDescription(cursor.getString(cursor
								.getColumnIndex("descrizione")));
						
						it.setParentCode(cursor.getInt(cursor
								.getColumnIndex("codicepadre")));
						
						it.setCp(cursor.getString(cursor
								.getColumnIndex("cp")));
						
						it.setToBuy(cursor.getInt(cursor
								.getColumnIndex("tobuy")));
						
						it.setImageUrl(cursor.getString(cursor
								.getColumnIndex("img_url")));
						

						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}
	
	public List<Ticket> getCategoriesByParent(SQLiteDatabase mDB, Integer parentCode) {
		List<Ticket> items = null;

		try {

			items = new LinkedList<Ticket>();

			// A null parentCode becomes the text codicepadre=null, which SQL never treats as true,
			// so the list is empty. Ticket items get no cp or image here.
			Cursor cursor = mDB.query("gerarchia", null, "codicepadre=" + parentCode, null,
					null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Ticket it = new Ticket();
						it.setCode(cursor.getInt(cursor
								.getColumnIndex("codice")));

						it.setDescription(cursor.getString(cursor
								.getColumnIndex("descrizione")));
						
						it.setParentCode(cursor.getInt(cursor
								.getColumnIndex("codicepadre")));
						
						it.setToBuy(cursor.getInt(cursor
								.getColumnIndex("tobuy")));
						

						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}

	public void insertBeacon(SQLiteDatabase mDB, int id, Beacon2 beacon) {

		try {
			// Ora i valori da inserire nella tabella
			ContentValues cv = new ContentValues();

			// Stores rilevato as 1, unlike insertBeacons which stores 0, and leaves actionExe and
			// parameter unset. updateBeacon uses this method, so its replacement row carries no
			// actionExe or parameter from this call.
			cv.put("UUID", beacon.getUuid());
			cv.put("major", beacon.getMajor());
			cv.put("minor", beacon.getMinor());
			cv.put("message", beacon.getMessage());
			cv.put("idPuntoVendita", id);
			cv.put("rilevato", 1);
			mDB.insert("mm_ibeacons", null, cv);

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}

	public void insertBeacons(SQLiteDatabase mDB,int id, List<Beacon2> beacons) {
		
		try {
			ContentValues cv;
			// Each beacon is inserted on its own with no transaction, so a failure stops the loop
			// and keeps the rows already inserted. Older rows are not removed here;
			// clearMmIbeacons does that.
			for (Beacon2 beacon : beacons) {
				
					// Ora i valori da inserire nella tabella
					cv = new ContentValues();

					cv.put("idPuntoVendita", id);
					cv.put("uuid", beacon.getUuid());
					cv.put("major", beacon.getMajor());
					cv.put("minor", beacon.getMinor());
					cv.put("message", beacon.getMessage());
					cv.put("actionExe", beacon.getActionExe());
					cv.put("parameter", beacon.getParameter());
					cv.put("rilevato", 0);

					mDB.insert("mm_ibeacons", null, cv);
				
			}
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}
	
	public void clearPromoBeacon(SQLiteDatabase mDB, Context context) {
		try {
			Log.i("CANCELLO LISTA PROMO BEACON", "CANCELLAZIONE------------------------------------");
			mDB.delete("lista_promo_beacon", null, null);
			// The preference i_n is reset to 0 together with the table; commit writes it
			// synchronously before the method returns.
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("i_n", 0);
			editor.commit();
			
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		
	}
	
	public void addToListaSpesa(SQLiteDatabase mDB, Item item) {
		String descrizione = item.getDescription();
		mDB.beginTransaction();
		try {
			// Duplicates are detected by the description column of listaspesa, so two articles
			// with the same description share one entry. A null description makes the check throw;
			// the catch skips setTransactionSuccessful and nothing is written.
			if (!isInListaSpesaByDescrizione(mDB, item.getDescription())) {
				toggleTobuy(mDB, item);
			
							// Quantity is fixed at 1 and barrato and visibilita at 0. cp and the
							// description are bound as arguments, and a null cp is stored as the
							// text "null" because of String.valueOf.
							String sql = "INSERT INTO listaspesa"
										+ "(codiceArticolo,barrato,quantita,visibilita,cp,descrizione)"
										+ " VALUES(" + item.getCode() + ","+0+","+1+",0,?,?)";

							mDB.execSQL(sql, new Object[] { String.valueOf(item.getCp()), descrizione });
							
			
			}
			// Confermo la transazione
			mDB.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			mDB.endTransaction();
		}
	}
	
	/**
	 * Replaces the row of the beacon's major and minor with the new beacon, keeping that row's
	 * store id. The id parameter is used only in the log.
	 */
	public void updateBeacon(SQLiteDatabase mDB, Beacon2 newbeacon, int id) {
		
		String[] arg = new String[] {"" + newbeacon.getMajor(), "" + newbeacon.getMinor()};

		try {
			Cursor cursor = mDB.query("mm_ibeacons", null, "major=? AND minor=?", arg,
					null, null, null);
			Log.i("ID:", ""+id);
			if (cursor != null) {
				if (cursor.moveToFirst()) {

						// Only the first matching row's store id is kept. The delete then removes
						// every row with this major and minor, so duplicates collapse into the
						// single row insertBeacon writes. When no row matches, nothing is deleted
						// or inserted.
						int idPv = cursor.getInt(cursor.getColumnIndex("idPuntoVendita"));
						// Cancella il precedente messaggio
						mDB.delete("mm_ibeacons", "major=? AND minor=?", arg);



						insertBeacon(mDB, idPv, newbeacon);
							
				}
			}
			cursor.close();
			
			
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}

	}
	
public void insertCouponScelto(SQLiteDatabase mDB, Option c) {
	
	try {
			ContentValues cv = new ContentValues();
		
			// Option fields map to columns as rank to id, name to descrizione, code to importo,
			// url to sconto_percentuale, label to descPdV and note to datavalidita;
			// getCouponsScelti reads them back with the same mapping.
			cv.put("id", c.getRank());
			cv.put("descrizione", c.getName());
			cv.put("importo", c.getCode());
			cv.put("sconto_percentuale", c.getUrl());
			cv.put("descPdV", c.getLabel());
			cv.put("datavalidita", c.getNote());
			mDB.insert("coupons_scelti", null, cv);
	} catch (Exception ex) {
		Log.e("error", ex.getMessage());

	}

}

	public void insertUtente(SQLiteDatabase mDB, Article c) {
		mDB.beginTransaction();
		try {
			// Ora i valori da inserire nella tabella
			ContentValues cv = new ContentValues();

			// Article fields carry the user record: width to sp, height to sb, title to nome,
			// subtitle to cognome, author to codpostale, caption to citta, note to via and footer
			// to tessera, the mapping getUtente reverses. The table is not cleared first;
			// clearUtente does that.
			cv.put("sp", c.getWidth());
			cv.put("sb", c.getHeight());
			cv.put("nome", c.getTitle());
			cv.put("cognome", c.getSubtitle());
			cv.put("codpostale", c.getAuthor());
			cv.put("citta", c.getCaption());
			cv.put("via", c.getNote());
			cv.put("tessera", c.getFooter());

			mDB.insert("utente", null, cv);

			// Confermo la transazione
			mDB.setTransactionSuccessful();
			mDB.endTransaction();
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());

		}
	}


	public void insertVolantino(SQLiteDatabase mDB, Address c) {

		try {
			// Ora i valori da inserire nella tabella
			ContentValues cv = new ContentValues();

			// Each call adds one row; earlier rows for the same pdv stay until clearVolantino or
			// clearVolantinoAll empties the table.
			cv.put("data_inizio", c.getStartDate());
			cv.put("data_fine", c.getEndDate());
			cv.put("path", c.getPath());
			cv.put("pdv", c.getStoreId());
			cv.put("ti", c.getTitle());
			mDB.insert("volantino", null, cv);

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());

		}
	}

public void setOrariPdv(SQLiteDatabase mDB , String orari, int id) {

	Log.i("orari in pdv", "orari:"+orari+"  pdv"+id);
	try {
		// The new text goes in front of what the store already has, joined by a newline: stored
		// "9-13" and orari "15-19" give "15-19\n9-13". A stored value that is null, blank or the
		// text "null" in any letter case is dropped. When no store has this id the value is orari
		// alone and the update matches no row.
		String orari_somma =null;
		Product pdv = findPuntoVenditaById(mDB,id);
		if(pdv!=null){
			if((pdv.getHours()!=null)&&(!pdv.getHours().trim().isEmpty())&&(!pdv.getHours().trim().equalsIgnoreCase("null"))){
				orari_somma = orari+"\n"+pdv.getHours();
			}else{
				orari_somma = orari;
			}

		}else{
			orari_somma = orari;
		}
		
		ContentValues cv = new ContentValues();

		cv.put("orari", orari_somma);

		mDB.update("puntivendita", cv, "id_PDV=" + id, null);
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}


	public void insertListaPromoBeacon(SQLiteDatabase mDB, String msg, String data) {
		try {
			Log.i("INSERITO DB", "ATTENZIONE"+msg+"    "+data+"------------------------------------");
			ContentValues cv = new ContentValues();

			cv.put("msg", msg);
			cv.put("data", data);
			// Rows pile up until clearPromoBeacon deletes them; getListaPromoBeacon reads msg and
			// data back.
			mDB.insert("lista_promo_beacon", null, cv);
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		
	}
	
	public void updateQuantitaNote(SQLiteDatabase mDB, String descr,
			String quantita,String note) {
		
        // The join is written with WHERE instead of ON, which gives the same rows as an inner join
        // on the code. Every list entry whose gerarchia description equals descr exactly is
        // updated, one update per matching code.
        String sql = "SELECT t1.codiceArticolo, t2.descrizione, t1.quantita,note FROM listaspesa t1"+
                		" INNER JOIN gerarchia t2 WHERE t1.codiceArticolo = t2.codice AND  t2.descrizione = '"+descr.replaceAll("'", "''")+"'";
		Log.i("sql",""+sql);

		// There is no try block here, so a database error, or a null descr failing in replaceAll
		// above, reaches the caller.
		Cursor cursor = mDB.rawQuery(sql, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
				String[] arg1 = new String[] {""
						+ cursor.getInt(cursor
								.getColumnIndex("codiceArticolo"))};
		
				
				ContentValues cv = new ContentValues();

				cv.put("quantita", quantita);
				cv.put("note", note);
				Log.i("note", ""+note);
				Log.i("quantita", quantita+" desc : "+cursor.getInt(cursor
						.getColumnIndex("descrizione")));

				mDB.update("listaspesa", cv, "codiceArticolo =" + arg1[0], null);
				} while (cursor.moveToNext());
			}
		}
	
		cursor.close();
	}
	
	public void replacePuntiVendita(SQLiteDatabase mDB,
			List<Product> pdvs) {

		try {
			// The old rows are deleted before and outside the transaction, so the delete is not
			// rolled back when an insert below fails.
			mDB.delete("puntivendita", null, null);
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		mDB.beginTransaction();
		try {
			ContentValues cv;
			Log.i("size pdvs inseriti", ""+pdvs.size());
			for (Product pdv : pdvs) {

				cv = new ContentValues();
				cv.put("citta", pdv.getCity());
				cv.put("indirizzo", pdv.getAddress());
				cv.put("descrizione", pdv.getDescription());
				cv.put("longitudine", pdv.getLongitude());
				cv.put("latitudine", pdv.getLatitude());
				cv.put("link_volantino", pdv.getFlyerLink());
				cv.put("note", pdv.getNote());
				// orari, servizi and reparti are not written here. setOrariPdv, updateServizi and
				// updateReparti fill them by id_PDV, so they only take effect after this replace
				// has inserted the rows.
				cv.put("id_PDV", pdv.getStoreId());
				cv.put("genius", pdv.getGenius());
				cv.put("iper", pdv.getIper());
				cv.put("num_mess", pdv.getMessageCount());
				
				// Scrivo la prepared statement sul db
				mDB.insert("puntivendita", null, cv);

			}

			// Confermo la transazione
			mDB.setTransactionSuccessful();
			mDB.endTransaction();
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}

	public void insertEan(SQLiteDatabase mDB,List<String> eans, int id) {
		mDB.beginTransaction();
		try {
			Log.i("num ean inserire", ""+eans.size());
			// One ContentValues is reused; both keys are overwritten on each pass, so every row
			// pairs one code from eans with the same article id. Called from replaceGerarchia,
			// this transaction nests inside that one.
			ContentValues cv = new ContentValues();
			for (String s : eans) {
				cv.put("ean_code", s);
				cv.put("codiceArticolo", id);
				mDB.insert("ean", null, cv);

			}

			mDB.setTransactionSuccessful();
			mDB.endTransaction();
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}
	/**
	 * Reads every store and returns the first one whose id_PDV equals the argument. Returns null
	 * when none matches.
	 */
	public Product findPuntoVenditaById(SQLiteDatabase mDB,
			int storeId) {
		Product pdv =null;
		try {
			List<Product> l = getPuntiVendita(mDB);
			for(int i=0; i<l.size(); i++){
				if(l.get(i).getStoreId()==storeId){
					pdv=l.get(i);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return pdv;

	}
	/**
	 * Returns only rows where ischecked is not 1.
	 */
	public List<Item> getListaSpesaNotChecked(SQLiteDatabase mDB) {
		List<Item> items = null;
		Item it;
		try {
			items = new LinkedList<Item>();
			// Rows whose ischecked is NULL are left out too, because NULL <> 1 is not true in SQL.
			Cursor cursor = mDB.rawQuery("SELECT t1.codiceArticolo, " +
					"t2.descrizione,ischecked,quantita FROM listaspesa t1 INNER JOIN gerarchia t2 ON t1.codiceArticolo = t2.codice WHERE t1.ischecked <> 1 ", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						it = new Item();

						it.setCode(cursor.getInt(cursor
								.getColumnIndex("codiceArticolo")));
						it.setDescription(cursor.getString(cursor
								.getColumnIndex("descrizione")));
						it.setQuantity(cursor.getInt(cursor
								.getColumnIndex("quantita")));
						
						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}

	public List<Item> getGerarchiaExceptRoot(SQLiteDatabase mDB, Integer offset) {
		List<Item> items = null;

		try {

			items = new LinkedList<Item>();
			// Every row whose parent is not 1 is returned, the rows getReparti leaves out; rows
			// with a NULL codicepadre are excluded by the same SQL rule.
			Cursor cursor = mDB.rawQuery(
					"SELECT *  from gerarchia WHERE codicepadre <> 1",
					null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						// A row that fails to map is printed and skipped, so one bad row does not
						// stop the rest.
						try{
							Item it = new Item();
							it.setCode(cursor.getInt(cursor
									.getColumnIndex("codice")));

							it.setDescription(cursor.getString(cursor
									.getColumnIndex("descrizione")));
							
							it.setParentCode(cursor.getInt(cursor
									.getColumnIndex("codicepadre")));
							
							it.setCp(cursor.getString(cursor
									.getColumnIndex("cp")));
							
							it.setToBuy(cursor.getInt(cursor
									.getColumnIndex("tobuy")));
							
							

							items.add(it);	
							
						}catch(Exception ex){
							ex.printStackTrace();
						}
						
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("error", ex.getMessage());
		}
		return items;
	}
	
	
	/**
	 * Same as addToListaSpesa, except that duplicates are detected by article code and the
	 * quantity comes from the item.
	 */
	public void addArticoloToListaSpesa(SQLiteDatabase mDB, Item item) {
		mDB.beginTransaction();
		try {
				// The code and quantity are spliced into the SQL text, while cp and description
				// are bound. toggleTobuy runs first and nests its own transaction inside this one.
				if (!isInListaSpesa(mDB, item.getCode())) {
					toggleTobuy(mDB, item);
				
								String sql = "INSERT INTO listaspesa"
											+ "(codiceArticolo,barrato,quantita,visibilita,cp,descrizione)"
											+ " VALUES(" + item.getCode()  + ","+0+","+item.getQuantity()+",0,?,?)";

								mDB.execSQL(sql, new Object[] { String.valueOf(item.getCp()), String.valueOf(item.getDescription()) });
				
				}
				// Confermo la transazione
				mDB.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		} finally {
			mDB.endTransaction();
		}
	}
	
public void insertVolantino2(SQLiteDatabase mDB, Address c) {

	try {
		// Ora i valori da inserire nella tabella
		ContentValues cv = new ContentValues();

		cv.put("data_inizio", c.getStartDate());
		cv.put("data_fine", c.getEndDate());
		cv.put("path", c.getPath());
		cv.put("pdv", c.getStoreId());
		cv.put("ti", c.getTitle());
		mDB.insert("volantino", null, cv);

	} catch (Exception ex) {
		Log.e("error", ex.getMessage());
	}
}

public void updateServizi(SQLiteDatabase mDB , String servizi , int id) {

	try {
		String servizi_somma =null;
		// The same append rule as setOrariPdv, for servizi: the new text goes first, then a
		// newline and the stored value, unless that value is null, blank or "null".
		Product pdv = findPuntoVenditaById(mDB,id);
		if(pdv!=null){
			if((pdv.getServices()!=null)&&(!pdv.getServices().trim().isEmpty())&&(!pdv.getServices().trim().equalsIgnoreCase("null"))){
				servizi_somma = servizi+"\n"+pdv.getServices();
			}else{
				servizi_somma = servizi;
			}

		}else{
			servizi_somma = servizi;
		}
		
		
		Log.i("servizi in pdv,controllo valori", "servizi:"+servizi+"  servizi_somma"+servizi_somma+"  pdv"+id);
		ContentValues cv = new ContentValues();

		cv.put("servizi", servizi_somma);

		mDB.update("puntivendita", cv, "id_PDV=" + id, null);
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
public void insertCoupons(SQLiteDatabase mDB, List<Option> Options) {
	try {
		ContentValues cv;
		Log.i("size coupon inseriti", ""+Options.size());
		// No transaction: each Option is inserted separately with the same column mapping as
		// insertCouponScelto, and rows already inserted stay if a later one fails.
		for (Option c : Options) {
			cv = new ContentValues();
			cv.put("id", c.getRank());
			cv.put("descrizione", c.getName());
			cv.put("importo", c.getCode());
			cv.put("sconto_percentuale", c.getUrl());
			cv.put("descPdV", c.getLabel());
			cv.put("datavalidita", c.getNote());
			mDB.insert("coupons", null, cv);
		}
	} catch (Exception ex) {
		Log.e("error", ex.getMessage());
	}
}
	

	public void closeDatabase(DatabaseHelper dbhelper) {
		try {
			// Closes through the helper; the database field is not cleared here.
			dbhelper.close();
		} catch (Exception ex) {
			Log.e("error", "NewDatabaseManager.closeDB:" + ex.getMessage());
		}
	}

	/**
	 * True when beacon_rilevati holds a row with the beacon's major and minor.
	 */
	public boolean isBeaconRilevato(SQLiteDatabase mDB, Beacon2 beacon) {
		String[] arg2 = new String[] { "" + beacon.getMajor() };
		boolean ris = false;
		try {
			Cursor cursor3 = mDB.query("beacon_rilevati", null, "major=?",
					arg2, null, null, null);
			if (cursor3 != null) {
				// moveToNext from the start position visits every row, and one row with the
				// matching minor is enough, so duplicate rows make no difference.
				while (cursor3.moveToNext()) {
					if ((cursor3.getInt(cursor3.getColumnIndex("minor")) == beacon
							.getMinor())) {
						ris = true;
					}
				}
			}
			cursor3.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());

		}
		return ris;

	}
	
	public boolean isInListaSpesaByDescrizione(SQLiteDatabase mDB,
			String descrizione) {
		boolean isIn=false;
		// There is no try block, so a null description throws from replaceAll and reaches the
		// caller. Any matching row makes the result true; the loop only walks the rest.
		descrizione = descrizione.replaceAll("'", "''");
		Cursor cursor = mDB.rawQuery("SELECT codiceArticolo FROM listaspesa " +
				"WHERE descrizione='"+descrizione+"'", null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					isIn = true;

				} while (cursor.moveToNext());
			}
		}
		
		cursor.close();
		return isIn;
	}
	
	public List<Tier> getReparti(SQLiteDatabase mDB) {
		List<Tier> items = null;

		try {

			items = new LinkedList<Tier>();

			// Rows whose parent is 1 form the top level here; getGerarchiaExceptRoot returns the
			// others. Only this reader and getAllGerarchia read the custom column.
			Cursor cursor = mDB.query("gerarchia", null, "codicepadre=1", null,
					null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Tier it = new Tier();
						it.setCode(cursor.getInt(cursor
								.getColumnIndex("codice")));

						it.setDescription(cursor.getString(cursor
								.getColumnIndex("descrizione")));
						
						it.setParentCode(cursor.getInt(cursor
								.getColumnIndex("codicepadre")));
						
						it.setCustom(cursor.getInt(cursor
								.getColumnIndex("custom")));
						
						it.setToBuy(cursor.getInt(cursor
								.getColumnIndex("tobuy")));
						

						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}
	
	public List<Reward> getSubcategoriesByParent(SQLiteDatabase mDB,
			Integer parentCode) {
		List<Reward> items = null;

		try {

			items = new LinkedList<Reward>();

			// Reads the same rows as getCategoriesByParent, into Reward objects instead of Ticket.
			Cursor cursor = mDB.query("gerarchia", null, "codicepadre=" + parentCode,
					null, null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Reward it = new Reward();
						it.setCode(cursor.getInt(cursor
								.getColumnIndex("codice")));

						it.setDescription(cursor.getString(cursor
								.getColumnIndex("descrizione")));
						
						it.setParentCode(cursor.getInt(cursor
								.getColumnIndex("codicepadre")));
						
						it.setToBuy(cursor.getInt(cursor
								.getColumnIndex("tobuy")));

						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}

	public void deleteArticoloInLista(SQLiteDatabase mDB, Item item) {
		mDB.beginTransaction();
		try {
			Log.i("deleteArticoloInLista", " Spesa");
			// Removes every listaspesa row with the item's code. The tobuy flag in gerarchia is
			// left as it is; clearListaSpesa is the path that resets it.
			mDB.delete("listaspesa", "codiceArticolo=" + item.getCode(), null);

			// Confermo la transazione
			mDB.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		} finally {
			mDB.endTransaction();
		}
	}

	public void insertBeaconRilevato(SQLiteDatabase mDB, Beacon2 beacon) {

		try {
			ContentValues cv = new ContentValues();

			// After this insert isBeaconRilevato reports true for the same major and minor.
			// Nothing checks for an existing row first.
			cv.put("major", beacon.getMajor());
			cv.put("minor", beacon.getMinor());
			mDB.insert("beacon_rilevati", null, cv);

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}
	
public void toggleChecked(SQLiteDatabase mDB, String descr) {
	String sql = "";

	
		try {	
		// LIKE is used instead of =, so SQLite compares ASCII letters without regard to case and
		// treats % and _ in descr as wildcards; every matching entry is flipped.
		sql = "SELECT t1.codiceArticolo, t1.ischecked, t2.descrizione FROM listaspesa t1"+
				" INNER JOIN gerarchia t2 WHERE t1.codiceArticolo = t2.codice AND  t2.descrizione LIKE '"+descr.replaceAll("'", "''")+"'";
		Log.i("sql","SETCHECKED:  "+ sql);
		Cursor cursor = mDB.rawQuery(sql, null);

	
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String[] arg1 = new String[] {""
							+ cursor.getInt(cursor
							.getColumnIndex("codiceArticolo"))};

				Log.i("Devo settare ischecked da:",
							""+cursor.getInt(cursor.getColumnIndex("ischecked"))
							+" in cod: "+cursor.getInt(cursor.getColumnIndex("codiceArticolo")));
						// A stored 0 becomes 1 and any other value becomes 0, so an entry stored
						// as 1 goes back to 0.
						if (cursor.getInt(cursor.getColumnIndex("ischecked")) == 0) {
							ContentValues cv = new ContentValues();
	
							cv.put("ischecked", 1);
							mDB.update("listaspesa", cv, "codiceArticolo =" + arg1[0], null);
						} else {
							ContentValues cv = new ContentValues();
							cv.put("ischecked", 0);
							mDB.update("listaspesa", cv, "codiceArticolo =" + arg1[0], null);
						}
					} while (cursor.moveToNext());
				}
			}
			
			cursor.close();

		} catch (Exception ex) {

		}
	}
/**
 * Same append rule as setOrariPdv, applied to the reparti column.
 */
public void updateReparti(SQLiteDatabase mDB , String reparti , int id) {

	Log.i("reparti in pdv", "reparti:"+reparti+"  pdv"+id);
	try {
		String reparti_somma =null;
		Product pdv = findPuntoVenditaById(mDB,id);
		if(pdv!=null){
			if((pdv.getDepartments()!=null)&&(!pdv.getDepartments().trim().isEmpty())&&(!pdv.getDepartments().trim().equalsIgnoreCase("null"))){
				reparti_somma = reparti+"\n"+pdv.getDepartments();
			}else{
				reparti_somma = reparti;
			}

		}else{
			reparti_somma = reparti;
		}
		
		ContentValues cv = new ContentValues();

		cv.put("reparti", reparti_somma);

		mDB.update("puntivendita", cv, "id_PDV=" + id, null);
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}


	public void replaceGerarchia(SQLiteDatabase mDB, List<Item> items) {
		mDB.beginTransaction();
		try {
			// Barcodes are cleared with the tree and reinserted per item, so after a successful
			// run ean holds only codes from items. clearGerarchia also deletes rows that
			// insertCustomArticolo added, and both clear methods catch their own errors, so a
			// failed delete does not stop the rebuild.
			clearEan(mDB);
			clearGerarchia(mDB);
			Log.i("num art inserire", ""+items.size());
			// One ContentValues is reused; every key is put again on each pass, so no value is
			// carried over from the previous item. tobuy and custom are not written, so new rows
			// get the column defaults.
			ContentValues cv = new ContentValues();
			for (Item item: items) {
					cv.put("codicepadre", item.getParentCode());
					cv.put("codice", item.getCode());
					String tmp =item.getDescription();
					// The description is normalised to a capital first letter and the rest in
					// lower case, for example "pASTA FRESCA" becomes "Pasta fresca". An empty
					// description throws here, the exception is caught by the outer handler and the
					// rebuild is rolled back.
					cv.put("descrizione", tmp.substring(0, 1).toUpperCase() + tmp.substring(1).toLowerCase());
					cv.put("cp",item.getCp());
					cv.put("sp",item.getStoreId());
					cv.put("img_url",item.getImageUrl());
					mDB.insert("gerarchia", null, cv);
					if(item.getEans()!=null){
						insertEan(mDB, item.getEans(),item.getCode());
					}
					
				
			}

			mDB.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		} finally {
			mDB.endTransaction();
		}
	}
	
	public boolean isInListaSpesa(SQLiteDatabase mDB,
			int descrizione) {
		boolean isIn=false;
		// The int argument, named descrizione, is compared with codiceArticolo. Like the
		// description variant it has no try block, so errors reach the caller.
		Cursor cursor = mDB.rawQuery("SELECT codiceArticolo FROM listaspesa " +
				"WHERE codiceArticolo = "+descrizione, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					isIn = true;

				} while (cursor.moveToNext());
			}
		}
		
		cursor.close();
		return isIn;
	}
	
	public Item findArticoloById(SQLiteDatabase mDB, int code) {
		List<Item> items = null;

		try {
			items = new LinkedList<Item>();
			String sql ="SELECT codice,descrizione,codicepadre,cp,tobuy,img_url FROM gerarchia WHERE codice = '"+code+"'";

			Log.i("sql",""+sql);

			Cursor cursor = mDB.rawQuery(sql, null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {
					do {
						Item art = new Item();
						art.setCode(cursor.getInt(cursor
								.getColumnIndex("codice")));
						art.setDescription(cursor.getString(cursor
								.getColumnIndex("descrizione")));
						art.setParentCode(cursor.getInt(cursor
								.getColumnIndex("codicepadre")));
						art.setCp(cursor.getString(cursor
								.getColumnIndex("cp")));
						art.setToBuy(cursor.getInt(cursor
								.getColumnIndex("tobuy")));
						art.setImageUrl(cursor.getString(cursor
								.getColumnIndex("img_url")));

						items.add(art);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		Item art=null;
		// Zero rows and more than one row both yield null, so callers cannot tell a missing code
		// from a duplicated one.
		if(items.size()==1){
			art = items.get(0);
		}
		return art;

	}


public List<Item> getArticoliByParent(SQLiteDatabase mDB,
			Integer parentCode) {
		List<Item> items = null;

		try {

			items = new LinkedList<Item>();

			// Unlike getGerarchiaByParent, parentCode is not copied into the items.
			Cursor cursor = mDB.query("gerarchia", null, "codicepadre=" + parentCode,
					null, null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Item it = new Item();
						it.setCode(cursor.getInt(cursor
								.getColumnIndex("codice")));

						it.setDescription(cursor.getString(cursor
								.getColumnIndex("descrizione")));
						
						it.setCp(cursor.getString(cursor
								.getColumnIndex("cp")));
						
						it.setToBuy(cursor.getInt(cursor
								.getColumnIndex("tobuy")));
						
						it.setImageUrl(cursor.getString(cursor
								.getColumnIndex("img_url")));
						

						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}

	public List<String> getAlternativeCp(SQLiteDatabase mDB, String cp
			) {
		List<String> items = null;

		try {

			items = new LinkedList<String>();
			// Returns every cp_a paired with cp in the alternative table as loaded by
			// insertAlternative; a cp with no pairs gives an empty list, and String.valueOf turns
			// a null cp into the text "null" before binding.
			String sql ="SELECT cp_a FROM alternative WHERE cp = ?";
					Log.i("sql",""+sql);

			Cursor	cursor = mDB.rawQuery(sql,	new String[] { String.valueOf(cp) });
			Log.i("c.getCount getalternativeCp",""+cursor.getCount());
			
			
			if (cursor != null) {

				if (cursor.moveToFirst()) {
					do {
						items.add(cursor.getString(0));

					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}
	public List<Item> getArticoliByCp(SQLiteDatabase mDB, List<String> cps
            ) {
        List<Item> items = null;
        Cursor cursor = null;
        try {

            items = new LinkedList<Item>();
            // Results are grouped in the order of cps, and within each cp they are ordered by sp.
            // cps ["A","B"] gives all A rows by ascending sp, then all B rows, and a cp listed
            // twice adds its rows twice.
            for(int j=0;j<cps.size();j++){
                String sql ="SELECT codice,descrizione,codicepadre,cp,sp,tobuy,img_url FROM gerarchia " +
                                            "WHERE cp = ? " +
                                            "ORDER BY sp";
                    Log.i("sql",""+sql);

                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = mDB.rawQuery(sql,new String[] { String.valueOf(cps.get(j)) });

                    if (cursor != null) {

                        if (cursor.moveToFirst()) {
                            do {
                                Item it = new Item();
                                it.setCode(cursor.getInt(cursor
                                        .getColumnIndex("codice")));

                                it.setDescription(cursor.getString(cursor
                                        .getColumnIndex("descrizione")));
                                it.setParentCode(cursor.getInt(cursor
                                     .getColumnIndex("codicepadre")));

                                it.setCp(cursor.getString(cursor
                                        .getColumnIndex("cp")));

                                it.setToBuy(cursor.getInt(cursor
                                        .getColumnIndex("tobuy")));

                                it.setImageUrl(cursor.getString(cursor
                                        .getColumnIndex("img_url")));

                                Log.i(it.getDescription(),"sp-->"+cursor.getInt(cursor
                                        .getColumnIndex("sp")));

                                items.add(it);
                            } while (cursor.moveToNext());
                        }
                    }
            }
				// Each earlier cursor is closed before the next query; the last one is closed here.
				cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}

	
public void clearMmIbeacons(SQLiteDatabase mDB) {
		
		try {
			// Removes all beacon rows, both those marked rilevato 1 by insertBeacon and those
			// marked 0 by insertBeacons.
			mDB.delete("mm_ibeacons", null, null);
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}
	
	public void deleteGerarchiaByDescrizione(SQLiteDatabase mDB, Item item) {
		mDB.beginTransaction();
		try {
				// Matches on description, so every gerarchia row with that text goes, whatever its
				// code. Their listaspesa entries remain but drop out of getListaSpesa's join, and
				// their ean rows make findArticoloByEan return null.
				mDB.delete("gerarchia", "descrizione='" + item.getDescription().replaceAll("'", "''") + "'",null);

			// Confermo la transazione
			mDB.setTransactionSuccessful();
			mDB.endTransaction();
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}
	
	public List<Period> getListaPromoBeacon(SQLiteDatabase mDB) {
		List<Period> items = new ArrayList<Period>();
		try {
			
			// The query has no ORDER BY, so the row order is whatever SQLite returns.
			Cursor cursor = mDB.rawQuery("SELECT msg,data FROM lista_promo_beacon", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Period it = new Period();
						it.setMessage(cursor.getString(cursor
								.getColumnIndex("msg")));
						it.setDate(cursor.getString(cursor
								.getColumnIndex("data")));
						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	
	}
	
	/**
	 * Flips the "tobuy" flag in gerarchia: a flag of 1 becomes 0, and null or any other
	 * value becomes 1. It matches by description, not by code, so every row with the same
	 * description is updated. Single quotes are doubled so a description like "Pane d'oro" still
	 * forms a valid literal.
	 */
	public void toggleTobuy(SQLiteDatabase mDB, Item item) {
		mDB.beginTransaction();
		try {
				ContentValues cv = new ContentValues();
				
				// A null flag is tested first, because comparing a null Integer with 1 would
				// unbox it and throw.
				if(item.getToBuy()==null){
					cv.put("tobuy", 1);
				}else if(item.getToBuy()==1){
					cv.put("tobuy", 0);
				}
				else{
					cv.put("tobuy", 1);
				}
				mDB.update("gerarchia", cv, "descrizione='" + item.getDescription().replaceAll("'", "''") + "'",null);

			// Confermo la transazione
			mDB.setTransactionSuccessful();
			mDB.endTransaction();
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}

	public void insertAlternative(SQLiteDatabase mDB, List<AlternativePair> pairs) {
		mDB.beginTransaction();
		try {
			// Existing pairs are deleted first, so the table ends up holding only the given pairs.
			// The reused ContentValues gets both keys on each pass.
			clearAlternative(mDB);
			Log.i("size articoli da inserire: ", ""+pairs.size());
			ContentValues cv = new ContentValues();
			for (AlternativePair item: pairs) {
					cv.put("cp", item.getCp());
					cv.put("cp_a", item.getCpAlt());
					Log.i("insertAlternativs  :", item.getCp() + ", " + item.getCpAlt());
					Log.i("dataB","dataB : "+mDB);
					Log.i("cv", "cv : "+cv);
					mDB.insert("alternative", null, cv);
				
					Log.i("alternative", "alternative : CARICATE!");
				
			}

			mDB.setTransactionSuccessful();
			mDB.endTransaction();
			
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}
	
	/**
	 * True when at least one gerarchia row has code as its parent.
	 */
	public boolean hasChildren(SQLiteDatabase mDB, int code
	) {
		boolean bool=false;

		try {

			String sql ="SELECT codice FROM gerarchia  WHERE codicepadre = "+code;
			Log.i("sql",""+sql);

			Cursor		cursor = mDB.rawQuery(sql,	null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {
					bool =true;
				}
				else
					bool=false;
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return bool;
	}
	
	public List<Address> getVolantini(SQLiteDatabase mDB) {
		List<Address> items = new ArrayList<Address>();
		try {

			// Returns every row for all stores, with pdv read into storeId.
			Cursor cursor = mDB.query("volantino", null, null, null, null,
					null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Address it = new Address();
						it.setStartDate(cursor.getString(cursor
								.getColumnIndex("data_inizio")));
						it.setEndDate(cursor.getString(cursor
								.getColumnIndex("data_fine")));
						it.setPath(cursor.getString(cursor
								.getColumnIndex("path")));
						it.setStoreId(cursor.getInt(cursor
								.getColumnIndex("pdv")));
						it.setTitle(cursor.getString(cursor
								.getColumnIndex("ti")));
						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());

		}
		return items;
	}
	
public void insertCustomArticolo(SQLiteDatabase mDB, Item item) {
		
		mDB.beginTransaction();
		try {
				// Ora i valori da inserire nella tabella
				ContentValues cv = new ContentValues();

				// The description gets the same capital-first normalisation as replaceGerarchia,
				// and an empty one throws and is rolled back by the finally. custom is 1 here,
				// which getReparti and getAllGerarchia read back; replaceGerarchia still deletes
				// these rows with the rest.
				cv.put("codicepadre", item.getParentCode());
				cv.put("codice", item.getCode());
				String tmp =item.getDescription();
				cv.put("descrizione", tmp.substring(0, 1).toUpperCase() + tmp.substring(1).toLowerCase());
				cv.put("cp",item.getCp());
				cv.put("sp",item.getStoreId());
				cv.put("custom",1);
				
				mDB.insert("gerarchia", null, cv);

				// Confermo la transazione
				mDB.setTransactionSuccessful();
			
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());

		} finally {
			mDB.endTransaction();
		}
	}

	public void insertPromoIbeacon(SQLiteDatabase mDB, List<Person> person) {
		mDB.beginTransaction();
		try {
			// All rows go in one transaction. SQLiteDatabase.insert returns -1 instead of throwing
			// on most failures, so a failed row usually stops neither the loop nor the commit.
			for (Person p : person) {
				// Ora i valori da inserire nella tabella
				ContentValues cv = new ContentValues();

				cv.put("pv", p.getStore());
				cv.put("promo_text", p.getPromoText());
				

				mDB.insert("promo_ibeacon", null, cv);
			}

			// Confermo la transazione
			mDB.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		} finally {
			mDB.endTransaction();
		}
	}

	/**
	 * Maps puntivendita rows into Product objects, the columns that replacePuntiVendita writes
	 * plus orari, servizi and reparti.
	 */
	public List<Product> getPuntiVendita(SQLiteDatabase mDB) {
		List<Product> items = null;
		try {
			items = new LinkedList<Product>();
			// latitudine and longitudine are read as doubles, and id_PDV is the value
			// findPuntoVenditaById compares.
			Cursor cursor = mDB.rawQuery("SELECT codicePdV,descrizione,citta,indirizzo,latitudine,longitudine,orari,link_volantino,note,id_PDV,servizi,reparti,genius,iper,num_mess FROM puntivendita", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {

						Product it = new Product();
						it.setDescription(cursor.getString(cursor
								.getColumnIndex("descrizione")));
						
						it.setCity(cursor.getString(cursor
								.getColumnIndex("citta")));
						
						it.setAddress(cursor.getString(cursor
								.getColumnIndex("indirizzo")));
						
						it.setLatitude(cursor.getDouble(cursor
										.getColumnIndex("latitudine")));
						
						it.setLongitude(cursor.getDouble(cursor
								.getColumnIndex("longitudine")));
						
						it.setHours(cursor.getString(cursor
										.getColumnIndex("orari")));
						
						it.setFlyerLink(cursor.getString(cursor
								.getColumnIndex("link_volantino")));
						it.setNote(cursor.getString(cursor
								.getColumnIndex("note")));
												
						it.setServices(cursor.getString(cursor
								.getColumnIndex("servizi")));
						
						it.setStoreId(cursor.getInt(cursor
										.getColumnIndex("id_PDV")));
						
						it.setDepartments(cursor.getString(cursor
								.getColumnIndex("reparti")));
						it.setGenius(cursor.getInt(cursor
								.getColumnIndex("genius")));
						it.setIper(cursor.getInt(cursor
								.getColumnIndex("iper")));
						it.setMessageCount(cursor.getInt(cursor
								.getColumnIndex("num_mess")));
						
						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}
	

	public void insertCouponsScelti(SQLiteDatabase mDB, List<Option> Options) {
		try {
			ContentValues cv;
			Log.i("size coupon inseriti", ""+Options.size());
			for (Option c : Options) {
				cv = new ContentValues();
				// Same mapping as insertCouponScelto, one insert per Option without a transaction.
				cv.put("id", c.getRank());
				cv.put("descrizione", c.getName());
				cv.put("importo", c.getCode());
				cv.put("sconto_percentuale", c.getUrl());
				cv.put("descPdV", c.getLabel());
				cv.put("datavalidita", c.getNote());
				mDB.insert("coupons_scelti", null, cv);
			}
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}

	public void clearPuntiVendita(SQLiteDatabase mDB) {

		try {
			// The same delete that replacePuntiVendita runs before inserting.
			mDB.delete("puntivendita", null, null);
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}

	public List<Option> getCoupons(SQLiteDatabase mDB) {
		List<Option> items = new ArrayList<Option>();
		try {
			Cursor cursor = mDB.query("coupons", null, null, null, null, null,
					null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Option it = new Option();
						// Reverses the mapping used by insertCoupons: id to rank, descrizione to
						// name, importo to code, sconto_percentuale to url, descPdV to label and
						// datavalidita to note.
						int id = cursor.getInt(cursor.getColumnIndex("id"));
						String desc = cursor.getString(cursor
								.getColumnIndex("descrizione"));
						String importo = cursor.getString(cursor
								.getColumnIndex("importo"));
						String sconto = cursor.getString(cursor
						.getColumnIndex("sconto_percentuale"));
						String descPdV = cursor.getString(cursor
						.getColumnIndex("descPdV"));
						String data = cursor.getString(cursor
						.getColumnIndex("datavalidita"));

						it.setRank(id);
						it.setName(desc);
						it.setCode(importo);
						it.setUrl(sconto);
						it.setLabel(descPdV);
						it.setNote(data);
						
						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}
	
public void clearCoupons(SQLiteDatabase mDB) {
		
		try {
			mDB.delete("coupons", null, null);
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}
	
	public void clearGerarchia(SQLiteDatabase mDB) {
		
		try {
			mDB.delete("gerarchia", null, null);
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}
	
	public void clearEan(SQLiteDatabase mDB) {
		
		try {
			mDB.delete("ean", null, null);
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}
	public List<String> getEan(SQLiteDatabase mDB) {
		List<String> items = new ArrayList<String>();
		try {
			// Column index 0 is read from SELECT *, so the result depends on the declared column
			// order of ean; rows for every article are returned.
			Cursor cursor = mDB.rawQuery("SELECT * FROM ean", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						String it;
						it = cursor.getString(0);
						
						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}
	
public List<Item> getAllGerarchia(SQLiteDatabase mDB) {
		List<Item> items = new ArrayList<Item>();
		try {
			Cursor cursor = mDB.rawQuery("SELECT * FROM gerarchia", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Item it = new Item();
						
						it.setCode(cursor.getInt(cursor.getColumnIndex("codice")));
						it.setParentCode(cursor.getInt(cursor.getColumnIndex("codicepadre")));
						it.setDescription(cursor.getString(cursor.getColumnIndex("descrizione")));
						it.setCp(cursor.getString(cursor.getColumnIndex("cp")));
						// The custom flag is placed in the item's storeId, while replaceGerarchia
						// and insertCustomArticolo write storeId into sp; img_url is not read
						// here.
						it.setStoreId(cursor.getInt(cursor.getColumnIndex("custom")));
						it.setToBuy(cursor.getInt(cursor.getColumnIndex("tobuy")));
						
						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}
	
	public void deleteCheckedListaSpesa(SQLiteDatabase mDB) {
		try {
			// Each checked row is deleted by its code, so any other row sharing that code goes
			// too. All deletes share one transaction and are undone if one throws. gerarchia's
			// tobuy is not reset here, unlike in clearListaSpesa.
			mDB.beginTransaction();
			Cursor cursor = mDB.rawQuery("SELECT codiceArticolo FROM listaspesa WHERE ischecked = 1", null);
			int i;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						i = mDB.delete("listaspesa", "codiceArticolo = "+cursor.getInt(cursor.getColumnIndex("codiceArticolo")), null);
						Log.i("righe delete in table lista spesa : ",i+" ");
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			
			mDB.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.i("ERRORE ",""+ex.getMessage());
		}
		finally{
			mDB.endTransaction();
		}
	}

	/**
	 * Each list item carries its current "tobuy" value, as read by getListaSpesa.
	 * Toggling every item before the delete turns 1 back to 0 in gerarchia for everything that was
	 * on the list.
	 */
	public void clearListaSpesa(SQLiteDatabase mDB) {
		
		try {
			// The toggles and the delete are not in one transaction; each toggleTobuy commits on
			// its own.
			List<Item> l = getListaSpesa(mDB);
			for(int i=0;i<l.size();i++){
				toggleTobuy(mDB, l.get(i));
			}
			mDB.delete("listaspesa", null, null);
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}
	
	public void clearAlternative(SQLiteDatabase mDB) {
		
		try {
			mDB.delete("alternative", null, null);
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}
	
	public List<Person> getPromoIbeacon(SQLiteDatabase mDB) {

		List<Person> items = null;
		try {
			items = new LinkedList<Person>();
			// Reads the rows written by insertPromoIbeacon back into Person objects.
			Cursor cursor = mDB.query("promo_ibeacon", null, null, null, null, null,
					null);
			if(cursor!=null){
				if (cursor.moveToFirst()) {
					do {

						Person p = new Person();
						p.setPromoText(cursor.getString(cursor
								.getColumnIndex("promo_text")));

						p.setStore(cursor.getString(cursor
								.getColumnIndex("pv")));

						items.add(p);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}
	

	public void clearPromoIbeacon(SQLiteDatabase mDB) {

		try {
			mDB.delete("promo_ibeacon", null, null);
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}

	public void clearVolantino(SQLiteDatabase mDB) {

		try {
			mDB.delete("volantino", null, null);
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}

	public void clearUtente(SQLiteDatabase mDB) {

		try {
			mDB.delete("utente", null, null);
		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
	}
	

	
	public Article getUtente(SQLiteDatabase mDB) {
		Article user = new Article();
		try {

			// Every row overwrites the same Article, so with several rows the last one read wins;
			// an empty table returns an Article with no fields set here.
			Cursor cursor = mDB.query("utente", null, null, null, null, null,
					null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						int sp = cursor.getInt(cursor.getColumnIndex("sp"));
						int sb = cursor.getInt(cursor.getColumnIndex("sb"));
						String title = cursor.getString(cursor
								.getColumnIndex("nome"));
						String subtitle = cursor.getString(cursor
								.getColumnIndex("cognome"));
						String author = cursor.getString(cursor
								.getColumnIndex("codpostale"));
						String caption = cursor.getString(cursor
								.getColumnIndex("citta"));
						String note = cursor.getString(cursor
								.getColumnIndex("via"));
						String footer = cursor.getString(cursor
								.getColumnIndex("tessera"));

						user.setWidth(sp);
						user.setHeight(sb);
						user.setTitle(title);
						user.setSubtitle(subtitle);
						user.setAuthor(author);
						user.setCaption(caption);
						user.setNote(note);
						user.setFooter(footer);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());

		}
		return user;
	}
	
public List<Option> getCouponsScelti(SQLiteDatabase mDB) {
		List<Option> items = new ArrayList<Option>();
		try {
			// Same mapping as getCoupons, applied to coupons_scelti.
			Cursor cursor = mDB.query("coupons_scelti", null, null, null, null, null,
					null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Option it = new Option();
						int id = cursor.getInt(cursor.getColumnIndex("id"));
						String desc = cursor.getString(cursor
								.getColumnIndex("descrizione"));
						String importo = cursor.getString(cursor
								.getColumnIndex("importo"));
						String sconto = cursor.getString(cursor
						.getColumnIndex("sconto_percentuale"));
						String descPdV = cursor.getString(cursor
						.getColumnIndex("descPdV"));
						String data = cursor.getString(cursor
						.getColumnIndex("datavalidita"));

						it.setRank(id);
						it.setName(desc);
						it.setCode(importo);
						it.setUrl(sconto);
						it.setLabel(descPdV);
						it.setNote(data);
						
						items.add(it);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

		} catch (Exception ex) {
			Log.e("error", ex.getMessage());
		}
		return items;
	}

public void clearCouponsScelti(SQLiteDatabase mDB) {
	
	try {
		mDB.delete("coupons_scelti", null, null);
	} catch (Exception ex) {
		Log.e("error", ex.getMessage());
	}
}


public void clearVolantinoAll(SQLiteDatabase mDB) {

	try {
		// Deletes the same table as clearVolantino.
		mDB.delete("volantino", null, null);
	} catch (Exception ex) {
		Log.e("error", ex.getMessage());
	}
}

}
