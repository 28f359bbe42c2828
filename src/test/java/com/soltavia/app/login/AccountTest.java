/*
 * Robolectric tests of the account area against the local Server, which is started before each
 * test; Facebook's current profile and access token are cleared after each one. A card code
 * reaches the login screen either from the barcode scanner, when the device reports an autofocus
 * camera, or from a manual entry dialog otherwise. A successful login stores the user's fields in
 * default preferences and opens the user data screen. Logout removes the card code, and the points
 * and totem screens then refuse to open. The Facebook flow is checked from the login button
 * through the result to the name shown at home.
 */
package com.soltavia.app.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.soltavia.app.Host;
import com.soltavia.app.R;
import com.soltavia.app.Server;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.saldopunti.SaldoPuntiActivity;
import com.soltavia.app.totem.TotemActivity;
import com.soltavia.app.zbar.ZBarScannerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The login screens keep the user's data here, so assertions read it back by key.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void signOut() {
		// Profile and AccessToken keep their current values in static state, so clearing them
		// stops one test's sign-in from leaking into the next.
		Profile.setCurrentProfile(null);
		AccessToken.setCurrentAccessToken(null);
	}

	private static LoginActivity loginScreen() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Scans the code with the scanner stand-in and hands its answer back to the login screen. */
	private void scan(LoginActivity login, String code) {
		// Reporting an autofocus camera makes the login button open the scanner instead of the
		// manual entry dialog.
		shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.autofocus", true);
		login.Scanner_PrimaCard(null);
		ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(ZBarScannerActivity.class.getName(), started.intent.getComponent().getClassName());
		ZBarScannerActivity scanner = Robolectric.buildActivity(ZBarScannerActivity.class, started.intent).setup().get();
		((EditText) scanner.findViewById(android.R.id.input)).setText(code);
		scanner.findViewById(android.R.id.button1).performClick();
		// The scanner's own result code and intent are handed back, so an empty code travels the
		// same path a real scan would.
		shadowOf(login).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
	}

	@Test
	public void guestGoesBackHome() {
		LoginActivity login = loginScreen();
		login.ContinuaOspite(null);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void scannedCardLogsInAndShowsTheUserData() {
		LoginActivity login = loginScreen();
		scan(login, "2600000012345");
		assertEquals("Login effettuato con successo", ShadowToast.getTextOfLatestToast());
		// The user's name and the card's points from the server response are stored in
		// preferences.
		assertEquals("Mario", prefs.getString("nome", null));
		assertEquals("1250", prefs.getString("puntiprimacard", null));
		Intent next = shadowOf(login).getNextStartedActivity();
		LoginActivityDatiUtente data = Robolectric.buildActivity(LoginActivityDatiUtente.class, next).setup().get();
		assertEquals("Mario", ((TextView) data.findViewById(R.id.nomeutente)).getText().toString());
		assertEquals("Rossi", ((TextView) data.findViewById(R.id.cognomeutente)).getText().toString());
	}

	@Test
	public void unknownCardCancelledScanAndOfflineDoNotLogIn() {
		LoginActivity login = loginScreen();
		scan(login, "9999999999999");
		// An unknown card stores no user data, and a scan that reads nothing gives its own
		// message.
		assertEquals("Errore nel accesso verificare la correttezza del codice carta", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.contains("nome"));

		scan(login, "");
		assertEquals("Nessun codice a barre letto", ShadowToast.getTextOfLatestToast());

		// Offline, the login button reports the missing connection before any scanner or dialog
		// opens.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		login.Scanner_PrimaCard(null);
		assertEquals("Error: verificare connessione dati e riprovare", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void typedCardCodeLogsInWithoutAnAutofocusCamera() {
		LoginActivity login = loginScreen();
		// No autofocus feature is set here, so the manual entry dialog opens; cancelling it stores
		// nothing.
		login.Scanner_PrimaCard(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Accesso manuale alla Prima Card", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(prefs.contains("nome"));

		login.Scanner_PrimaCard(null);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("2600000067890");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("Giulia", prefs.getString("nome", null));
		assertEquals(LoginActivityDatiUtente.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void userDataScreenConfirmsReportsAndSwitchesNotifications() {
		scan(loginScreen(), "2600000012345");
		// Built with no intent, the screen fills itself from the values the scan stored.
		LoginActivityDatiUtente data = Robolectric.buildActivity(LoginActivityDatiUtente.class).setup().get();
		Switch notifications = (Switch) data.findViewById(R.id.switchIbeacon);
		assertTrue(notifications.isChecked());
		notifications.setChecked(false);
		// Notifications start on; switching them off stores "disattiva" under notifiche at once.
		assertEquals("disattiva", prefs.getString("notifiche", null));

		// Denying the identity opens an e-mail chooser addressed to the support address, while
		// confirming it goes home.
		data.NonSeiTe(null);
		Intent chooser = shadowOf(data).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@shop.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		data.SonoIo(null);
		assertEquals("Login effettuato con successo", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutOffersTheLoginButtonsAgain() {
		scan(loginScreen(), "2600000012345");
		LoginActivity login = loginScreen();
		// Once a card is stored, a new login screen hides the login button and shows only Logout.
		assertEquals(View.GONE, login.findViewById(R.id.imageButton1).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.Logout).getVisibility());

		login.findViewById(R.id.Logout).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.imageButton1).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.imageButton2).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.Logout).getVisibility());
		// Logout restores both login buttons and removes the stored card code.
		assertFalse(prefs.contains("codicecarta"));

		Robolectric.buildActivity(SaldoPuntiActivity.class).setup();
		assertEquals("Effettuare prima il login nell'area Account", ShadowToast.getTextOfLatestToast());
		// The toast record is reset so the totem check cannot pass on the toast left by the points
		// screen.
		ShadowToast.reset();
		Robolectric.buildActivity(TotemActivity.class).setup();
		assertEquals("Effettuare prima il login nell'area Account", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookAnswerReachesTheCallbackAndTheProfileIsKept() throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.btnface_custom).performClick();
		ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		// The Facebook button starts the SDK's activity with LoginManager.REQUEST_CODE; here that
		// activity answers RESULT_CANCELED, which leaves face_userId empty and the login screen
		// open.
		assertEquals(LoginManager.REQUEST_CODE, started.requestCode);
		FacebookActivity signIn = Robolectric.buildActivity(FacebookActivity.class, started.intent).setup().get();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(signIn).getResultCode());
		shadowOf(login).receiveResult(started.intent, shadowOf(signIn).getResultCode(), null);
		assertEquals("", prefs.getString("face_userId", null));
		assertFalse(login.isFinishing());

		// Setting the current profile updates preferences with no further call, storing the id and
		// the first and last names joined as "MarioRossi".
		Profile.setCurrentProfile(new Profile("4242", "Mario", "Rossi"));
		AccessToken.setCurrentAccessToken(new AccessToken("4242"));
		assertEquals("4242", prefs.getString("face_userId", null));
		assertEquals("MarioRossi", prefs.getString("face_name", null));

		login.findViewById(R.id.btnface_custom).performClick();
		started = shadowOf(login).getNextStartedActivityForResult();
		// An OK result finishes the login screen and goes home, where the stored name appears once
		// background loading ends.
		shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		Intent home = shadowOf(login).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		Host.waitFor(() -> "MarioRossi".equals(((TextView) main.findViewById(R.id.profile_name)).getText().toString()));
	}
}
