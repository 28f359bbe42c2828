/*
 * Opens the detail screen for the tapped store. It reads the Product at the clicked position from
 * `activity.listView`, copies its fields into a Bundle under fixed keys and starts
 * PdV_DescActivity with it.
 */
package com.soltavia.app.pdv;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltavia.app.model.Product;

class PdvItemClickListener
        implements AdapterView.OnItemClickListener {
    final PdVActivity activity;

    PdvItemClickListener(PdVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // `arg2` is the position of the tapped row. The cast assumes the list holds Product items.
        Product store = (Product)activity.listView.getItemAtPosition(arg2);
        Log.d("List", "lat" + store.getLatitude() + "long" + store.getLongitude());
        Intent intent = new Intent(activity,
                PdV_DescActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("id_pdv", store.getStoreId());

        bundle.putInt("iper", store.getIper());
        bundle.putInt("ge", store.getGenius());
        // Example: city "A", address "B", description "C" give " A, B\n C".
        bundle.putString("d", " " + store.getCity() + ", " + store.getAddress() + "\n " + store.getDescription());
        // putDouble takes a primitive double, so the Double coordinates are unboxed here.
        bundle.putDouble("latitudine", store.getLatitude());
        bundle.putDouble("longitudine", store.getLongitude());

        Log.i("orari", "" + store.getHours());

        // Joining with "" turns a null field into the text "null", so each of these keys always
        // gets a string.
        bundle.putString("orari", "" + store.getHours());
        bundle.putString("servizi", "" + store.getServices());
        bundle.putString("reparti", "" + store.getDepartments());
        bundle.putString("note", "" + store.getNote());
        bundle.putString("link_volantino", "" + store.getFlyerLink());

        intent.putExtras(bundle);
        activity.startActivity(intent);

    }
}
