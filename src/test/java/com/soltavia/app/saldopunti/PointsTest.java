/*
 * Checks the points balance screen SaldoPuntiActivity against the local Server. The loggedIn
 * helper stores the card code, name, points and purse balance in the default preferences; with no
 * stored card the screen toasts and goes home. Online the stored figures are replaced by the
 * server's and a barcode of the card code is drawn; offline the stored figures stay and a dialog
 * asks to connect. The prize catalogue opens in a WebView, and BalanceFragment.createBarcode is
 * checked by reading pixels of its bitmap.
 */
package com.soltavia.app.saldopunti;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.soltavia.app.R;
import com.soltavia.app.Server;
import com.soltavia.app.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	/**
	 * The points value tells the outcomes apart: online it must be replaced by the server's 1250,
	 * offline the stored 77 must stay.
	 */
	private void loggedIn(String points) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("codicecarta", "2600000012345")
				.putString("nome", "Mario").putString("puntiprimacard", points).putString("saldoborsellino", "3").commit();
	}

	private static String text(SaldoPuntiActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void notLoggedInReturnsHome() {
		// Without a stored codicecarta the screen counts the user as not logged in.
		SaldoPuntiActivity screen = Robolectric.buildActivity(SaldoPuntiActivity.class).setup().get();
		assertEquals("Effettuare prima il login nell'area Account", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void onlineTheCardIsRefreshedAndShownWithItsBarcode() {
		loggedIn("1");
		SaldoPuntiActivity screen = Robolectric.buildActivity(SaldoPuntiActivity.class).setup().get();
		assertEquals("2600000012345", text(screen, R.id.numcarta));
		// The server's 1250 points and 15 purse replace the stored 1 and 3.
		assertEquals("1250", text(screen, R.id.val_puntiprimacard));
		assertEquals("15", text(screen, R.id.val_saldoborsellino));
		Bitmap barcode = ((android.graphics.drawable.BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView2)).getDrawable()).getBitmap();
		// The barcode is drawn at least 600 pixels wide.
		assertTrue(barcode.getWidth() >= 600);
	}

	@Test
	public void offlineTheStoredFiguresAreShownWithAWarning() {
		loggedIn("77");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SaldoPuntiActivity screen = Robolectric.buildActivity(SaldoPuntiActivity.class).setup().get();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		// Offline the warning is a dialog title, and the figures come from the stored preferences.
		assertEquals("Connettersi alla rete per ottenere dati aggiornati.", shadowOf(warning).getTitle().toString());
		assertEquals("77", text(screen, R.id.val_puntiprimacard));
		assertEquals("3", text(screen, R.id.val_saldoborsellino));
	}

	@Test
	public void prizeCatalogueOpensItsViewerAndStaysOpen() {
		loggedIn("1");
		SaldoPuntiActivity screen = Robolectric.buildActivity(SaldoPuntiActivity.class).setup().get();
		screen.findViewById(R.id.imageButton1).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		SaldoPuntiVolantinoActivity catalogue = Robolectric.buildActivity(SaldoPuntiVolantinoActivity.class, intent).setup().get();
		assertFalse(catalogue.isFinishing());
		android.webkit.WebView web = (android.webkit.WebView) catalogue.findViewById(R.id.webView1);
		// The catalogue PDF is not loaded directly; its server path is wrapped in an embedded
		// document-viewer URL.
		assertEquals("http://docs.google.com/gview?embedded=true&url=" + Server.BASE + "/Marketing/volantinipdf/shop-catalogopremi.pdf",
				shadowOf(web).getLastLoadedUrl());
		// Back finishes only the catalogue viewer.
		catalogue.onBackPressed();
		assertTrue(catalogue.isFinishing());
	}

	@Test
	public void barcodeBitmapEncodesTheCardCode() throws Exception {
		// A 600 by 300 CODE_128 bitmap of the card code.
		Bitmap bitmap = new BalanceFragment().createBarcode("2600000012345", BarcodeFormat.CODE_128, 600, 300);
		assertEquals(300, bitmap.getHeight());
		// Row 150 is the vertical middle; its first pixel must be white margin, and at least one
		// pixel along it must be opaque black.
		int first = bitmap.getPixel(0, 150);
		boolean bars = false;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			bars |= bitmap.getPixel(x, 150) == 0xFF000000;
		}
		assertEquals(0xFFFFFFFF, first);
		assertTrue(bars);
	}
}
