/*
 * Reacts to each spinner selection by finding a location, reading the stored stores, filtering
 * them by distance through `activity.filterByDistance` and putting a new PdvListAdapter on
 * `activity.listView`. A real last-known fix leads to filtering by the spinner's selected id. With
 * no fix, it falls back to fixed coordinates, sets the spinner to item 3 and filters with 3. The
 * method shares `location`, `usingDummyLocation`, `dbHelper`, `dataStore`, `pdvList` and `adapter`
 * with the activity. It also registers the activity for location updates each time it runs.
 */
package com.soltavia.app.pdv;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.main.MainActivity;
import com.google.android.gms.maps.model.LatLng;

class SpinnerSelectionListener
        implements AdapterView.OnItemSelectedListener {
    final PdVActivity activity;

    SpinnerSelectionListener(PdVActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        LocationManager locationManager
                = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);

        // The criteria ask for no altitude or bearing and medium power. getBestProvider with
        // `true` looks only at enabled providers.
        Criteria criteria = new Criteria();
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
        String provider = locationManager.getBestProvider(criteria, true);
        // With every provider off there is no best one; the passive provider stands in, and gives
        // no fix of its own.
        if (provider == null) {
            provider = LocationManager.PASSIVE_PROVIDER;
        }
        // The activity is the listener, with updates every 20000 ms and a minimum distance of 0 m.
        // Each selection registers it again.
        locationManager.requestLocationUpdates(provider, 20000, 0, activity);
        activity.location = locationManager.getLastKnownLocation(provider);

        // With no last known fix, a Location with fixed coordinates takes its place and
        // `usingDummyLocation` records that.
        if (activity.location == null) {
            try {
                activity.location = new Location("dummyprovider");

                activity.location.setLatitude(44.421447);
                activity.location.setLongitude(8.9039692);
                activity.usingDummyLocation = true;
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(activity,
                        MainActivity.class);
                activity.startActivity(intent);
                activity.finish();

            }
        } else {
            activity.usingDummyLocation = false;
        }
        // This branch creates a fresh DatabaseHelper and DatabaseManager on the activity and opens
        // the database from them.
        if (!activity.usingDummyLocation) {
            activity.dbHelper = new DatabaseHelper(activity);
            activity.dataStore = new DatabaseManager();
            SQLiteDatabase db = activity.dataStore.openDatabase(activity.dbHelper);

            if (activity.location != null) {
                // The store list is read again from the database on every selection, and the
                // spinner's selected item id is passed to `filterByDistance`.
                activity.pdvList = activity.filterByDistance(activity.dataStore.getPuntiVendita(db),
                        activity.spinner.getSelectedItemId(),
                        new LatLng(activity.location.getLatitude(),
                                activity.location.getLongitude()));
                activity.adapter = new PdvListAdapter(activity, 1, activity.pdvList);
                activity.adapter.notifyDataSetChanged();
                activity.listView.setAdapter(activity.adapter);
            } else {
                // Asks for updates and the last known fix a second time, then falls back to the
                // fixed coordinates when there is still no fix.
                locationManager.requestLocationUpdates(provider, 20000, 0,
                        activity);
                activity.location = locationManager.getLastKnownLocation(provider);

                Log.i("location:", activity.location + "  5 punto");

                if (activity.location == null) {
                    // custom dummy location
                    try {
                        activity.location = new Location("dummyprovider");

                        activity.location.setLatitude(44.421447);
                        activity.location.setLongitude(8.9039692);
                        activity.usingDummyLocation = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(
                                activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }

                if (activity.location != null) {
                    activity.adapter = new PdvListAdapter(
                            activity,
                            1,
                            activity.filterByDistance(
                                    activity.dataStore.getPuntiVendita(db),
                                    activity.spinner.getSelectedItemId(),
                                    new LatLng(activity.location.getLatitude(),
                                            activity.location.getLongitude())));
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    // This toast is shown only when there is still no location after both
                    // attempts.
                    Toast toast = Toast.makeText(
                            activity.getApplicationContext(),
                            "NON TROVO LA TUA POSIZIONE",
                            Toast.LENGTH_LONG);
                    toast.show();
                }

            }
        } else {
            // This branch reads `activity.dataStore` and `activity.dbHelper` as they stand and
            // does not create them.
            activity.spinner.setSelection(3);
            SQLiteDatabase db = activity.dataStore.openDatabase(activity.dbHelper);
            activity.pdvList = activity.filterByDistance(activity.dataStore.getPuntiVendita(db), 3,
                    new LatLng(activity.location.getLatitude(),
                            activity.location.getLongitude()));
            activity.adapter = new PdvListAdapter(activity, 1, activity.pdvList);
            activity.adapter.notifyDataSetChanged();
            activity.listView.setAdapter(activity.adapter);
            Toast toast = Toast.makeText(
                    activity.getApplicationContext(),
                    "NON TROVO LA TUA POSIZIONE",
                    Toast.LENGTH_LONG);
            toast.show();
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
