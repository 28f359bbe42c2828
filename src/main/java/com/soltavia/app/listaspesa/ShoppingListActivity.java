/*
 * Shows the locally stored shopping list and applies every menu action to it through
 * DatabaseManager, building a new ShoppingListAdapter from a fresh getListaSpesa read after each
 * change. The list is loaded in onCreate and again in onResume, so returning from other screens
 * shows their edits. Saving sends the list as JSON through SaveShoppingListTask and opening loads
 * a saved list; both need an active network and wait on the UI thread for their task. Sharing
 * builds a text of unchecked items, and the barcode action starts a scanner whose result returns
 * through onActivityResult with request code 0.
 */
package com.soltavia.app.listaspesa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.main.MainActivity;
import com.soltavia.app.model.Item;
import com.soltavia.app.model.Person;
import com.soltavia.app.status.LoadStatus;
import com.soltavia.app.zbar.ZBarScannerActivity;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingListActivity extends Activity {
    /**
     * Replaced by a new instance after each change rather than updated, and the list view is
     * always given the newest one.
     */
    ShoppingListAdapter adapter;
    ListView listView;
    /**
     * Holds whatever list the last action read; the barcode action loads the whole hierarchy into
     * it, not the shopping list.
     */
    List<Item> items;

    DatabaseHelper dbHelper;
    /**
     * Both are created in onCreate, and every handler here opens its database through them, so
     * they assume onCreate has run.
     */
    DatabaseManager dao;

    int counter = 0;
    FloatingActionButton fabButton;

    /**
     * Prefix of every shared text. Each item adds its own leading newline, so an empty line
     * separates this header from the first item.
     */
    String shareHeader = "App Soltavia \nLista Spesa: \n";

    /**
     * Checks for if a network is available for use
     *
     * @param context activity context
     * @return true if the network is available, false otherwise
     */
    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        // A network that is still connecting counts as available; with no active network the
        // result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Both refreshList and reloadList start HierarchyDownloadTask and return at once, without
     * waiting for it.
     */
    public void refreshList() {
        reloadList();
    }

    public void openRepartiScreen() {
        Intent intent = new Intent(this, RepartiActivity.class);
        // Request code 3. onActivityResult acts only on request code 0, so whatever
        // RepartiActivity returns is not handled here.
        startActivityForResult(intent, 3);
    }

    /**
     * Starts AlternativeDownloadTask and returns without waiting for it.
     */
    public void syncList() {
        new AlternativeDownloadTask(this).execute((Void[]) null);
    }

    public void reloadList() {
        new HierarchyDownloadTask(this).execute((Void[]) null);
    }

    /**
     * Listens for results.
     *
     * @param requestCode The request code
     * @param resultCode  The result code
     * @param intent      Any returned result data
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent intent) {
        // Only request code 0, the scanner started from the barcode menu item, is handled; any
        // other request code falls through.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    SQLiteDatabase db1 = dao.openDatabase(dbHelper);
                    // db1 serves only this log of the EAN count.
                    Log.i("size ean", "" + dao.getEan(db1).size());
                    Log.i("Scan", intent.getStringExtra("SCAN_RESULT")
                            + "<--");
                    // A missing or empty scan result leaves this screen open and does nothing
                    // more.
                    if (intent.getStringExtra("SCAN_RESULT") != null && !intent.getStringExtra("SCAN_RESULT").equalsIgnoreCase("")) {
                        SQLiteDatabase db2 = dao.openDatabase(dbHelper);
                        // A known EAN opens Barcode_Product_Activity with the code as ean_barcode.
                        // An unknown one shows a toast and starts a new instance of this screen.
                        // Either way this instance finishes right after.
                        if (dao.findArticoloByEan(db2, intent.getStringExtra("SCAN_RESULT")) != null) {
                            Intent i = new Intent(ShoppingListActivity.this, Barcode_Product_Activity.class);
                            i.putExtra("ean_barcode", intent.getStringExtra("SCAN_RESULT"));
                            startActivity(i);
                        } else {
                            Toast.makeText(getApplicationContext(), "Prodotto non riconosciuto", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(ShoppingListActivity.this, ShoppingListActivity.class));
                        }
                        finish();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED
                        && intent != null) {
                    String errorMsg = intent.getStringExtra("ERROR_INFO");
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Toast.makeText(this, errorMsg,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to MainActivity through a new intent and finishes this screen, instead of
        // returning to whichever screen came before.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Sets up the action bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list2);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.list);
        dbHelper = new DatabaseHelper(this);
        dao = new DatabaseManager();
        // If opening or reading fails, the error is only logged and adapter stays null on first
        // creation, so the list view shows no rows.
        try {
            SQLiteDatabase db = dao.openDatabase(dbHelper);
            items = dao.getListaSpesa(db);
            adapter = new ShoppingListAdapter(ShoppingListActivity.this, 1, items, db, dao);
        } catch (Exception ex) {
            Log.e("Error", "ShoppingListActivity.onCreate:" + ex.getMessage());
        }
        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new ShoppingListItemClickListener(this));

        fabButton = new FabBuilder(this)
                .setIcon(getResources().getDrawable(R.drawable.plus5))
                .setColor(Color.WHITE)
                .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
                .build();
        fabButton.setBackground(getResources().getDrawable(R.drawable.plus5));
        fabButton.setOnTouchListener(new ShoppingListTouchListener(this));
        fabButton.setOnClickListener(new DownloadClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Four menu resources are merged into one menu. Their item ids are dispatched in
        // onOptionsItemSelected, and unknown ids, the action bar's up button among them, fall to
        // the default case.
        getMenuInflater().inflate(R.menu.open, menu);
        getMenuInflater().inflate(R.menu.save, menu);
        getMenuInflater().inflate(R.menu.barcode, menu);
        getMenuInflater().inflate(R.menu.shop_list_menu_basso, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.save:
                // Saving needs a network and a non-empty list; with an empty list it returns
                // without any message.
                if (!isNetworkAvailable(this)) {
                    Toast.makeText(getBaseContext(), "Connessione internet assente", Toast.LENGTH_LONG).show();
                    return true;
                } else {
                    SQLiteDatabase db50 = dao.openDatabase(dbHelper);
                    items = dao.getListaSpesa(db50);
                    if (items.size() > 0) {
                        // String concatenation turns a null device id into the text null, which is
                        // then sent as id_telefono.
                        String mdeviceId = "" + ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();


                        SQLiteDatabase db33 = dao.openDatabase(dbHelper);
                        List<Item> itemsListaSpesa = dao.getListaSpesa(db33);
                        JSONObject jsonObject = new JSONObject();
                        JSONArray listajson = new JSONArray();
                        int i;

                        try {

                            // Each row is sent as id_gerarchia = code and quantita = quantity,
                            // both as strings. For example, code 12 with quantity 3 becomes {"id_gerarchia":"12","quantita":"3"}.
                            for (i = 0; i < itemsListaSpesa.size(); i++) {
                                JSONObject json = new JSONObject();

                                json.put("id_gerarchia", "" + itemsListaSpesa.get(i).getCode());
                                json.put("quantita", "" + itemsListaSpesa.get(i).getQuantity());
                                listajson.put(i, json);
                            }

                            // Final payload: righe holds the rows, codice_carta is the stored
                            // codicecarta preference or an empty string, and id_telefono is the
                            // device id.
                            jsonObject.put("righe", listajson);
                            jsonObject.put("codice_carta", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("codicecarta", ""));
                            jsonObject.put("id_telefono", mdeviceId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.i("jsonObject SaveShoppingList : ", " " + jsonObject);

                        LoadStatus ret = null;

                        try {

                            // get() blocks the UI thread until the task finishes. On interruption
                            // or failure ret stays null and no toast appears.
                            ret = (LoadStatus) new SaveShoppingListTask(this, jsonObject).execute().get();
                            Log.i("ret ", "" + ret);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        // Only LoadStatus.OK is reported; any other outcome passes silently.
                        if (ret == LoadStatus.OK) {
                            Toast.makeText(getBaseContext(), "Salvataggio effettuato", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                }
                return true;
            case R.id.open:
                if (!isNetworkAvailable(this)) {
                    Toast.makeText(getBaseContext(), "Connessione internet assente", Toast.LENGTH_LONG).show();
                    return true;
                }

                SQLiteDatabase db60 = dao.openDatabase(dbHelper);
                items = dao.getListaSpesa(db60);

                // A non-empty local list is overwritten only after confirmation in the dialog,
                // while an empty one is loaded straight away.
                if (items.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShoppingListActivity.this);
                    builder.setMessage("Vuoi sovrascrivere la tua attuale lista della spesa con l\'ultima salvata?");
                    builder.setCancelable(true);
                    builder.setPositiveButton(android.R.string.ok,
                            new SyncDeviceDialogListener(ShoppingListActivity.this, db60));
                    builder.setNegativeButton(android.R.string.no,
                            new ShoppingListCancelListener(ShoppingListActivity.this));
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {

                    TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                    String Send_ID = "" + tm.getDeviceId();

                    String codicecarta = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("codicecarta", "");
                    Object ret = null;

                    try {


                        // The task receives the device id and the stored card code, and get()
                        // waits for it on the UI thread. Failures are only printed.
                        ret = new LoadShoppingListTask(this, Send_ID, codicecarta).execute().get();
                        Log.i("ret ", "" + ret);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
                // show() does not wait for an answer, so in the dialog branch this reload runs at
                // once and shows the list as it was before the user decides.
                Log.i("articoliListaSpesa", "getListaSpesa");
                items = dao.getListaSpesa(db60);


                Log.i("articoliListaSpesa", "" + dao.getListaSpesa(db60));

                adapter = new ShoppingListAdapter(ShoppingListActivity.this, 1, items, db60, dao);
                listView.setAdapter(adapter);
                listView.setTextFilterEnabled(true);
                adapter.notifyDataSetChanged();

                return true;
            case R.id.Lista_promo:
                SQLiteDatabase db29 = dao.openDatabase(dbHelper);
                // Choosing promotions empties the local shopping list before opening
                // PromoActivity; the promotions read here are only logged.
                dao.clearListaSpesa(db29);
                items = dao.getListaSpesa(db29);
                List<Person> promoIB = dao.getPromoIbeacon(db29);
                for (int u = 0; u < promoIB.size(); u++) {
                    Log.i("promo_text", promoIB.get(u).getPromoText());
                    Log.i("pv", promoIB.get(u).getStore() + "\n");
                }

                startActivity(new Intent(getApplicationContext(), PromoActivity.class));
                finish();

                return true;
            case R.id.barcode:

                SQLiteDatabase dbBarcode = dao.openDatabase(dbHelper);
                // The scanner starts only when the local hierarchy holds products. Its request
                // code 0 routes the result to onActivityResult.
                items = dao.getAllGerarchia(dbBarcode);
                if (items != null && items.size() > 0) {
                    Intent intent_zbar = new Intent(ShoppingListActivity.this, ZBarScannerActivity.class);
                    intent_zbar.putExtra("zbar", 1);
                    startActivityForResult(intent_zbar, 0);
                }else {
                    Toast.makeText(getApplicationContext(), "E' neccessario scaricare prima la lista dei prodotti: premere il tasto verde raffigurante un piu' in schermata", Toast.LENGTH_LONG).show();
                }

                return true;
            case R.id.elimina_tutto:
                SQLiteDatabase db11 = dao.openDatabase(dbHelper);
                // Removes every row of the shopping list, then shows the now empty list.
                dao.clearListaSpesa(db11);
                items = dao.getListaSpesa(db11);
                adapter = new ShoppingListAdapter(ShoppingListActivity.this, 1, items, db11, dao);
                listView.setAdapter(adapter);
                listView.setTextFilterEnabled(true);
                adapter.notifyDataSetChanged();
                return true;

            case R.id.elimina:
                SQLiteDatabase db4 = dao.openDatabase(dbHelper);
                // Removes only checked rows, then rebuilds the adapter from what remains.
                dao.deleteCheckedListaSpesa(db4);
                items = dao.getListaSpesa(db4);
                adapter = new ShoppingListAdapter(ShoppingListActivity.this, 1, items, db4, dao);
                listView.setAdapter(adapter);
                listView.setTextFilterEnabled(true);
                adapter.notifyDataSetChanged();
                return true;


            case R.id.sms:
                SQLiteDatabase dbsss = dao.openDatabase(dbHelper);
                // Only unchecked items are listed, each as a new line description-quantityx
                // followed by a comma. With Milk 2 and Bread 1, the text after the header becomes
                // an empty line, Milk-2x, and then Bread-1x once the last character is cut below.
                String body = shareHeader;
                List<Item> itemsss = dao.getListaSpesaNotChecked(dbsss);
                for (int i = 0; i < itemsss.size(); i++) {
                    body = body + "\n" + itemsss.get(i).getDescription() + "-" + itemsss.get(i).getQuantity() + "x,";
                }
                // Drops the trailing comma of the last item. With no unchecked items it removes
                // the header's final newline instead, and the header is never empty, so the
                // substring stays in range.
                body = body.substring(0, body.length() - 1);

                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setType("vnd.android-dir/mms-sms");
                // An empty address leaves the recipient for the user to choose in the messaging
                // app.
                smsIntent.putExtra("address", "");
                smsIntent.putExtra("sms_body", body);
                startActivity(smsIntent);
                return true;

            case R.id.email:
                SQLiteDatabase dbse = dao.openDatabase(dbHelper);
                String body2 = shareHeader;
                List<Item> items2 = dao.getListaSpesaNotChecked(dbse);
                for (int i = 0; i < items2.size(); i++) {
                    body2 = body2 + "\n" + items2.get(i).getDescription() + "-" + items2.get(i).getQuantity() + "x,";
                }
                body2 = body2.substring(0, body2.length() - 1);

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Soltavia _ Spesa Condivisa");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "" + body2);
                try {
                    // If no app can take the email, the ActivityNotFoundException is caught and a
                    // toast reports it.
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Non ci sono app installate per l'invio di email", Toast.LENGTH_SHORT).show();
                }

                return true;

            case R.id.whatsapp:
                SQLiteDatabase dbse1 = dao.openDatabase(dbHelper);
                String body1 = shareHeader;
                List<Item> wItems = dao.getListaSpesaNotChecked(dbse1);
                for (int i = 0; i < wItems.size(); i++) {
                    body1 = body1 + "\n" + wItems.get(i).getDescription() + "-" + wItems.get(i).getQuantity() + "x,";
                }
                body1 = body1.substring(0, body1.length() - 1);

                Intent whIntent = new Intent(Intent.ACTION_SEND);
                whIntent.setType("text/plain");
                // The share is limited to one named package, and the chooser title is the body
                // text itself.
                whIntent.setPackage("com.whatsapp");
                if (whIntent != null) {
                    whIntent.putExtra(Intent.EXTRA_TEXT, body1);
                    startActivity(Intent.createChooser(whIntent, body1));
                } else {
                    Toast.makeText(this, "WhatsApp non trovato nel dispositivo", Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.facebook:
                SQLiteDatabase db80 = dao.openDatabase(dbHelper);
                String body0 = shareHeader;
                List<Item> fItems = dao.getListaSpesaNotChecked(db80);
                for (int i = 0; i < fItems.size(); i++) {
                    body0 = body0 + "\n" + fItems.get(i).getDescription() + "-" + fItems.get(i).getQuantity() + "x,";
                }
                body0 = body0.substring(0, body0.length() - 1);
                Intent messengerIntent = new Intent(Intent.ACTION_SEND);
                messengerIntent.setType("text/plain");
                // As with the previous option, the share is limited to one package and the chooser
                // is titled with the body.
                messengerIntent.setPackage("com.facebook.orca");
                if (messengerIntent != null) {
                    messengerIntent.putExtra(Intent.EXTRA_TEXT, body0);
                    startActivity(Intent.createChooser(messengerIntent, body0));
                } else {
                    Toast.makeText(this, "Messenger di Facebook non trovato nel dispositivo", Toast.LENGTH_SHORT).show();
                }

                return true;
            case R.id.esci:
                // Explicit exit goes to MainActivity and finishes this screen, the same as back.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return true;
            default:
                // Any other id, including the action bar's up button, also returns to
                // MainActivity.
                Log.i("item.getItemId()", "" + item.getItemId());

                startActivity(new Intent(this, MainActivity.class));
                finish();
                return true;
        }
    }

    @Override
    protected void onResume() {
        try {
            // Reloads the list each time the screen comes to the front, so rows added from other
            // screens appear. On first start this repeats the load done in onCreate.
            SQLiteDatabase db = dao.openDatabase(dbHelper);
            List<Item> articoli = dao.getListaSpesa(db);
            adapter = new ShoppingListAdapter(ShoppingListActivity.this, 1, articoli, db, dao);
            listView.setAdapter(adapter);
        } catch (Exception ex) {
            Log.e("Error", "ShoppingListActivity.onCreate:" + ex.getMessage());
        }
        super.onResume();
    }


    /**
     * Called with a row view whose tag is that row's position in the list as getListaSpesa returns
     * it. The list is read again so the position indexes the current database order.
     */
    public void removeProdut(View v) {
        try {
            SQLiteDatabase db = dao.openDatabase(dbHelper);

            Log.i("v.getTag()", "" + v.getTag());
            // A tag that is not an Integer, or a position past the end, throws and is only logged,
            // leaving the list unchanged.
            int pos = (Integer) (v.getTag());

            Log.i("pos", "pos" + pos);
            items = dao.getListaSpesa(db);
            Item articoloDaCancellare = items.get(pos);

            Log.i("itemToRemove", "itemToRemove");

            dao.deleteArticoloInLista(db, articoloDaCancellare);

            Log.i("rimosso", "articolo rimosso");
            items = dao.getListaSpesa(db);
            Log.i("presa lista", "getlistaspesa " + db);

            adapter = new ShoppingListAdapter(ShoppingListActivity.this, 1, items, db, dao);
            Log.i("dbadapterList", "dbadapterList");

            listView.setAdapter(adapter);
            listView.setTextFilterEnabled(true);
            adapter.notifyDataSetChanged();

            // toggleTobuy runs on the removed item only after the list has been redrawn.
            dao.toggleTobuy(db, articoloDaCancellare);
        } catch (Exception er) {
            Log.i("Errore:", "Errore cancellazione prodotto: " + er.getMessage());
        }
    }
}
