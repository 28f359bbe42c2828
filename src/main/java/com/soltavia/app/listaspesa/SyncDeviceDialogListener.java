/*
 * On confirmation, fetches the shopping list for this device and the card code stored in
 * preferences through LoadShoppingListTask and waits for the task to finish. It then rereads the
 * list from the local database into a new ShoppingListAdapter.
 */
package com.soltavia.app.listaspesa;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.concurrent.ExecutionException;

class SyncDeviceDialogListener implements DialogInterface.OnClickListener {
    final ShoppingListActivity activity;
    final SQLiteDatabase database;

    SyncDeviceDialogListener(ShoppingListActivity activity, SQLiteDatabase database) {
        super();
        this.activity = activity;
        this.database = database;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Prefixing "" turns a null device id into the text "null" rather than passing null on.
        String deviceId = "" + mTelephonyMgr.getDeviceId();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // An unset card code defaults to the empty string.
        String cod_carta = prefs.getString("codicecarta", "");
        AsyncTask ret;

        try {
            ret = new LoadShoppingListTask(
                    activity,
                    deviceId,
                    cod_carta
            ).execute();
            // get() blocks this thread until the task finishes, so the list is reread only after
            // the task is done.
            Log.i("ret ", ret.get() + "");
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }


        // The reread also runs when waiting was interrupted or the task threw, since those
        // exceptions are only printed.
        activity.items = activity.dao.getListaSpesa(database);
        // This second getListaSpesa call is used only for the log line.
        Log.i("articoliListaSpesa", ""
                + activity.dao.getListaSpesa(database));

        activity.adapter = new ShoppingListAdapter(activity, 1, activity.items,
                database, activity.dao);

        activity.listView.setAdapter(activity.adapter);
        activity.listView.setTextFilterEnabled(true);

        activity.adapter.notifyDataSetChanged();

    }
}
