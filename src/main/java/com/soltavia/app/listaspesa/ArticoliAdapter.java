/*
 * Item list adapter with a prefix-first text filter. The list passed in is shared with the base
 * adapter, and filter rewrites it in place. A copy taken at construction keeps the full set to
 * filter from. getView renders each row from the shared list with a custom font and a colour
 * picked from the item's flags.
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
import com.soltavia.app.model.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArticoliAdapter extends ArrayAdapter<Item> {

	private List<Item> items = null;
	/**
	 * Snapshot of the starting items. filter always rebuilds from it, so items added to the shared
	 * list later are dropped on the next filter.
	 */
	private ArrayList<Item> allItems;

	public ArticoliAdapter(Context context, int textViewResourceId,
			List<Item> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.allItems = new ArrayList<Item>();
		this.allItems.addAll(this.items);
	}
	

	@SuppressWarnings("deprecation")
	public void filter(String charText) {
		// Both the query and each description are lowered with the default locale, so the match
		// ignores case.
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		Log.i("charText", charText+" "+charText.length());
		
		if (charText.length() == 0) {
			items.addAll(allItems);            
		} 
		else {
			// Items that contain the query somewhere other than the start wait here so they follow
			// all prefix matches; for "pa", "Pane" comes before "Spaghetti".
			List<Item> found = new ArrayList<Item>();
			for (Item item : allItems) {
				
				if (item.getDescription().toLowerCase(Locale.getDefault()).startsWith(charText)) {
					Log.i("startsWith", item.getDescription()+"  inizia: "+charText);
					items.add(item);
				} 
				else if(item.getDescription().toLowerCase(Locale.getDefault()).contains(charText)){
					Log.i("startsWith", item.getDescription()+"  inizia: "+charText);
					found.add(item);
				}

			}
			items.addAll(found);
		}
		
		// When nothing matches, a single placeholder row with code 0 is added so the list never
		// shows empty.
		if(items.size()==0){
					Item s = new Item();
					s.setDescription("Nessun elemento presente");
					s.setCode(0);
					items.add(s);
		}
		notifyDataSetChanged();
	}

	@SuppressWarnings({ "deprecation", "static-access" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View row = null;
		LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = inflater.inflate(R.layout.listarticoliadapter, null);
		ArticoliViewHolder holder = new ArticoliViewHolder();
		holder.item = items.get(position);
		holder.description = (TextView)row.findViewById(R.id.descrizione);
		row.setTag(holder);
		row.setTag(R.id.descrizione, holder.description);
		Typeface font;
		try{
			font = Typeface.createFromAsset(getContext().getAssets(), "fonts/chicco.ttf");
			holder.description.setTypeface(font);
        	}
        catch(Exception e){
                Log.e("ERROR", "Could not get typeface because " + e.getMessage());
                return null;
        }
		Item s = getItem(position);
		holder.description.setText(s.getDescription());
        
		// A to-buy flag of 1 turns the text green and wins over the custom flag (store id 1), which turns
		// it red; null values are skipped.
		if(items.get(position).getToBuy()!=null&&items.get(position).getToBuy()==1){
			holder.description.setTextColor(Color.parseColor("#00741A"));
		}
		else if(items.get(position).getStoreId()!=null&&items.get(position).getStoreId()==1){
				holder.description.setTextColor(Color.parseColor("#871C00"));
		}
			
		return row;

		}
	
}
