/*
 * Sends the given JSON to the server's lista_spesa_salva service in a background AsyncTask. It
 * maps the reply to a LoadStatus, which doInBackground returns as the task result.
 */
package com.soltavia.app.listaspesa;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.soltavia.app.R;
import com.soltavia.app.status.LoadStatus;
import com.soltavia.app.model.Option;
import com.soltavia.app.net.HttpMethod;
import com.soltavia.app.net.HttpSender;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SaveShoppingListTask extends AsyncTask {
    private Context context;
    private LoadStatus status;
    List<Option> products = new ArrayList<Option>();
    JSONObject json = new JSONObject();

    public SaveShoppingListTask(Context context, JSONObject json) {
        this.context = context;
        this.json = json;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        try {
            HttpSender s = new HttpSender();
            // The JSON text is URL-encoded as UTF-8 and sent as the input query parameter of a
            // GET, so {"a":1} goes over the wire as %7B%22a%22%3A1%7D.
            s.send(HttpMethod.GET, context.getResources().getString(R.string.server) + "/Marketing/ws/services/lista_spesa_salva?input=" + URLEncoder.encode(json.toString(), "UTF-8"), null, null);
            // Any status other than 200 counts as a network problem, and the method returns null
            // at once.
            if (s.statusCode != 200) {
                status = LoadStatus.NETWORK_PROBLEM;
                Log.i("esito", "network problem");
                return null;
            } else {
                Log.i("INFO", s.body);
                JSONObject myJson = new JSONObject(s.body);
                String esito = (myJson.get("esito").toString());
                // Only an esito of OK, in any letter case, sets OK. Any other value leaves status
                // as it was, so a fresh task returns null.
                if (esito.equalsIgnoreCase("OK")) {
                    status = LoadStatus.OK;
                }
            }
        } catch (Exception e) {
            Log.i("ex", "" + e.getMessage());
            // Encoding errors, malformed JSON and a missing esito key all end up here as
            // GENERIC_PROBLEM.
            status = LoadStatus.GENERIC_PROBLEM;
        }

        Log.i("esito", "Save_Shopping_list: "+status);
        return status;
    }
}
