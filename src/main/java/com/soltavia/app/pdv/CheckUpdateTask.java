package com.soltavia.app.pdv;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.soltavia.app.R;
import com.soltavia.app.model.Product;
import com.soltavia.app.net.HttpMethod;
import com.soltavia.app.net.HttpSender;
import com.soltavia.app.status.LoadStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Controlla se il database locale relativo all'elenco dei punti vendita sia aggiornato rispetto alle informazioni
 * presenti nel server.
 */
public class CheckUpdateTask extends AsyncTask {

	// Il seguente programma comunica con il server mediante l'utilizzo di WebService REST con il protocollo HTTP e formato di ritrono JSON.
	
	List<Product> stores = new ArrayList<Product>();
	private LoadStatus esito;
	private PdVActivity activity;
	ProgressDialog progressDialog;
	boolean nuovoAggiornamento = false;

	public CheckUpdateTask(PdVActivity activity){
		this.activity=activity;
	}

	/**
	 * Confronta la data di aggiornamento del server con quella salvata sul dispositivo.
	 *
	 * @param dataAggiornatoDb		Data di aggiornamento letta dal server (dd/MM/yyyy)
	 * @param dataAggiornamentoCell	Data di aggiornamento salvata sul dispositivo (dd/MM/yyyy)
	 * @return						TRUE se la data del server e' successiva a quella del dispositivo
	 */
	public boolean controlloValidita(String dataAggiornatoDb, String dataAggiornamentoCell) {
		Date dataDb = null;
		boolean aggiornare = false;
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		Date dataCell;
		try {
			dataCell = format.parse(dataAggiornamentoCell);
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparsable date leaves null, and the comparison below then throws
			// NullPointerException.
			dataCell = null;
		}
		try {
			dataDb = format.parse(dataAggiornatoDb);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Equal dates mean no update; otherwise an update is needed only when the server date is
		// not earlier than the local one.
		if (!dataCell.equals(dataDb)) {
			if (dataCell.after(dataDb)) {
				aggiornare = false;
			} else {
				aggiornare = true;
			}
			Log.i("controlloValidita", "data_aggiornatodb: " + dataAggiornatoDb + "    data_aggiornamentocell: " + dataAggiornamentoCell + "  boole " + aggiornare);
		}
		return aggiornare;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			HttpSender sender = new HttpSender();
			sender.send(HttpMethod.GET,
					this.activity.getResources().getString(R.string.server)
					+ "/Marketing/ws/services/leggi_data_aggiornamento?chiave=STORE", null, null);
			Log.i("Download task", " do in background");
			// Any status other than 200 stops here with a null result, and nuovoAggiornamento stays
			// false.
			if (sender.statusCode != 200) {
				esito = LoadStatus.NETWORK_PROBLEM;
				Log.i("esito", "network problem");
				return null;
			}
			Log.i("INFO", sender.body);
			JSONObject json = new JSONObject(sender.body);
			if (json.get("esito").toString().equalsIgnoreCase("OK")) {
				Log.i("OK", "inizio a prendere i valori dal JSON");
				esito = LoadStatus.OK;
				String dataServer = json.getString("valore");
				String dataLocale = PreferenceManager.getDefaultSharedPreferences(this.activity)
						.getString("aggiornamento_store", "NULL");
				// Primo avvio: nessuna data salvata, salvo quella del server
				if (dataLocale.equalsIgnoreCase("NULL")) {
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
					editor.putString("aggiornamento_store", dataServer);
					editor.commit();
					nuovoAggiornamento = true;
					// Returns before esito is set to the result; the outcome travels through
					// nuovoAggiornamento.
					return true;
				}
				if (controlloValidita(dataServer, dataLocale)) {
					nuovoAggiornamento = true;
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
					editor.putString("aggiornamento_store", dataServer);
					editor.commit();
				} else {
					nuovoAggiornamento = false;
				}
			}
		} catch (Exception e) {
			Log.i("ex", e.getMessage() + " ");
			esito = LoadStatus.GENERIC_PROBLEM;
		}
		Log.i("esito", "" + esito);
		return esito;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Se non ci sono aggiornamenti uso i dati locali, altrimenti riscarico i punti vendita
		if (!nuovoAggiornamento) {
			activity.setupLocationList();
		} else {
			activity.downloadPdvs();
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("Processing...");
		progressDialog.setMessage("Please wait.");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}
}
