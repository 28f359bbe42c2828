package com.soltavia.app.login;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Article;

/**
 * Replaces the utente row with the card's holder: points in width, balance in height, name in
 * title, surname in subtitle and the card code in footer.
 */
public class SaveCardTask extends AsyncTask<Void, Void, Void> {

	final Context context;
	final String codice, nome, cognome, punti, saldo;

	public SaveCardTask(Context context, String codice, String nome, String cognome, String punti, String saldo) {
		this.context = context;
		this.codice = codice;
		this.nome = nome;
		this.cognome = cognome;
		this.punti = punti;
		this.saldo = saldo;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Article user = new Article();
		// A figure that is not a whole number, such as "12.50", "" or null, stores null for width
		// or height.
		user.setWidth(toInteger(punti));
		user.setHeight(toInteger(saldo));
		user.setTitle(nome);
		user.setSubtitle(cognome);
		user.setFooter(codice);

		DatabaseHelper dbHelper = new DatabaseHelper(context);
		DatabaseManager dao = new DatabaseManager();
		SQLiteDatabase db = dao.openDatabase(dbHelper);
		// utente is cleared first, so the row that remains is this holder's.
		dao.clearUtente(db);
		dao.insertUtente(db, user);
		dao.closeDatabase(dbHelper);
		return null;
	}

	/**
	 * The figure as a whole number, or null when it is not one.
	 */
	private static Integer toInteger(String value) {
		try {
			return Integer.valueOf(value);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
