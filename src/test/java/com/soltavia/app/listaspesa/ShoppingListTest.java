/*
 * Robolectric tests that drive the shopping-list screens end to end against the local Server,
 * which is started before each test, and a writable database opened through DatabaseHelper. The
 * tests seed rows with plain SQL or DatabaseManager, then read back both what the adapters render
 * and what the list table holds. Most tests first download the catalogue through the list screen's
 * floating button. They then walk from screen to screen by taking each started intent and building
 * the next activity from that same intent. Background work is awaited by polling with Host.waitFor
 * or by draining the main looper, before toasts, dialogs and rows are checked.
 */
package com.soltavia.app.listaspesa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.soltavia.app.Host;
import com.soltavia.app.R;
import com.soltavia.app.Server;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.model.Item;
import com.soltavia.app.zbar.ZBarScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

	/**
	 * JUnit builds a new instance for every test method, so these fields are created afresh each
	 * time; db and dao are how the tests seed data and check what the screens stored.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
	private final DatabaseManager dao = new DatabaseManager();

	@Before
	public void setUp() throws Exception {
		Server.start();
		// Gives the shadow telephony service a fixed device id, so any code that reads it sees the
		// same value in every test.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
	}

	private static void idle() {
		// Runs everything queued on the main looper, so work posted by dialog buttons or by
		// finished background tasks has taken effect before the next assertion.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static void offline() {
		// With no active network info, getActiveNetworkInfo returns null; the screens report that
		// as no connection, for example "Connessione internet assente" on save.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private List<String> listed() {
		// Reads the stored list straight from the database in the order DatabaseManager returns
		// it, independent of what any screen shows.
		List<String> names = new ArrayList<String>();
		for (Item item : dao.getListaSpesa(db)) {
			names.add(item.getDescription());
		}
		return names;
	}

	/** The descriptions the list's rows show. */
	private static List<String> shown(ListView list) {
		List<String> names = new ArrayList<String>();
		// Asks the adapter for each row afresh with no recycled view, so it works on a ListView
		// that was never laid out; an empty list still yields its placeholder row, such as " Lista
		// della spesa vuota".
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.descrizione)).getText().toString());
		}
		return names;
	}

	private static View fab(Activity activity) {
		// The floating button is taken as the last child of the content frame; if something else
		// is added after it, this returns the wrong view.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		return content.getChildAt(content.getChildCount() - 1);
	}

	private static void touchUp(View view, float x) {
		// A lone ACTION_UP with no preceding DOWN, at height 1; passing the field's right edge as
		// x makes the search test add the typed text as a new product.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 1, 0));
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Fails with a NullPointerException if nothing was started; building with the same intent
		// lets the new screen read the extras it was given.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The list screen with the catalogue downloaded through the FAB, and its departments screen. */
	private RepartiActivity downloadCatalogue(ShoppingListActivity list) throws Exception {
		list.fabButton.performClick();
		// Clicking the button with no catalogue stored must first ask whether to download it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.dialog_download_prodotti), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The download runs in the background, so this polls until the list screen records a start
		// that expects a result.
		Host.waitFor(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
		// Drops that for-result record so later checks on the for-result queue start empty; next
		// then builds the departments screen from the started intent.
		shadowOf(list).getNextStartedActivityForResult();
		return next(list, RepartiActivity.class);
	}

	private ShoppingListActivity listScreen() {
		return Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
	}

	@Test
	public void listShowsItsItemsWithQuantityAndNote() {
		// With an empty table the list shows one placeholder row, and the floating button stays
		// visible.
		ShoppingListActivity empty = listScreen();
		ListView list = (ListView) empty.findViewById(R.id.list);
		assertEquals(Arrays.asList(" Lista della spesa vuota"), shown(list));
		assertTrue(empty.fabButton.isShown());

		// The list row points at hierarchy code 10003, so the article is inserted first; the
		// screen is built afterwards because it reads the rows at setup.
		db.execSQL("INSERT INTO gerarchia (codice, descrizione, codicepadre, cp) VALUES (10003, 'Arance tarocco', 1001, 'A10003')");
		db.execSQL("INSERT INTO listaspesa (codiceArticolo, descrizione, quantita, note) VALUES (10003, 'Arance tarocco', 3, 'mature')");
		ShoppingListActivity full = listScreen();
		View row = ((ListView) full.findViewById(R.id.list)).getAdapter().getView(0, null, (ViewGroup) full.findViewById(R.id.list));
		assertEquals("Arance tarocco", ((TextView) row.findViewById(R.id.descrizione)).getText().toString());
		// The stored quantity 3 is rendered with an x suffix, as "3x".
		assertEquals("3x", ((TextView) row.findViewById(R.id.q)).getText().toString());
		assertEquals("mature", ((TextView) row.findViewById(R.id.tv_note_product)).getText().toString());
	}

	@Test
	public void catalogueDownloadStoresTheHierarchyAndOpensTheDepartments() throws Exception {
		ShoppingListActivity list = listScreen();
		list.fabButton.performClick();
		// Declining the download leaves the catalogue empty, and the screen says so in a toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("La lista dei prodotti è vuota, scaricarla richiede solo pochi secondi.", ShadowToast.getTextOfLatestToast());

		RepartiActivity departments = downloadCatalogue(list);
		assertEquals(Arrays.asList("Bevande", "Frutta e verdura"), shown(departments.repartiList));
		// After the download, articles are found by EAN and alternatives by code; A10001 has the
		// two alternatives A10002 and A10008.
		assertEquals("Acqua naturale 1,5 l", dao.findArticoloByEan(db, "8001234500073").getDescription());
		assertEquals(Arrays.asList("A10002", "A10008"), dao.getAlternativeCp(db, "A10001"));

		// With the catalogue stored and the same update date, the FAB opens the departments,
		// without holding the screen while a slow network answers the update check.
		AsyncTask.execute(() -> {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
		});
		// The sleeping runnable sits on AsyncTask's serial executor, so anything the click queues
		// there waits at least three seconds; returning within two seconds shows the click does
		// not block on that check.
		long start = System.currentTimeMillis();
		list.fabButton.performClick();
		assertTrue(System.currentTimeMillis() - start < 2000);
		// The departments screen opens only once the queued update check finishes, hence the
		// polling.
		Host.waitFor(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
		assertEquals(RepartiActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());

		offline();
		// Offline, the button opens the departments at once without polling, and with the
		// hierarchy cleared it reports the empty product list instead.
		list.fabButton.performClick();
		assertEquals(RepartiActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
		dao.clearGerarchia(db);
		list.fabButton.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Lista prodotti vuota"));
	}

	@Test
	public void aCatalogueThatFailsToLoadIsReportedAndTheDepartmentsOpen() throws Exception {
		// Every quoted FRUTTA in the served hierarchy becomes an empty string; the departments
		// still open, nothing at all is stored and exactly one toast reports the failure.
		Server.withData("hierarchy", data -> data.replace("\"FRUTTA\"", "\"\""), () -> {
			downloadCatalogue(listScreen());
			assertTrue(dao.getAllGerarchia(db).isEmpty());
			assertEquals(1, ShadowToast.shownToastCount());
		});
	}

	@Test
	public void browsingTheCatalogueAddsArticlesToTheList() throws Exception {
		ShoppingListActivity list = listScreen();
		RepartiActivity departments = downloadCatalogue(list);
		// Position 1 is "Frutta e verdura", then 0 is "Frutta", then subcategory 1 holds the
		// citrus articles.
		departments.repartiList.performItemClick(null, 1, 1);
		CategorieActivity categories = next(departments, CategorieActivity.class);
		assertEquals(Arrays.asList("Frutta", "Verdura"), shown(categories.categoriesList));
		categories.categoriesList.performItemClick(null, 0, 0);
		SottoCategorieActivity subcategories = next(categories, SottoCategorieActivity.class);
		subcategories.categoryList.performItemClick(null, 1, 1);
		ArticoliActivity agrumi = next(subcategories, ArticoliActivity.class);
		assertEquals(Arrays.asList("Arance tarocco", "Limoni"), shown(agrumi.listView));

		agrumi.listView.performItemClick(null, 0, 0);
		assertEquals("Prodotto inserito nella Lista della Spesa", ShadowToast.getTextOfLatestToast());
		View row = agrumi.listView.getAdapter().getView(0, null, agrumi.listView);
		// Adding the article shows a confirmation toast and redraws its row in colour 0xFF00741A.
		assertEquals(0xFF00741A, ((TextView) row.findViewById(R.id.descrizione)).getCurrentTextColor());

		// An article with alternatives offers the choice first.
		subcategories.categoryList.performItemClick(null, 0, 0);
		ArticoliActivity mele = next(subcategories, ArticoliActivity.class);
		mele.listView.performItemClick(null, 0, 0);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, choice.getListView().getCount());
		shadowOf(choice).clickOnItem(1);

		// A down touch on the floating button finishes the article screen; the departments screen,
		// given a result with request code 10, finishes too.
		fab(mele).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(mele.isFinishing());
		shadowOf(departments).receiveResult(new Intent(departments, CategorieActivity.class), 10, null);
		assertTrue(departments.isFinishing());
		ShoppingListActivity back = listScreen();
		// Only the first two rows are compared: the two articles added while browsing, in the
		// order they were added.
		assertEquals(Arrays.asList("Arance tarocco", "Mela renetta"), shown((ListView) back.findViewById(R.id.list)).subList(0, 2));
	}

	@Test
	public void searchFiltersPrefixFirstAndCustomProductsCanBeAddedAndDeleted() throws Exception {
		RepartiActivity departments = downloadCatalogue(listScreen());
		departments.searchInput.setText("la");
		assertEquals(View.VISIBLE, departments.searchList.getVisibility());
		// Matches that start with "la" come first ("Lattuga"), then those that merely contain it
		// ("Insalate", the apples); with no match the placeholder row is shown.
		assertEquals(Arrays.asList("Lattuga", "Insalate", "Mela golden", "Mela fuji", "Mela renetta"), shown(departments.searchList));
		departments.searchInput.setText("zzz");
		assertEquals(Arrays.asList("Nessun elemento presente"), shown(departments.searchList));

		departments.searchInput.setText("pane nero");
		// Touching the right edge of the search field adds the typed text as a new catalogue
		// product, stored capitalised as "Pane nero".
		touchUp(departments.searchInput, departments.searchInput.getRight());
		assertEquals("Inserito prodotto nuovo!", ShadowToast.getTextOfLatestToast());
		departments.searchInput.setText("pane");
		assertEquals(Arrays.asList("Pane nero"), shown(departments.searchList));
		// Tapping a search result adds that product to the shopping list.
		departments.searchList.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("Pane nero"), listed());

		departments.searchInput.setText("pane");
		// A long press asks to delete the custom product; once confirmed, it is gone from both the
		// departments list and the stored hierarchy.
		departments.searchList.getOnItemLongClickListener().onItemLongClick(departments.searchList, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(shown(departments.repartiList).contains("Pane nero"));
		for (Item item : dao.getAllGerarchia(db)) {
			assertFalse(item.getDescription().equals("Pane nero"));
		}
	}

	@Test
	public void itemDialogStoresQuantityAndNoteAndShowsTheProductImage() throws Exception {
		ShoppingListActivity list = listScreen();
		downloadCatalogue(list);
		dao.addToListaSpesa(db, dao.findArticoloByEan(db, "8001234500059"));
		list = listScreen();
		ListView rows = (ListView) list.findViewById(R.id.list);
		rows.performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The indices follow the dialog's layout: child 0 holds the quantity picker at 0 and the
		// image at 2, and child 1 holds the note field at 0.
		ViewGroup content = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		((NumberPicker) ((ViewGroup) content).getChildAt(0)).setValue(3);
		ViewGroup note = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1);
		((EditText) note.getChildAt(0)).setText("romana");
		ViewGroup image = (ViewGroup) content.getChildAt(2);
		image.performClick();
		Intent imageIntent = shadowOf(list).getNextStartedActivity();
		// Tapping the image opens the image screen with the product picture's URL on the local
		// server.
		assertEquals(Server.BASE + "/files/img/insalata.png", imageIntent.getStringExtra("url"));
		Image_Products_Activity imageScreen = Robolectric.buildActivity(Image_Products_Activity.class, imageIntent).setup().get();
		imageScreen.Esci(null);
		assertTrue(imageScreen.isFinishing());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Item stored = dao.getListaSpesa(db).get(0);
		assertEquals(3, (int) stored.getQuantity());
		assertEquals("romana", stored.getNote());

		// The second edit changes only the note; the picker is left alone, so the stored quantity
		// must stay 3.
		rows.performItemClick(null, 0, 0);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		note = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1);
		((EditText) note.getChildAt(0)).setText("succosi, bio");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(3, (int) dao.getListaSpesa(db).get(0).getQuantity());

		View row = rows.getAdapter().getView(0, null, rows);
		// The row's image button removes that product from the stored list.
		list.removeProdut(row.findViewById(R.id.imageButton));
		assertTrue(listed().isEmpty());
	}

	@Test
	public void savedListIsRestoredForTheSameCardAndPhone() throws Exception {
		// Saving and opening work on the card code stored under codicecarta in default
		// preferences.
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("codicecarta", "2600000012345").commit();
		ShoppingListActivity list = listScreen();
		downloadCatalogue(list);
		dao.addToListaSpesa(db, dao.findArticoloByEan(db, "8001234500011"));
		dao.addToListaSpesa(db, dao.findArticoloByEan(db, "8001234500035"));
		list.onOptionsItemSelected(new RoboMenuItem(R.id.save));
		assertEquals("Salvataggio effettuato", ShadowToast.getTextOfLatestToast());

		// The current list is replaced by a single different article, so opening can be seen to
		// overwrite it after confirmation.
		dao.clearListaSpesa(db);
		dao.addToListaSpesa(db, dao.findArticoloByEan(db, "8001234500059"));
		list.onOptionsItemSelected(new RoboMenuItem(R.id.open));
		AlertDialog overwrite = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Vuoi sovrascrivere la tua attuale lista della spesa con l'ultima salvata?", shadowOf(overwrite).getMessage().toString());
		overwrite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList("Arance tarocco", "Mela golden"), listed());
		// The open screen refreshes in place, so its first rows match the restored list without
		// being rebuilt.
		assertEquals(Arrays.asList("Arance tarocco", "Mela golden"), shown((ListView) list.findViewById(R.id.list)).subList(0, 2));

		offline();
		list.onOptionsItemSelected(new RoboMenuItem(R.id.save));
		assertEquals("Connessione internet assente", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void barcodeOfAKnownArticleOpensItAndAddsIt() throws Exception {
		ShoppingListActivity list = listScreen();
		downloadCatalogue(list);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.barcode));
		Intent scan = shadowOf(list).getNextStartedActivityForResult().intent;
		// The scanner is built from the very intent the list started, the code is typed into its
		// input and confirmed, and its result is handed back as if it had returned.
		ZBarScannerActivity scanner = Robolectric.buildActivity(ZBarScannerActivity.class, scan).setup().get();
		((EditText) scanner.findViewById(android.R.id.input)).setText("8001234500066");
		scanner.findViewById(android.R.id.button1).performClick();
		shadowOf(list).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

		Barcode_Product_Activity product = next(list, Barcode_Product_Activity.class);
		assertEquals("Acqua naturale 1,5 l", ((TextView) product.findViewById(R.id.nome_barcode_product)).getText().toString());
		// Adding from the product screen stores the article and goes back to the list screen.
		product.Add(null);
		assertEquals(Arrays.asList("Acqua naturale 1,5 l"), listed());
		assertEquals(ShoppingListActivity.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unknownOrFailedScansAreReported() throws Exception {
		ShoppingListActivity list = listScreen();
		downloadCatalogue(list);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.barcode));
		Intent scan = shadowOf(list).getNextStartedActivityForResult().intent;
		// A result carrying an EAN that is not in the catalogue only reports that the product was
		// not recognised.
		shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "0000000000000"));
		assertEquals("Prodotto non riconosciuto", ShadowToast.getTextOfLatestToast());

		list = listScreen();
		list.onOptionsItemSelected(new RoboMenuItem(R.id.barcode));
		scan = shadowOf(list).getNextStartedActivityForResult().intent;
		ZBarScannerActivity scanner = Robolectric.buildActivity(ZBarScannerActivity.class, scan).setup().get();
		// Confirming the scanner with an empty input returns no code, which is reported as no
		// barcode read.
		scanner.findViewById(android.R.id.button1).performClick();
		shadowOf(list).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals("Nessun codice a barre letto", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void promoScreenListsTheStoredPromos() {
		ShoppingListActivity list = listScreen();
		list.onOptionsItemSelected(new RoboMenuItem(R.id.Lista_promo));
		PromoActivity none = next(list, PromoActivity.class);
		// With no promos stored, the promo screen finishes itself and reports so in a toast.
		assertTrue(none.isFinishing());
		assertEquals("Nessuna promo in memoria", ShadowToast.getTextOfLatestToast());

		db.execSQL("INSERT INTO promo_ibeacon (promo_text, pv) VALUES ('Frutta fresca -20%', '101')");
		list = listScreen();
		list.onOptionsItemSelected(new RoboMenuItem(R.id.Lista_promo));
		PromoActivity promos = next(list, PromoActivity.class);
		// The pv value of the stored promo heads the screen, and each row becomes one list entry.
		assertEquals("101", ((TextView) promos.findViewById(R.id.pv)).getText().toString());
		assertEquals(1, ((ListView) promos.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void deletingAndSharingTheList() throws Exception {
		ShoppingListActivity list = listScreen();
		downloadCatalogue(list);
		dao.addToListaSpesa(db, dao.findArticoloByEan(db, "8001234500011"));
		dao.addToListaSpesa(db, dao.findArticoloByEan(db, "8001234500035"));
		list = listScreen();
		ListView rows = (ListView) list.findViewById(R.id.list);
		// Marks the second row, "Mela golden", as taken; the shared text then lists only "Arance
		// tarocco".
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.check_preso).performClick();

		list.onOptionsItemSelected(new RoboMenuItem(R.id.sms));
		Intent sms = shadowOf(list).getNextStartedActivity();
		assertEquals("App Soltavia \nLista Spesa: \n\nArance tarocco-1x", sms.getStringExtra("sms_body"));
		list.onOptionsItemSelected(new RoboMenuItem(R.id.email));
		// E-mail and the two messaging items wrap their share intent in a chooser, so the real
		// intent is read from EXTRA_INTENT; the messaging ones are tied to fixed app packages.
		Intent email = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("App Soltavia \nLista Spesa: \n\nArance tarocco-1x", email.getStringExtra(Intent.EXTRA_TEXT));
		list.onOptionsItemSelected(new RoboMenuItem(R.id.whatsapp));
		Intent whatsapp = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", whatsapp.getPackage());
		list.onOptionsItemSelected(new RoboMenuItem(R.id.facebook));
		Intent messenger = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.facebook.orca", messenger.getPackage());

		// The first delete item removes only the taken article, and the second clears the whole
		// list.
		list.onOptionsItemSelected(new RoboMenuItem(R.id.elimina));
		assertEquals(Arrays.asList("Arance tarocco"), listed());
		list.onOptionsItemSelected(new RoboMenuItem(R.id.elimina_tutto));
		assertTrue(listed().isEmpty());

		// Exiting opens the home screen and finishes the list screen.
		list.onOptionsItemSelected(new RoboMenuItem(R.id.esci));
		assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}
}
