/*
 * Ticket list adapter that inflates a category row for each position, sets the description in a
 * custom font, and paints it green when the ticket's to-buy flag is 1. Holder data and the colour
 * check come from a copy of the list made at construction. The text comes from the base adapter's
 * own list, so both must keep the same order and length.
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
import com.soltavia.app.model.Ticket;

import java.util.ArrayList;
import java.util.List;

public class CategoriaAdapter extends ArrayAdapter<Ticket> {

	private List<Ticket> items = null;
	/**
	 * Copy of the tickets taken in the constructor. Later changes to the passed list are not seen
	 * here, but getItem does see them.
	 */
	private ArrayList<Ticket> allItems;

	public CategoriaAdapter(Context context, int textViewResourceId,
			List<Ticket> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.allItems = new ArrayList<Ticket>();
		this.allItems.addAll(this.items);
	}
	

	@SuppressWarnings({ "deprecation", "static-access" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated for each call, and convertView is ignored.
		View row = null;
		LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = inflater.inflate(R.layout.repartiadapter, null);
		CategoriaViewHolder holder = new CategoriaViewHolder();
		holder.item = allItems.get(position);
		holder.description = (TextView)row.findViewById(R.id.descrizione);
		holder.code = (TextView)row.findViewById(R.id.codReparto);
		row.setTag(holder);
		row.setTag(R.id.descrizione, holder.description);
		row.setTag(R.id.codReparto, holder.code);
		Typeface font;
		try{
			font = Typeface.createFromAsset(getContext().getAssets(), "fonts/chicco.ttf");
			holder.description.setTypeface(font);
        	}
        catch(Exception e){
                Log.e("ERROR", "Could not get typeface because " + e.getMessage());
                return null;
        }
		Ticket s = getItem(position);
		holder.description.setText(s.getDescription());
		// A to-buy flag of exactly 1 makes the description green.
		if(allItems.get(position).getToBuy()==1){
			holder.description.setTextColor(Color.parseColor("#00741A"));
		}
		
		return row;

		}
	
}
