/*
 * Turns ranging results into stored promos. Each callback first runs the daily staleness check.
 * Then, for each beacon, it builds a Beacon2 from the UUID, major and minor, and looks it up
 * through BeaconController's shared database fields. A beacon not yet recorded that has a locally
 * known message is recorded and stored with a timestamp; a non-empty message also goes to
 * notifyPromo. An unknown beacon triggers a blocking SyncTask when the network is up, after which
 * a fetched message is stored and handleForegroundState is called.
 */
package com.soltavia.app.beacon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soltavia.app.model.Beacon2;
import com.soltavia.app.status.LoadStatus;
import com.estimote.sdk.Beacon;
import com.estimote.sdk.RangingListener;
import com.estimote.sdk.Region;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Richiamato quando entra in raggio d'azione di un beacon
 * 
 */
final class BeaconDiscoveryListener implements RangingListener {

	final Context context;

	BeaconDiscoveryListener(Context context) {
		this.context = context;
	}

	@Override
	public void onRanging(Region regione, List<Beacon> beacons) {
		Log.i("onBeaconsDiscovered", "onBeaconsDiscovered");
		try {
			// Exceptions from the staleness check are ignored, so the beacons are still processed.
			BeaconController.reloadBeaconsIfStale(context);
		} catch (Exception e) {
		}

		if (beacons.size() > 0) {
			Log.i("giro", "giro");
			for (Beacon beacon : beacons) {
				final SQLiteDatabase db = BeaconController.beaconDao
						.openDatabase(BeaconController.dbHelper);
				Beacon2 detected = new Beacon2(beacon.getProximityUUID(), beacon.getMajor(),
						beacon.getMinor(), "VIEW_MESSAGE", "", "");

				// A beacon already recorded as detected is skipped, so each beacon's promo is
				// handled only once until its record is cleared. It is recorded once its data is
				// known or the server has answered for it.
				if (!BeaconController.beaconDao.isBeaconRilevato(db, detected)) {
					String message = BeaconController.beaconDao.getBeaconMessage(db,
							detected);
					// A null message means the beacon is unknown locally. Any non-null message,
					// even an empty one, gets the beacon recorded, but only a non-empty one is
					// stored and shown.
					if (message != null) {
						BeaconController.beaconDao.insertBeaconRilevato(db,
								detected);
						Log.i("signrilevato : ", "" + detected.getMajor() + " "
								+ detected.getMinor());

						if (message.length() > 0) {

							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							String formattedDate = sdf.format(new Date());

							String s_inserted = "" + message;

							BeaconController.beaconDao.insertListaPromoBeacon(db,
									s_inserted, formattedDate);
							db.close();

							BeaconController.notifyPromo(detected, s_inserted,
									message);
						} else {

							db.close();
						}
					} else {
						Log.i("connessione ",
								"is: " + BeaconController.isNetworkAvailable(BeaconController.appContext));
						if (BeaconController.isNetworkAvailable(BeaconController.appContext)) {
							// Starts as MISSING_DATA, so an interrupted or failed task counts as
							// MISSING_DATA; the beacon is then recorded and not queried again.
							LoadStatus r = LoadStatus.MISSING_DATA;
							try {
								// get() blocks the callback thread until the task finishes.
								r = new SyncTask(BeaconController.appContext, detected.getUuid(),
										detected.getMajor(), detected.getMinor()).execute()
										.get();
							} catch (InterruptedException e) {
								e.printStackTrace();
							} catch (ExecutionException e) {
								e.printStackTrace();
							}
							// A server that could not be reached leaves the beacon unrecorded, so a
							// later callback asks again.
							if (r != LoadStatus.NETWORK_PROBLEM) {
								BeaconController.beaconDao.insertBeaconRilevato(db,
										detected);
							}
							// After OK, the message is read back from the database. This path
							// stores it and brings screens forward but does not call notifyPromo,
							// so no notification is posted.
							if (r == LoadStatus.OK) {
								String fetchedMessage = BeaconController.beaconDao
										.getBeaconMessage(db, detected);
								if (fetchedMessage == null
										|| fetchedMessage.equalsIgnoreCase("")) {
								} else {
									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									String formattedDate = sdf.format(new Date());

									String s_inserted = fetchedMessage;

									BeaconController.beaconDao.insertListaPromoBeacon(
											db, s_inserted, formattedDate);
									BeaconController.handleForegroundState();
								}

							}
							// Ends the whole callback after the first beacon that needed a server
							// lookup, whatever the result; any remaining beacons wait for a later
							// callback.
							return;
						} else {

							Log.i("beacon",
									"Attenzione nessuna connessione internet");
						}
					}

				}

			}
		}
	}
}
