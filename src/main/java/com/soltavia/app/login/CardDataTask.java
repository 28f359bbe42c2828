/*
 * Looks up a card code on the server in the background and stores the result in the default
 * preferences. The code is sent URL-encoded in a GET request, and the JSON field esito then
 * decides whether the holder's fields are written or codicecarta is removed. The task's result is
 * always null, so callers read the outcome only from the preferences.
 */
package com.soltavia.app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.soltavia.app.R;
import com.soltavia.app.net.HttpMethod;
import com.soltavia.app.net.HttpSender;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Fetches the holder of a card and writes codicecarta, nome, cognome, puntiprimacard and
 * saldoborsellino in the preferences. A card the service doesn't know removes codicecarta, so the
 * caller reads "NULL" and does not log in.
 */
public class CardDataTask extends AsyncTask<Void, Void, Void> {

	final Context context;
	final String cardCode;

	public CardDataTask(Context context, String cardCode) {
		this.context = context;
		this.cardCode = cardCode;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			HttpSender sender = new HttpSender();
			sender.send(HttpMethod.GET, context.getResources().getString(R.string.server)
					+ "/Marketing/ws/services/dati_carta?codice_carta=" + URLEncoder.encode(cardCode, "UTF-8"), null, null);
			// Any status other than 200 writes nothing, so the preferences keep whatever an
			// earlier login left.
			if (sender.statusCode != HttpURLConnection.HTTP_OK) {
				Log.i("dati_carta", "network problem");
				return null;
			}
			JSONObject jsonObj = new JSONObject(sender.body);
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			// The comparison ignores case, so "ok" also counts as success.
			if (jsonObj.getString("esito").equalsIgnoreCase("OK")) {
				editor.putString("codicecarta", cardCode);
				editor.putString("nome", jsonObj.getString("nome"));
				editor.putString("cognome", jsonObj.getString("cognome"));
				editor.putString("puntiprimacard", jsonObj.getString("punti"));
				editor.putString("saldoborsellino", jsonObj.getString("saldo"));
			} else {
				editor.remove("codicecarta");
			}
			editor.commit();
		} catch (Exception e) {
			Log.e("dati_carta", "" + e.getMessage());
		}
		return null;
	}
}
