/*
 * Shares static state across the beacon classes: the Estimote BeaconManager, one fixed region, the
 * database helper and manager, the contexts and the notification managers. initialize must run
 * first, since the listeners and callbacks read these fields. When BeaconDiscoveryListener finds a
 * promo message, notifyPromo updates the beacon row, brings the promo list or main screen forward
 * by checking the top activity of each running task, and posts a notification while a stored
 * counter is below three. reloadBeaconsIfStale keeps a one-day deadline in default shared
 * preferences; once it passes, it empties the beacon tables and resets that counter.
 */
package com.soltavia.app.beacon;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.model.Beacon2;
import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BeaconController {

	private static BeaconController instance = null;
	// Istanza di tipo DatabaseManager
	static DatabaseManager beaconDao;
	// Istanza di tipo DatabaseHelper
	static DatabaseHelper dbHelper;
	static BeaconManager beaconManager;
	/**
	 * Major and minor are null, so they are not restricted: the region covers every beacon that
	 * carries this proximity UUID.
	 */
	static final Region beaconRegion = new Region("regionId",
			"B9407F30-F5F8-466E-AFF9-25556B57FE6D", null, null);
	static public int counter = 0;
	static Context appContext;
	public static String lineSeparator = "\n";
	public static Context context = null;
	private static NotificationManager notificationService;
	/**
	 * Obtained from the application context in initialize; notifyPromo posts through this manager,
	 * not through notificationService.
	 */
	private static NotificationManager notificationManager;
	/**
	 * Each notification takes a new id from getAndIncrement, so successive promos appear as
	 * separate entries and do not replace each other; ids start from 0 in each process.
	 */
	private static final AtomicInteger notificationIds = new AtomicInteger();

	/**
	 * Interrompe la scansione dei Beacon.
	 */
	public static void stopBeaconScanning() {
		try {
			// Ranging is stopped before the service connection is dropped. If initialize has not
			// run, beaconManager is null and the resulting exception is ignored here.
			beaconManager.stopRanging(beaconRegion);
			beaconManager.disconnect();

		} catch (Exception e) {

		}
	}

	/**
	 * Inizializza il BeaconManager, i listener e l'accesso al database.
	 * 
	 * @param systemService
	 * @param context
	 * @param intent
	 */
	public static void initialize(NotificationManager systemService, Context context,
			Intent intent) {
		try {
			notificationService = systemService;
			appContext = context;
			BeaconController.context = context;
			beaconManager = new BeaconManager(appContext);
			instance = new BeaconController();
			notificationManager = (NotificationManager) context
					.getApplicationContext().getSystemService(
							Context.NOTIFICATION_SERVICE);
			dbHelper = new DatabaseHelper(appContext);
			beaconDao = new DatabaseManager();

			// Listeners are registered and the connection opened only after the context and
			// database fields above are set, because BeaconDiscoveryListener and the callbacks
			// read them. StartMonitoringCallback starts monitoring once the service is ready.
			beaconManager.setMonitoringListener(new RegionListener());
			beaconManager.setRangingListener(new BeaconDiscoveryListener(context));
			beaconManager.connect(new StartMonitoringCallback());

		} catch (Exception e) {
		}
	}

	/**
	 * Aggiorna il beacon e, se c'è un messaggio, mostra la notifica della promo.
	 */
	public static void notifyPromo(Beacon2 beacon, String nomePubblicita,
			String msg) {

		// Needs beaconDao and dbHelper from initialize or reloadBeaconsIfStale. The beacon row is
		// updated whatever the message holds.
		final SQLiteDatabase db = beaconDao.openDatabase(dbHelper);
		beaconDao.updateBeacon(db, beacon, 5);

		// An empty promo name skips all screen and notification work; a null one throws before
		// this check.
		if (nomePubblicita.length() > 0) {

			try {

				ActivityManager am = (ActivityManager) appContext
						.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> tasks = am
						.getRunningTasks(Integer.MAX_VALUE);
				boolean listaOpen=false;
				boolean mainOpen=false;
				// Every running task's top activity is compared, ignoring case, with the full
				// component strings of the two screens. Different tasks can set both flags.
				for (int i = 0; i < tasks.size(); i++) {
					Log.i("s", tasks.get(i).topActivity.toString());
					if (tasks
							.get(i)
							.topActivity
							.toString()
							.equalsIgnoreCase(
									"ComponentInfo{com.soltavia.app/com.soltavia.app.beacon.ListaPromoBeaconActivity}")) {
						listaOpen = true;
					}
					else if (tasks
							.get(i)
							.topActivity
							.toString()
							.equalsIgnoreCase(
									"ComponentInfo{com.soltavia.app/com.soltavia.app.main.MainActivity}")) {
						mainOpen = true;
					}
				}
				
				// NEW_TASK is required because the start comes from a plain context rather than an
				// activity. CLEAR_TOP reuses an existing list instance and removes any activities
				// above it.
				if(listaOpen)
				{
					Log.i("funxiona","Beccato!");
					Intent intent = new Intent(appContext, ListaPromoBeaconActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					appContext.startActivity(intent);
				}
				else
				{
					int i_n;
					// When the list is not on top, the i_n counter in default preferences goes up
					// by one, for example from 2 to 3. commit writes synchronously, so the read in
					// the next log already shows the new value.
					i_n = PreferenceManager.getDefaultSharedPreferences(context)
							.getInt("i_n", 0);
					i_n = i_n + 1;
					Log.i(Integer.toString(i_n), "ic_nn");
					SharedPreferences.Editor editori_n = PreferenceManager
							.getDefaultSharedPreferences(context).edit();
					editori_n.putInt("i_n", i_n);
					editori_n.commit();
					Log.i(Integer.toString(PreferenceManager.getDefaultSharedPreferences(context).getInt(
							"i_n", 0)), "icon_notifiche2");
					if (mainOpen)
					{
						Intent intent = new Intent(
								context,
								MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Counts notifications posted since the last reset in reloadBeaconsIfStale. At 0, 1 or
			// 2 a notification is posted and the count is raised; from 3 on, promos are still
			// stored and the foreground handling above still runs, but nothing is posted.
			int notifiche_inviate = PreferenceManager
					.getDefaultSharedPreferences(appContext).getInt(
							"notifiche_inviate", 0);

			if (notifiche_inviate < 3) {
				try {
					Uri notification = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					Intent intent = new Intent(appContext,
							ListaPromoBeaconActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// Request code 0 and the same intent are used every time, so every
					// notification opens the promo list screen.
					PendingIntent pendingIntent = PendingIntent.getActivity(
							appContext, 0, intent, 0);

					// The title is fixed, the collapsed text is the promo name with a leading
					// space, the expanded big-text style shows the full name, and the default
					// notification sound plays.
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
							appContext).setSmallIcon(R.drawable.logo)
							.setContentTitle("IMarket: ").setContentText(" " + nomePubblicita)
							.setContentIntent(pendingIntent)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(nomePubblicita))
							.setSound(notification);
					Log.i("msg", nomePubblicita);
											
					notificationManager.notify(
							notificationIds.getAndIncrement(), mBuilder.build());
					SharedPreferences.Editor editor = PreferenceManager
							.getDefaultSharedPreferences(appContext).edit();

					// This is reached only if notify returned. A NullPointerException thrown
					// earlier leaves the count unchanged, so that promo does not use up one of the
					// three slots.
					editor.putInt("notifiche_inviate", notifiche_inviate + 1);
					editor.commit();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Metodo che controlla se la rete è disponibile
	 * 
	 * @return
	 */
	public static boolean isNetworkAvailable(Context appContext) {
	    // The parameter shadows the static appContext. The result is false when there is no active
	    // network and true when the active one is connected or connecting.
	    ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	
	}

	/**
	 * Riporta in primo piano la lista promo se aperta, altrimenti incrementa
	 * il contatore delle notifiche.
	 */
	public static void handleForegroundState() {
		try {

			// Uses the same task scan and i_n increment as notifyPromo but posts no notification
			// and leaves notifiche_inviate alone. It relies on appContext and context having been
			// set by initialize.
			ActivityManager am = (ActivityManager) appContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am
					.getRunningTasks(Integer.MAX_VALUE);
			
			boolean mainOpen = false;
			boolean listaOpen = false;
			for (int i = 0; i < tasks.size(); i++) {
				
				Log.i("se", tasks.get(i).topActivity.toString());
				if (tasks
						.get(i)
						.topActivity
						.toString()
						.equalsIgnoreCase(
								"ComponentInfo{com.soltavia.app/com.soltavia.app.beacon.ListaPromoBeaconActivity}")) {
					listaOpen = true;
				} else if(tasks
						.get(i)
						.topActivity
						.toString()
						.equalsIgnoreCase(
								"ComponentInfo{com.soltavia.app/com.soltavia.app.main.MainActivity}"))
				{
					mainOpen = true;
				}
			}
			
			if (listaOpen) {
				Log.i("funxiona", "Beccato!");
				Intent intent = new Intent(appContext,
						ListaPromoBeaconActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				appContext.startActivity(intent);
			} else {
				int i_n;
				i_n = PreferenceManager.getDefaultSharedPreferences(context)
						.getInt("i_n", 0);
				i_n = i_n + 1;
				Log.i(Integer.toString(i_n), "ic_nn");
				SharedPreferences.Editor editori_n = PreferenceManager
						.getDefaultSharedPreferences(context).edit();
				editori_n.putInt("i_n", i_n);
				editori_n.commit();
				Log.i(Integer.toString(PreferenceManager
						.getDefaultSharedPreferences(context).getInt("i_n", 0)),
						"icon_notifiche2");
				if(mainOpen)
				{
					Intent intent = new Intent(
							context,
					        MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Svuota i dati dei beacon salvati e azzera il contatore delle notifiche
	 * quando la scadenza di un giorno è superata.
	 * 
	 * @param context
	 */
	public static void reloadBeaconsIfStale(Context context) {
		// The preference holds a deadline as a string of epoch milliseconds. The default "NULL"
		// marks the first call, which only sets the deadline to now plus 86,400,000 ms and clears
		// nothing.
		String caricamento_beacon = PreferenceManager.getDefaultSharedPreferences(context).getString(
				"caricamento_beacon", "NULL");
		if (caricamento_beacon.equalsIgnoreCase("NULL")) {
			Long now = System.currentTimeMillis();
			now = now + (60 * 60 * 24 * 1000);
			caricamento_beacon = now.toString();
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putString("caricamento_beacon", caricamento_beacon+"");
			editor.commit();
		} else {
			Long now = System.currentTimeMillis();
			// A stored value that is not a number makes parseLong throw; BeaconDiscoveryListener
			// calls this method inside a try block.
			Long caricamento = Long.parseLong(caricamento_beacon);
			// The data is stale when the deadline has passed, or when it lies more than a day
			// ahead, which happens if the clock moved back. With a deadline of 1,000,000,000 and
			// now at 900,000,000: 900,000,000 + 86,400,000 = 986,400,000 is below the deadline, so
			// a reload happens.
			if (now > caricamento || now + (60 * 60 * 24 * 1000) < caricamento) {
				now = System.currentTimeMillis();
				now = now + (60 * 60 * 24 * 1000);
				caricamento_beacon = now.toString();
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				editor.putString("caricamento_beacon", caricamento_beacon);
				editor.commit();
				
				// Replaces the helper and manager created in initialize with ones built on this
				// context, then empties the four stored beacon and promo sets.
				dbHelper = new DatabaseHelper(context);
				beaconDao = new DatabaseManager();
				SQLiteDatabase db = beaconDao.openDatabase(dbHelper);
				beaconDao.clearMmIbeacons(db);
				beaconDao.clearPromoIbeacon(db);
				beaconDao.clearPromoBeacon(db,context);
				beaconDao.clearPuntiVendita(db);
				SharedPreferences.Editor editorntf = PreferenceManager
						.getDefaultSharedPreferences(context).edit();
				// With the count back at 0, up to three more notifications can be posted before
				// the next deadline.
				editorntf.putInt("notifiche_inviate", 0);
				editorntf.commit();
			}
		}
	}

}
