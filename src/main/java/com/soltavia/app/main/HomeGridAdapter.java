/*
 * Supplies the fixed set of home-screen tiles, each pairing a drawable with the activity it opens,
 * and builds one button view per tile. MainFragment asks for getCount and then calls getView for
 * each position to fill its table. getView styles two kinds of tile: one with a null activity
 * class is cropped to fill with no padding, and any other keeps its aspect ratio over the boxvuoto
 * background. Each button gets a HomeItemClickListener bound to its own item, which starts the
 * activity on tap.
 */
package com.soltavia.app.main;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.soltavia.app.R;
import com.soltavia.app.listaspesa.ShoppingListActivity;
import com.soltavia.app.login.LoginActivity;
import com.soltavia.app.pdv.PdVActivity;
import com.soltavia.app.saldopunti.SaldoPuntiActivity;
import com.soltavia.app.totem.TotemActivity;
import com.soltavia.app.volantino.VolantiniActivity;

import java.util.Arrays;
import java.util.List;

public class HomeGridAdapter  extends BaseAdapter {

	/**
	 * List order is grid order, read left to right in rows of two. The last tile has no activity
	 * class, so tapping it does nothing. Arrays.asList gives a fixed-size list, so tiles cannot be
	 * added or removed at run time.
	 */
	private List<HomeItem> items = Arrays.asList(
			new HomeItem(R.drawable.boxstorelocator, PdVActivity.class),
			new HomeItem(R.drawable.boxlistadellaspesa, ShoppingListActivity.class),
			new HomeItem(R.drawable.boxtotemiosconto, TotemActivity.class),
			new HomeItem(R.drawable.boxpromozioni, VolantiniActivity.class),
			new HomeItem(R.drawable.boxaccount, LoginActivity.class),
			new HomeItem(R.drawable.boxprimacard, SaldoPuntiActivity.class),
			new HomeItem(R.drawable.baskologo, null)
			);

	public HomeItem getEntry(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, which stays stable because the list never changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is; MainFragment always passes null, so each of its calls
		// inflates a fresh grid_home layout.
		if (convertView == null) {
			final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			convertView = layoutInflater.inflate(R.layout.grid_home, parent, false);
		}

		final HomeItem homeItem = getEntry(position);
		final ImageButton button = (ImageButton) convertView.findViewById(R.id.button);
		if (homeItem.getActivityClass() == null) {
			Log.i("entrato getView ",homeItem.getActivityClass() + "  " + homeItem.getDrawableId());
			button.setImageDrawable(parent.getResources().getDrawable(homeItem.getDrawableId()));
			button.setScaleType(ImageView.ScaleType.CENTER_CROP);
			button.setAdjustViewBounds(false);
			button.setPadding(0, 0, 0, 0);
		} else {
			button.setImageDrawable(parent.getResources().getDrawable(homeItem.getDrawableId()));
			button.setAdjustViewBounds(true);

			button.setBackground(parent.getResources().getDrawable(R.drawable.boxvuoto));
		}

		// A new listener is set on every call, so a recycled button never keeps the item of its
		// previous position.
		button.setOnClickListener(new HomeItemClickListener(this, parent, homeItem, button));

		return convertView;
	}

}
