/*
 * Owns the app's local SQLite database. SQLiteOpenHelper calls onCreate on first open, which
 * builds all nineteen tables and seeds the single timestamp row. When the stored version is below
 * 4, it calls onUpgrade instead, which drops every table and rebuilds the schema through onCreate.
 * No old rows are migrated, so the catalogue, shopping list, coupons, stores and beacon data start
 * empty again after a version raise.
 */
package com.soltavia.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
	
	public Context context;
	
	/**
	 * The file name and version are fixed here. SQLiteOpenHelper opens the file only when
	 * getReadableDatabase or getWritableDatabase is first called, and onCreate or onUpgrade runs
	 * at that point.
	 */
	public DatabaseHelper(Context context) {
		// Raising the version number triggers onUpgrade, which wipes all local data.
		super(context, "Soltavia11.db", null, 4);
		this.context=context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// msg is the primary key, so each message text can be stored at most once.
		db.execSQL("CREATE TABLE lista_promo_beacon  (msg VARCHAR PRIMARY KEY, data VARCHAR)");
		// ean_code is the key, so one article code can own many barcodes, but each barcode maps to
		// exactly one article.
		db.execSQL("CREATE TABLE ean (codiceArticolo INTEGER NOT NULL , ean_code VARCHAR, PRIMARY KEY (ean_code))");
		db.execSQL("CREATE TABLE articoli (codiceArticolo INTEGER NOT NULL , descrizione VARCHAR, codiceReparto INTEGER, PRIMARY KEY (codiceArticolo))");
		// promo has no primary key, so identical rows can pile up.
		db.execSQL("CREATE TABLE promo (codPromo INTEGER, minor VARCHAR, major VARCHAR, UUID VARCHAR, descrizionePromo VARCHAR, azione VARCHAR, codImportanza VARCHAR)");
		// codicePdv is assigned by the table itself. id_PDV is a separate integer that the table
		// does not constrain.
		db.execSQL("CREATE TABLE puntivendita (codicePdv INTEGER PRIMARY KEY AUTOINCREMENT,id_PDV INTEGER, citta VARCHAR(50) , indirizzo VARCHAR(100) ,descrizione VARCHAR(50) , longitudine DOUBLE , latitudine DOUBLE , orari VARCHAR(300),link_volantino VARCHAR(100),note VARCHAR(500),genius INTEGER,servizi VARCHAR(500),reparti VARCHAR(500), temp_dist INTEGER, iper INTEGER,num_mess INTEGER)");
		db.execSQL("CREATE TABLE coupons_scelti (id INTEGER PRIMARY KEY NOT NULL , descrizione VARCHAR, importo VARCHAR,sconto_percentuale VARCHAR,descPdV VARCHAR,datavalidita VARCHAR)");
		db.execSQL("CREATE TABLE reparti (codReparto INTEGER PRIMARY KEY  NOT NULL , descrizione VARCHAR)");
		// Defaults let an insert give only the article and its description: the row then has
		// barrato 0, ischecked 0, visibilita 0, quantita 1 and note '-'.
		db.execSQL("CREATE TABLE listaspesa (codiceArticoloLista INTEGER PRIMARY KEY AUTOINCREMENT , codiceArticolo INTEGER,cp VARCHAR, barrato INTEGER DEFAULT 0,ischecked INTEGER DEFAULT 0 ,visibilita INTEGER DEFAULT 0 , quantita INTEGER DEFAULT 1,descrizione VARCHAR,img_url VARCHAR,note VARCHAR DEFAULT '-')");
		db.execSQL("CREATE TABLE coupons (id INTEGER PRIMARY KEY NOT NULL , descrizione VARCHAR, importo VARCHAR,sconto_percentuale VARCHAR,descPdV VARCHAR,datavalidita VARCHAR)");
		db.execSQL("CREATE TABLE volantino (data_inizio VARCHAR, data_fine VARCHAR,path VARCHAR,ti VARCHAR, pdv INTEGER, PRIMARY KEY (path))");
		// The whole catalogue tree lives in this one table: codicepadre refers to another row's
		// codice, and custom and tobuy start at 0.
		db.execSQL("CREATE TABLE gerarchia (codice INTEGER  NOT NULL , descrizione VARCHAR, codicepadre INTEGER,cp VARCHAR,sp VARCHAR,img_url VARCHAR,custom INTEGER DEFAULT 0,tobuy INTEGER DEFAULT 0, PRIMARY KEY (codice))");
		// alternative has no key, so the same cp pair can appear more than once.
		db.execSQL("CREATE TABLE alternative (cp VARCHAR  NOT NULL , cp_a  VARCHAR  NOT NULL)");
		db.execSQL("CREATE TABLE promo_ibeacon (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,promo_text VARCHAR,pv VARCHAR)");
		db.execSQL("CREATE TABLE utente (sp INTEGER,sb INTEGER , nome VARCHAR, cognome VARCHAR,codpostale INTEGER, citta VARCHAR,via VARCHAR,tessera VARCHAR)");
		db.execSQL("CREATE TABLE mm_products_hierarchy ( _id INTEGER PRIMARY KEY AUTOINCREMENT, padreId INTEGER, descrizione TEXT, immagine TEXT, figlioId INTEGER )");
		db.execSQL("CREATE TABLE mm_ibeacons ( _id INTEGER PRIMARY KEY AUTOINCREMENT, idPuntoVendita INTEGER, uuid TEXT, major INTEGER, minor INTEGER, message TEXT, actionExe TEXT, rilevato INTEGER,parameter TEXT )");	
		db.execSQL("CREATE TABLE beacon_rilevati (  major INTEGER, minor INTEGER)");	
		db.execSQL("CREATE TABLE mm_promos ( _id INTEGER PRIMARY KEY AUTOINCREMENT, idPuntoVendita INTEGER, promo TEXT )");	
		// The insert below gives this table one row of zeros, so a read finds a row before any
		// other value has been written.
		db.execSQL("CREATE TABLE mm_last_update (last_verify DOUBLE DEFAULT 0, prodotti DOUBLE DEFAULT 0, promozioni DOUBLE DEFAULT 0)");
		db.execSQL("INSERT INTO mm_last_update (last_verify, prodotti, promozioni) VALUES (0, 0, 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
		// Every table of the old schema is dropped on the handle passed in, then the schema is
		// created anew.
		Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
		while (tables.moveToNext()) {
			db.execSQL("DROP TABLE " + tables.getString(0));
		}
		tables.close();
		// onCreate also puts back the zero row in mm_last_update, so after an upgrade it looks the
		// same as a fresh install.
		onCreate(db);
		
	}

}
