/*
 * Keeps a shopping-list row in step with its checkbox. The item at the position stored in the
 * checkbox tag takes the box's checked state. Then dao.toggleChecked is called with the
 * description of the item at the position given to the constructor.
 */
package com.soltavia.app.listaspesa;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

class CheckBoxClickListener implements View.OnClickListener
{
	final ShoppingListAdapter adapter;
	final int position;
	
	CheckBoxClickListener(ShoppingListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {

		
		CompoundButton cb = (CompoundButton)v;
		Integer pos=(Integer)v.getTag();
		 
		adapter.filteredItems.get(pos).setChecked(cb.isChecked());
		 
		Log.i("Chiedo di settare ischecked :"  , "in cod: "+adapter.filteredItems.get(position).getCode() +" desc : " +adapter.filteredItems.get(position).getDescription());

		adapter.dao.toggleChecked(adapter.database, adapter.filteredItems.get(position).getDescription());
		

	}

}
