package com.soltavia.app.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.soltavia.app.R;
import com.soltavia.app.beacon.BeaconController;
import com.soltavia.app.config.ConfigLoader;
import com.soltavia.app.optionmenu.MenuActivity;

/**
 * Home screen: the tile grid of MainFragment, and a side drawer with the Facebook profile, the
 * beacon promos and the options. Registers with GCM once, and starts or stops beacon scanning as
 * the "notifiche" preference says.
 */
public class MainActivity extends Activity {

	/**
	 * Key shared by the check in onCreate and by storeRegistrationId.
	 */
	private static final String PROPERTY_REG_ID = "registration_id";

	GoogleCloudMessaging gcmInstance;
	Context appContext;
	String regId;
	String senderId;
	private MainDrawerToggle drawerToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The application context, not the activity, is the one passed to BeaconController and
		// read in loadProfilePicture.
		appContext = getApplicationContext();

		// The fragment is added only on first creation. After a recreation the restored fragment
		// is reused, and adding it again would stack a second one.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.container, new MainFragment()).commit();
		}

		final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout, R.string.drawer_open,
				R.string.drawer_close, R.drawable.ic_launcher);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		final TextView promoEntry = (TextView) findViewById(R.id.beacon_promos);
		promoEntry.setOnClickListener(new OpenBeaconListListener(this));
		findViewById(R.id.options).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(MainActivity.this, MenuActivity.class));
			}
		});
		new RefreshTask(this).execute();

		senderId = new ConfigLoader(this).getSenderId();
		// An empty id means no registration was kept, so GcmRegisterTask runs on every creation
		// until storeRegistrationId stores one.
		regId = PreferenceManager.getDefaultSharedPreferences(this).getString(PROPERTY_REG_ID, "");
		if (regId.length() == 0) {
			new GcmRegisterTask(this).execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.beacon_promos)).setText(getString(R.string.promo_beacon,
				PreferenceManager.getDefaultSharedPreferences(this).getInt("i_n", 0)));
		// The previous scanning stops first, so that at most one BeaconManager is connected.
		BeaconController.stopBeaconScanning();
		// notifiche defaults to "attiva", so scanning runs unless the preference holds some other
		// value.
		if (PreferenceManager.getDefaultSharedPreferences(this).getString("notifiche", "attiva").equalsIgnoreCase("attiva")) {
			BeaconController.initialize((NotificationManager) getSystemService(NOTIFICATION_SERVICE), appContext, getIntent());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle gets the item first, so the home button opens and closes the drawer.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Keeps the GCM registration id, so later starts do not register again.
	 */
	void storeRegistrationId(Context context, String regId) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(PROPERTY_REG_ID, regId);
		// commit writes synchronously, so the id is kept even if the app stops right after.
		editor.commit();
	}

	/**
	 * Shows in the drawer the Facebook name and picture that LoginActivity stored. Runs off the UI
	 * thread, so the views are set on it.
	 */
	void loadProfilePicture() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		runOnUiThread(new Runnable() {
			// The preferences are read inside run, so the values shown are the ones present when
			// the UI thread runs it; when nothing is stored, both are empty.
			@Override
			public void run() {
				((TextView) findViewById(R.id.profile_name)).setText(prefs.getString("face_name", ""));
				((ProfilePictureView) findViewById(R.id.profile_picture)).setProfileId(prefs.getString("face_userId", ""));
			}
		});
	}
}
