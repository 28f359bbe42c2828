package com.soltavia.app.pdv;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltavia.app.model.Product;

/**
 * Opens the detail screen for the tapped store, passing its fields as extras.
 */
class PdvItemClickListener
        implements AdapterView.OnItemClickListener {
    final PdVActivity activity;

    PdvItemClickListener(PdVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Product store = (Product)activity.listView.getItemAtPosition(arg2);
        Log.d("List", "lat" + store.getPrice() + "long" + store.getDiscount());
        Intent intent = new Intent(activity,
                PdV_DescActivity.class);
        Bundle bundle = new Bundle();

        // Key mapping: weight gives id_pdv, stock gives iper, minQuantity gives ge, price gives
        // latitudine and discount gives longitudine.
        bundle.putInt("id_pdv", store.getWeight());

        bundle.putInt("iper", store.getStock());
        bundle.putInt("ge", store.getMinQuantity());
        // Example: category "A", name "B", code "C" give " A, B\n C".
        bundle.putString("d", " " + store.getCategory() + ", " + store.getName() + "\n " + store.getCode());
        bundle.putDouble("latitudine", store.getPrice());
        bundle.putDouble("longitudine", store.getDiscount());

        Log.i("orari", "" + store.getUnit());

        // The "" prefix turns a null field into the text "null" rather than a null extra.
        bundle.putString("orari", "" + store.getUnit());
        bundle.putString("servizi", "" + store.getColor());
        bundle.putString("reparti", "" + store.getImageUrl());
        bundle.putString("note", "" + store.getBarcode());
        bundle.putString("link_volantino", "" + store.getBrand());

        intent.putExtras(bundle);
        activity.startActivity(intent);

    }
}
