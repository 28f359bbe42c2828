/*
 * Adapts the shopping list's Items to rows of the shopping_list_adapter layout, recycling row
 * views through a ShoppingListViewHolder kept in each row's tag. The constructor always appends
 * one placeholder Item with code 0 and hidden quantity and button, then copies the list into
 * filteredItems. getView reads the row values from filteredItems by position. It also gives each
 * checkbox a CheckBoxClickListener, which writes changes back through the dao and database held
 * here.
 */
package com.soltavia.app.listaspesa;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltavia.app.R;
import com.soltavia.app.database.DatabaseManager;
import com.soltavia.app.model.Item;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListAdapter extends ArrayAdapter<Item>
{
	Context context;
	int layoutResId;
	/**
	 * A copy of items that includes the placeholder. getView and CheckBoxClickListener index it by
	 * list position, so its order must match the rows shown.
	 */
	List<Item> filteredItems;
	private List<Item> items = null;
	DatabaseManager dao;
	SQLiteDatabase database;

	public ShoppingListAdapter(Context context, int layoutResourceId, List<Item> items, SQLiteDatabase database, DatabaseManager dao)
	{
		super(context, layoutResourceId, items);
		Log.i("passo", " ty");
		this.dao = dao;
		this.database = database;
		this.context = context;
		// items is the caller's own list, and the placeholder below is added to it directly, so
		// the caller's list grows by one element.
		this.items = items;
		this.layoutResId = layoutResourceId;
		
		
		// Questo if serve per verificare che se la lista della spesa e' vuota 
		// possa ugualmente mostrare a schermo un messaggio Empty.
		if (this.items.size() < 1)
		{
			Item noProducts = new Item();
			noProducts.setChecked(false);
			noProducts.setQuantity(1);
			noProducts.setCode(0);
			noProducts.setParentCode(0);
			noProducts.setDescription(" Lista della spesa vuota");
			// The visibility is passed to setVisibility, so INVISIBLE hides the quantity and button
			// on the placeholder row.
			noProducts.setVisibility(View.INVISIBLE);
			noProducts.setNote("");

			this.items.add(noProducts);
		}
		else
		{
			// A non-empty list still gets a trailing placeholder row whose description is a
			// newline, with its quantity and button hidden.
			Item noProducts = new Item();
			noProducts.setChecked(false);
			noProducts.setQuantity(1);
			noProducts.setCode(0);
			noProducts.setParentCode(0);
			noProducts.setDescription("\n");
			noProducts.setVisibility(View.INVISIBLE);
			noProducts.setNote("");

			this.items.add(noProducts);
		}

		this.filteredItems = new ArrayList<Item>();
		this.filteredItems.addAll(this.items);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		View row = convertView;
		ShoppingListViewHolder holder;

		if (row == null)
		{
			LayoutInflater inflater = ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			row = inflater.inflate(R.layout.shopping_list_adapter, null);

			holder = new ShoppingListViewHolder();
			// product is set only when a new row is inflated, so a recycled row keeps the Item it
			// was first created for.
			holder.product = filteredItems.get(position);
			holder.descriptionView = (TextView) row.findViewById(R.id.descrizione);
			holder.imageButton = (ImageButton) row.findViewById(R.id.imageButton);

			holder.quantityView = (TextView) row.findViewById(R.id.q);
			holder.noteView = (TextView)row.findViewById(R.id.tv_note_product);
			holder.checkBox = (CheckBox) row.findViewById(R.id.check_preso);
			
			row.setTag(holder);

			row.setTag(R.id.descrizione, holder.descriptionView);
			row.setTag(R.id.check_preso, holder.checkBox);
			row.setTag(R.id.q, holder.quantityView);
			row.setTag(R.id.check_preso, holder.checkBox);

			row.setTag(R.id.tv_note_product, holder.noteView);
		}
		else
		{
			holder = (ShoppingListViewHolder) row.getTag();
		}
		
		// Tags and the listener are reset on every call, recycled rows included, so they carry the
		// position currently bound. CheckBoxClickListener reads the checkbox tag.
		holder.imageButton.setTag(position);
		holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, position));

		holder.checkBox.setTag(position);

		Log.i("arraylist.get(position).getQuantita()", "" + position + " " + filteredItems.get(position).getQuantity());

		holder.quantityView.setText(filteredItems.get(position).getQuantity() + "x");
		holder.descriptionView.setText(filteredItems.get(position).getDescription());
		holder.checkBox.setChecked(filteredItems.get(position).isChecked());

		// getVisibility holds a View visibility constant such as VISIBLE or INVISIBLE.
		holder.imageButton.setVisibility(filteredItems.get(position).getVisibility());
		holder.quantityView.setVisibility(filteredItems.get(position).getVisibility());
		holder.quantityView.setVisibility(filteredItems.get(position).getVisibility());
		// The checkbox is hidden on every row, whatever the item's visibility value.
		holder.checkBox.setVisibility(View.INVISIBLE);
		holder.noteView.setText(""+filteredItems.get(position).getNote());
		
		
		
		try
		{
			// The font is loaded from the assets folder on each call to getView.
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/chicco.ttf");
			holder.descriptionView.setTypeface(tf);
		}
		catch (Exception se)
		{
			Log.e("ERROR", "Could not get typeface because " + se.getMessage());
			row = null;
			return row;
		}

		

			// getItem reads the list passed to the constructor, not filteredItems, so this
			// description matches the one set above only while both lists share the same order.
			Item c = getItem(position);

			holder.descriptionView.setText(c.getDescription());
			Log.i("c.getNote()", "" + c.getNote());
		
		return row;
	}
}
