/*
 * Fetches the flyer list for one point of sale from the server in the background, stores each
 * entry locally, then tells the activity to show the flyers. onPreExecute shows a blocking
 * progress dialog on the UI thread. doInBackground does the request, JSON parsing and database
 * writes, and sets the shared status field. onPostExecute dismisses the dialog and uses that
 * status to choose between the flyer view and an error toast.
 */
package com.soltavia.app.pdv;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.soltavia.app.R;
import com.soltavia.app.status.LoadStatus;
import com.soltavia.app.database.DatabaseHelper;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Address;
import com.soltavia.app.net.HttpMethod;
import com.soltavia.app.net.HttpSender;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AsyncTask per il download del volantino relativo al pdv scelto.
 */
public class DownloadVolantinoTask extends AsyncTask<Object, Integer, Object> {
    DatabaseManager dao;
    DatabaseHelper dbHelper;

    private PdV_DescActivity activity;
    ProgressDialog progressDialog;
    int pointOfSale;
    int extra;
    /**
     * Set only inside doInBackground and read in onPostExecute; it stays null when the server
     * answers 200 but esito is not OK.
     */
    private LoadStatus status;
    String page;

    public DownloadVolantinoTask(PdV_DescActivity activity, int pointOfSale,
            int extra) {
        this.activity = activity;
        this.pointOfSale = pointOfSale;
        this.extra = extra;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
        	
        	String pv = ""+pointOfSale;
            Log.i("Volantino", "pv --> "+pointOfSale);
            HttpSender http = new HttpSender();
            // The request goes to the server base URL taken from resources, with the store number
            // as the pv query parameter; a non-200 code ends the task with NETWORK_PROBLEM before
            // any parsing.
            http.send(HttpMethod.GET, activity.getResources().getString(R.string.server)+"/Marketing/ws/services/tabella_volantini?pv="+pv, null, null);
            if (http.statusCode != 200) {
                status = LoadStatus.NETWORK_PROBLEM;
                Log.i("esito", "network problem");
                return null;
            } else {
                Log.i("INFO", http.body);
                JSONObject json = new JSONObject(http.body);
                // esito is compared case-insensitively; any other value leaves status null, which
                // onPostExecute treats as a failure.
                if (json.get("esito").toString().equalsIgnoreCase("OK")) {
                    Log.i("OK", "inizio a prendere i valori dal JSON");
                    status = LoadStatus.OK;
                    JSONArray jsonArray = json.getJSONArray("r");
                    // An empty r array still counts as OK: the database is never opened and
                    // showFlyers still runs.
                    if (jsonArray.length() > 0) {
                        dbHelper = new DatabaseHelper(activity);
                        dao = new DatabaseManager();
                        SQLiteDatabase db = dao.openDatabase(dbHelper);
                        // clearVolantino runs once, before the loop, so it only runs when the
                        // response holds at least one entry.
                        dao.clearVolantino(db);
                        // Each entry maps di, df, pa and ti to start date, end date, path and
                        // title, and is tagged with this task's store id.
                        for(int i =0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            String startDate = jo.getString("di");
                            Log.i("download_volantino","i:"+startDate);
                            String endDate = jo.getString("df");
                            Log.i("download_volantino","f:"+endDate);
                            page = jo.getString("pa");
                            Log.i("download_volantino","p:"+page);
                            String title = jo.getString("ti");

                            Address a = new Address();
                            a.setStartDate(startDate);
                            a.setEndDate(endDate);
                            a.setPath(page);
                            a.setStoreId(pointOfSale);
                            a.setTitle(title);

                            dao.insertVolantino(db, a);

                        }
                        dao.closeDatabase(dbHelper);
                    }

                } 
            }

        } catch (Exception ex) {
            // Any exception from the request, the JSON parsing or the database ends up here as
            // GENERIC_PROBLEM; the concatenation stops a null message from reaching the log call
            // as null.
            Log.i("err", ex.getMessage() + "");
            status = LoadStatus.GENERIC_PROBLEM;
        }
        Log.i("esito",""+status);
        return status;
    }

    @Override
    protected void onPostExecute(Object retValue) {
        if(progressDialog != null)
            progressDialog.dismiss();
        Log.i("image codes", "img_tutte");
        // Only OK leads to showFlyers; NETWORK_PROBLEM, GENERIC_PROBLEM and a null status all end
        // in the same long toast.
        if(status == LoadStatus.OK) {
            activity.showFlyers();
        } else {
            Toast t = Toast.makeText(activity, "Impossibile accedere alla seguente area.", Toast.LENGTH_LONG);
            t.show();
        }
    }
    
    @Override
    protected void onPreExecute(){
        progressDialog=new ProgressDialog(activity);
        progressDialog.setTitle("Processing...");
        progressDialog.setMessage("Please wait.");
        // Non-cancelable and indeterminate, so the user waits until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

    }
}
