package com.soltavia.app.listaspesa;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.soltavia.app.R;
import com.soltavia.app.status.LoadStatus;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Option;
import com.soltavia.app.net.HttpMethod;
import com.soltavia.app.net.HttpSender;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the shopping list for a card and phone id, and replaces the local list with it.
 */
public class LoadShoppingListTask extends AsyncTask {

    DatabaseManager dbOps;
    DatabaseHelper dbHelper;
    private Context context;
    private LoadStatus result;  //esito del caricamento: OK oppure il tipo di problema incontrato

    List<Option> items = new ArrayList<Option>();
    String phoneId = "";
    String cardCode = "";

    /**
     * Both values are concatenated as given, so a null goes out as the text "null".
     */
    public LoadShoppingListTask(Context cont, String phoneId, String cardCode) {
        this.context = cont;
        this.phoneId = phoneId;
        this.cardCode = cardCode;
    }

    //Object equivale al void dei task standard. Serve per poter programmare a piacere cosa fare di questo tipo di
//task permettendo di passare qualunque dato all'interno di più operazioni in sequenza.
    @Override
    protected Object doInBackground(Object... params) {

        try {
            // The values are concatenated into the query string without URL encoding.
            String parameters = "codice_carta="+cardCode+"&id_telefono="+phoneId;
            Log.i("dati apertura:", "codice_carta=" + cardCode + "&id_telefono=" + phoneId);
            HttpSender hs = new HttpSender();

            hs.send(HttpMethod.GET, context.getResources().getString(R.string.server) +
                    "/Marketing/ws/services/lista_spesa_leggi" + "?" + parameters, null, null);

            // Any status other than 200 stops the task before anything in the local database is
            // touched.
            if (hs.statusCode != 200) {   //controllo dello stato del server verso codici 200 (Codici di successo)
                result = LoadStatus.NETWORK_PROBLEM;
                Log.i("esito", "network problem");
                return null;  //se da errore termino subito il task
            }

            Log.i("INFO", hs.body);

            JSONObject response = new JSONObject(hs.body);  //classe jsonobject permette di parsare la stringa di caratteri in output e renderla utilizzabile

            // The local database is changed only when "esito" is OK. Any other value leaves result
            // null.
            if (response.get("esito").toString().equalsIgnoreCase("OK")) {  //se l'esito è ok allora attiva i valori della sqlite
                // OK is set before the database work; any exception after this point overwrites it
                // with GENERIC_PROBLEM.
                result = LoadStatus.OK;

                dbHelper = new DatabaseHelper(context);
                dbOps = new DatabaseManager();
                SQLiteDatabase shoppingDb =   dbOps.openDatabase(dbHelper);

                //svuoto la shopping list per caricare nuovi prodotti
                dbOps.clearListaSpesa(shoppingDb);
                // The list has already been cleared at this point. A missing "lista_spesa" or
                // "righe", or a bad row, therefore leaves the local list empty or only partly
                // loaded.
                JSONArray rows = response.getJSONObject("lista_spesa").getJSONArray("righe");
                // An empty "righe" array leaves the local list empty and the result OK.
                for(int i=0;i<rows.length();i++){
                    JSONObject row = rows.getJSONObject(i);
                    // Each row needs an integer "id" and "q", otherwise getInt throws and the task
                    // ends as GENERIC_PROBLEM.
                    int id = row.getInt("id");
                    int qty = row.getInt("q");
                    dbOps.loadArticolo(shoppingDb, id, qty);
                }

                // When an exception is thrown inside the loop, the catch below closes instead.
                dbOps.closeDatabase(dbHelper);

            }

        }catch(Exception e){
            // The concatenation turns a null exception message into the text "null".
            Log.i("ex", e.getMessage() + "");
            // Any failure, including a JSON parse error or a missing key, is reported as a generic
            // problem.
            result = LoadStatus.GENERIC_PROBLEM;
            // dbOps is set only after esito was OK, so a failure before that point has no database
            // to close.
            if (dbOps != null) {
                dbOps.closeDatabase(dbHelper);
            }
        }

        Log.i("esito", "Save_Shopping_list: "+result);
        // Here result is OK, GENERIC_PROBLEM, or null when esito was not OK.
        return result;


    }







    }
