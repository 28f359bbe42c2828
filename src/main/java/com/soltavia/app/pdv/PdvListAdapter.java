/*
 * ArrayAdapter that builds one row view per store, showing its text, its coordinates and an image
 * that depends on the message count. `getView` inflates a new row each time and stores the holder
 * and views as tags on it.
 */
package com.soltavia.app.pdv;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavia.app.R;
import com.soltavia.app.model.Product;

import java.util.ArrayList;
import java.util.List;

public class PdvListAdapter extends ArrayAdapter<Product> {
    private List<Product> stores = null;
    /**
     * Copy of `items` taken in the constructor. Later changes to the passed list do not appear in
     * it.
     */
    private ArrayList<Product> storesCopy;

    public PdvListAdapter(Context context, int textViewResourceId,
                          List<Product> items) {
        super(context, textViewResourceId, items);
        this.stores = items;
        this.storesCopy = new ArrayList<>();

        storesCopy.addAll(stores);


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call. `convertView` is not reused.
        v = vi.inflate(R.layout.listpdv, null);
        final StoreViewHolder holder = new StoreViewHolder();
        holder.store = storesCopy.get(position);
        holder.descriptionView = (TextView) v
                .findViewById(R.id.descrizione);
        holder.latitudeView = (TextView) v.findViewById(R.id.latitudine);
        holder.longitudeView = (TextView) v.findViewById(R.id.longitudine);
        holder.imageView = (ImageView) v.findViewById(R.id.imagelist);
        // The holder goes in the default tag and each view under its own id, so callers can fetch
        // either one.
        v.setTag(holder);
        v.setTag(R.id.descrizione, holder.descriptionView);
        v.setTag(R.id.latitudine, holder.latitudeView);
        v.setTag(R.id.longitudine, holder.longitudeView);
        v.setTag(R.id.imagelist, holder.imageView);

        try {
            Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                    "font_soltavia/MinionPro-Regular.otf");
            holder.descriptionView.setTypeface(font);
        } catch (Exception e) {
            Log.e("ERROR", "Could not get typeface because " + e.getMessage());
            return null;
        }

        Product store = getItem(position);
        // Example: " SOLTAVIA \n A\n B\n C" for category A, name B, code C.
        holder.descriptionView.setText(" SOLTAVIA \n " + store.getCity() + "\n " + store.getAddress() + "\n " + store.getDescription());
        // Joining with "" prints a null coordinate as "null".
        holder.latitudeView.setText(store.getLatitude() + "");
        holder.longitudeView.setText(store.getLongitude() + "");

        // The image is chosen from the copy, while the text comes from `getItem`. Rows with a
        // message count of 0 or less keep the layout's image.
        if (storesCopy.get(position).getMessageCount() > 0) {
            holder.imageView.setImageResource(R.drawable.boxstorelocator2_b);
        }

        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
