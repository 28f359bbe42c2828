/*
 * Adapter for the department list. Each row shows a Tier's description in the bundled chicco.ttf
 * font, coloured green when the tier is marked to buy and dark red when it is custom. The callers
 * shown build a new adapter after each database change instead of updating one in place.
 */
package com.soltavia.app.listaspesa;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltavia.app.R;
import com.soltavia.app.model.Tier;

import java.util.ArrayList;
import java.util.List;

public class RepartiAdapter extends ArrayAdapter<Tier> {

    public List<Tier> items = null;
    /**
     * Copy of the list taken at construction. getView reads the colour flags from it by position
     * and the text through getItem, so both refer to the same tier only while the adapter's own
     * list keeps its order.
     */
    public ArrayList<Tier> allItems;

    public RepartiAdapter(Context context, int textViewResourceId, List<Tier> items) {
        // The resource id callers pass (1) is handed to ArrayAdapter, but rows come from
        // R.layout.repartiadapter in getView instead.
        super(context, textViewResourceId, items);
        this.items = items;
        allItems = new ArrayList<Tier>();
        allItems.addAll(this.items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not reused, so each row gets
        // its own holder.
        View itemView = inflater.inflate(R.layout.repartiadapter, null);
        RepartiViewHolder holder = new RepartiViewHolder();
        holder.item = allItems.get(position);
        holder.descriptionView = (TextView) itemView
                .findViewById(R.id.descrizione);
        holder.codeView = (TextView) itemView.findViewById(R.id.codReparto);
        // The holder goes in the default tag and each TextView under its own id key, so either
        // lookup style finds them.
        itemView.setTag(holder);
        itemView.setTag(R.id.descrizione, holder.descriptionView);
        itemView.setTag(R.id.codReparto, holder.codeView);
        Typeface font = null;
        try {
            // The font is loaded from assets each time a row is built; if loading throws, the
            // error is logged and no row view is returned.
            font = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/chicco.ttf");
            holder.descriptionView.setTypeface(font);
        } catch (Exception ei) {
            Log.e("ERROR", "Could not get typeface because " + ei.getMessage());
            return null;
        }
        Tier i = getItem(position);
        String desc = i.getDescription();
        holder.descriptionView.setText(desc);

        // The to-buy flag wins over the custom flag when both are 1. Other rows keep the layout's default
        // colour.
        if (allItems.get(position).getToBuy() == 1) {
            holder.descriptionView.setTextColor(Color.parseColor("#00741A"));
        } else if (allItems.get(position).getCustom() == 1) {
            holder.descriptionView.setTextColor(Color.parseColor("#871C00"));
        }

        return itemView;
    }
}
