/*
 * Handles a tap on a home tile. When the item names an activity class, it dims the button, starts
 * that activity and finishes the host. A tile whose class is null ignores the tap.
 */
package com.soltavia.app.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

class HomeItemClickListener
implements View.OnClickListener {

	final HomeGridAdapter adapter;
	final ViewGroup parent;
	final HomeItem item;
	final ImageButton button;


	HomeItemClickListener(final HomeGridAdapter adapter,
                          final ViewGroup parent,
                          final HomeItem item,
                          final ImageButton button) {

		this.adapter = adapter;
		this.parent = parent;
		this.item = item;
		this.button = button;
	}


	@Override
	public void onClick(final View view) {
		// The parent's context is later cast to MainActivity, so the grid must live inside that
		// activity.
		final Context context = parent.getContext();

		if (item.getActivityClass() != null) {
			button.setAlpha(0.45f);
			context.startActivity(new Intent(context, item.getActivityClass()));
			((MainActivity) context).finish(); // TODO verificare
			((MainActivity) context).finish();
		}
	}

}
