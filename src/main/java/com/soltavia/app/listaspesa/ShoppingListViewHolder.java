package com.soltavia.app.listaspesa;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltavia.app.model.Item;

/**
 * A adapter view holder. 
 * In ListView for recycle gui.
 */
class ShoppingListViewHolder {
	/**
	 * Item bound when the row was first created.
	 */
	Item product; 
	TextView descriptionView; 
	TextView quantityView;
	
	// textview per la nota in ShoppingListActivity
	TextView noteView;
	CheckBox checkBox;
	ImageButton imageButton;
}
