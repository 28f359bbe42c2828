/*
 * Runs the flyer screen. After a connectivity check it starts a background load of the flyer list.
 * When the load succeeds it reads the stored flyers, lets the user pick one in a dialog, downloads
 * that flyer's PDF to external storage and hands the file to a PDF viewer. The listener classes
 * share state through package-private fields: SelectItemListener writes selectedIndex, and
 * ConfirmListener reads it together with volantini.
 */
package com.soltavia.app.volantino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.model.Address;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VolantiniActivity extends Activity {
	/**
	 * Defaults to 0 and the list opens with no row checked, so pressing Ok without tapping a row
	 * picks the first flyer.
	 */
	int selectedIndex;

	WebView webView;
	File pdfFile;

	List<Address> volantini;

	DatabaseManager dao;// per leggere i volantini dal db

	DatabaseHelper dbHelper;// per accedere al db

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = cm.getActiveNetworkInfo();
		return active != null && active.isConnectedOrConnecting();
	}

	public void showChoiceDialog() {
		SQLiteDatabase db = dao.openDatabase(dbHelper);
		// The list is read before dao.clearVolantino is called, and the dialog and ConfirmListener
		// work only from this in-memory list.
		volantini = dao.getVolantini(db);
		dao.clearVolantino(db);
		CharSequence[] flyerTitles = titlesOf(volantini);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Scegli il volantino da leggere:");
		builder.setSingleChoiceItems(flyerTitles, -1, new SelectItemListener(this));

		builder.setPositiveButton("Ok", new ConfirmListener(this));
		// Cancel leaves the screen entirely rather than only closing the dialog.
		builder.setNegativeButton("Cancel", new BackToMainListener(this));

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * funzione che salva il volantino correttamente.
	 * 
	 * @param c
	 * @param fileUrl
	 */
	public void savePdfFrom(Context c, String fileUrl) {
		// The PDF always goes to Soltavia_volantini/Volantino_Soltavia.pdf under external storage,
		// so each download overwrites the previous one and openPdf can rebuild the same path.
		String basePath = Environment.getExternalStorageDirectory().toString();
		File soltaviaVolantini = new File(basePath, "Soltavia_volantini");
		soltaviaVolantini.mkdir();

		File outputFile = new File(soltaviaVolantini, "Volantino_Soltavia.pdf");
		try {
			// A failure here is only logged; the download task still runs and opens its own stream
			// on the file.
			outputFile.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			final DownloadPdfTask downloadTask = new DownloadPdfTask(this, fileUrl, outputFile);
			// execute returns at once; openPdf runs later, from the task's onPostExecute.
			downloadTask.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void downloadPdf(String fileUrl) {
		savePdfFrom(this, fileUrl);
	}

	/**
	 * funzione che restituisce i titoli per l'elenco dei volantini.
	 * 
	 * @param volantini
	 * @return
	 */
	protected CharSequence[] titlesOf(List<Address> volantini) {
		// Position i holds the title of entry i, which LoadVolantiniTask fills from the "ti" key.
		CharSequence[] titles = new CharSequence[volantini.size()];
		for (int i = 0; i < volantini.size(); i++) {
			titles[i] = volantini.get(i).getTitle();
		}
		return titles;
	}

	public boolean hasNetwork() {
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check if we are connected
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Called after every download attempt and branches on two facts: whether a PDF viewer is
	 * installed and whether the file exists. When neither holds, no branch runs and the screen
	 * stays as it is.
	 */
	public void openPdf() {
		String basePath = Environment.getExternalStorageDirectory().toString();
		pdfFile = new File(basePath + "/Soltavia_volantini/Volantino_Soltavia.pdf");

		PackageManager packageManager = getPackageManager();
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setType("application/pdf");
		List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);

		// MainActivity is started before the viewer, so leaving the viewer lands on the main
		// screen.
		if (list.size() > 0 && pdfFile.isFile()) {
			this.startActivity(new Intent(this, MainActivity.class));
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.fromFile(pdfFile);
			intent.setDataAndType(uri, "application/pdf");
			this.startActivity(intent);
			this.finish();
		} else if (list.size() < 1 && pdfFile.isFile()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Formato del file non riconosciuto, neccessario scaricare almeno un programma per la lettura dei file formato pdf.\nConsigliato: https://play.google.com/store/apps/details?id=com.adobe.reader&hl=it");
			builder.setCancelable(true);
			builder.setPositiveButton(android.R.string.ok, new ErrorDismissListener(this));

			AlertDialog alert = builder.create();
			alert.show();

		}

		else if (list.size() > 0 && !pdfFile.isFile()) {
			Toast.makeText(getApplicationContext(), "Al momento non sono presenti volantini. ", Toast.LENGTH_LONG).show();
			this.startActivity(new Intent(this, MainActivity.class));
			this.finish();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu, so only the up icon appears.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Any item, including the up icon enabled in onCreate, returns to MainActivity.
		this.startActivity(new Intent(this, MainActivity.class));
		this.finish();

		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		this.startActivity(new Intent(this, MainActivity.class));
		this.finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = new DatabaseHelper(this);
		dao = new DatabaseManager();

		this.setContentView(R.layout.activity_volantini_view);

		// enabling action bar app icon as up navigation
		this.getActionBar().setDisplayHomeAsUpEnabled(true);

		TextView loading = (TextView) findViewById(R.id.caricamentoincorso);
		loading.setVisibility(View.VISIBLE);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setVisibility(View.GONE);

		if (!isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(this, "Connessione internet assente", Toast.LENGTH_LONG).show();
			this.startActivity(new Intent(this, MainActivity.class));
			this.finish();
		} else if (hasNetwork()) {
			try {
				// Passing -1 as the store code means only entries whose "pv" is "-1" are stored.
				final LoadVolantiniTask loadTask = new LoadVolantiniTask(this, -1);
				loadTask.execute();

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(getBaseContext(), "Connessione assente.", Toast.LENGTH_LONG).show();

		}
	}

}
