/*
 * Robolectric tests for VolantiniActivity, which loads the flyer choices from Server and shows
 * them in a list dialog that may appear after a delay, hence Host.waitFor. choiceDialogShown
 * clears the earlier dialogs, opens the screen and waits for that list. Confirming a flyer
 * downloads it and opens it in a PDF viewer. A failed download, an empty choice, a missing viewer,
 * cancelling or being offline each end without opening a flyer.
 */
package com.soltavia.app.volantino;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.soltavia.app.Host;
import com.soltavia.app.Server;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.pdv.StoreLocatorTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlyersTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	private VolantiniActivity choiceDialogShown() throws Exception {
		// Without the reset, the wait could be satisfied by a dialog left over from an earlier
		// screen.
		ShadowAlertDialog.reset();
		VolantiniActivity flyers = Robolectric.buildActivity(VolantiniActivity.class).setup().get();
		// Waits until the latest dialog has a list view, that is, until the flyer choice is on
		// screen.
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		return flyers;
	}

	@Test
	public void chosenFlyerIsDownloadedAndOpenedInAPdfViewer() throws Exception {
		// A PDF viewer is installed here; the test without one ends in the format alert instead.
		StoreLocatorTest.installPdfViewer();
		final VolantiniActivity flyers = choiceDialogShown();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Offerte di dicembre", choice.getListView().getAdapter().getItem(0).toString());
		assertEquals("Speciale Natale", choice.getListView().getAdapter().getItem(1).toString());
		shadowOf(choice).clickOnItem(1);
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The screen finishes once the viewer has been started, so waiting for that means the
		// download is done.
		Host.waitFor(flyers::isFinishing);
		Intent view = shadowOf(flyers).getNextStartedActivity();
		assertEquals("application/pdf", view.getType());
		// Reads the downloaded file from the intent's path and checks that it holds the chosen
		// flyer, not the first one.
		assertTrue(new String(Files.readAllBytes(new File(view.getData().getPath()).toPath())).contains("Speciale Natale"));
	}

	@Test
	public void aFlyerThatFailsToDownloadOrAnEmptyChoiceOpensNothing() throws Exception {
		StoreLocatorTest.installPdfViewer();
		// Pointing the second flyer at "mancante.pdf" makes its download fail, so the screen
		// finishes with the no-flyers toast and opens no viewer.
		Server.withData("flyers", data -> data.replace("speciale-natale.pdf", "mancante.pdf"), () -> {
			final VolantiniActivity flyers = choiceDialogShown();
			AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(choice).clickOnItem(1);
			choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Host.waitFor(flyers::isFinishing);
			assertEquals("Al momento non sono presenti volantini. ", ShadowToast.getTextOfLatestToast());
		});
		// With every "pv": -1 replaced by -2, the choice has no entries; confirming it does
		// nothing and the screen stays open.
		Server.withData("flyers", data -> data.replace("\"pv\": -1", "\"pv\": -2"), () -> {
			VolantiniActivity flyers = choiceDialogShown();
			AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(0, empty.getListView().getCount());
			empty.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertFalse(flyers.isFinishing());
		});
	}

	@Test
	public void withoutAViewerTheFormatAlertAndCancelReturnsHome() throws Exception {
		VolantiniActivity flyers = choiceDialogShown();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// No PDF viewer is installed in this test, so confirming ends in an alert whose message
		// starts with "Formato del file non riconosciuto".
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Formato del file non riconosciuto"));

		VolantiniActivity cancelled = choiceDialogShown();
		// The negative button on the choice sends the user home.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(cancelled).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineReturnsHome() {
		// A null active network makes the screen show a toast and finish as soon as it starts.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		VolantiniActivity flyers = Robolectric.buildActivity(VolantiniActivity.class).setup().get();
		assertEquals("Connessione internet assente", ShadowToast.getTextOfLatestToast());
		assertTrue(flyers.isFinishing());
	}
}
