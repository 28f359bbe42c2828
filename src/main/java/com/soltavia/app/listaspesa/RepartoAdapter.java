/*
 * Reward list adapter that inflates a row per position, sets the description in a custom font, and
 * paints it green when the reward's to-buy flag is 1. Holder data and the colour check read a copy
 * of the list made at construction. The text comes from getItem on the base adapter's list, so the
 * two must stay in step.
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
import com.soltavia.app.model.Reward;

import java.util.ArrayList;
import java.util.List;

public class RepartoAdapter extends ArrayAdapter<Reward> {

private List<Reward> items = null;
/**
 * Copied once in the constructor; the adapter's own list can change afterwards without this copy
 * following it.
 */
private ArrayList<Reward> allItems;

	public RepartoAdapter(Context context, int textViewResourceId,
			List<Reward> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.allItems = new ArrayList<Reward>();
		this.allItems.addAll(this.items);
	}
	

	@SuppressWarnings({ "deprecation", "static-access" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row; convertView is not reused.
		View row = null;
		LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = inflater.inflate(R.layout.repartiadapter, null);
		RepartoViewHolder holder = new RepartoViewHolder();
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
		Reward s = getItem(position);
		holder.description.setText(s.getDescription());
		// A to-buy flag of exactly 1 makes the description green; every other value keeps the
		// layout's colour.
		if(allItems.get(position).getToBuy()==1){
			holder.description.setTextColor(Color.parseColor("#00741A"));
		}
		return row;

		}

}
