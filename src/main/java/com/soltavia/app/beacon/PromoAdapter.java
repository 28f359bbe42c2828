/*
 * Fills rows of listapromobeacon_adapter with Period items, showing each item's message in one
 * TextView and its date in another. The message uses a font loaded from the app's assets.
 */
package com.soltavia.app.beacon;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltavia.app.R;
import com.soltavia.app.model.Period;

import java.util.ArrayList;
import java.util.List;

public class PromoAdapter extends ArrayAdapter<Period> {
	private List<Period> items = null;
	private ArrayList<Period> p;

	public PromoAdapter(Context context, int textViewResourceId,
			List<Period> objects) {
		super(context, textViewResourceId, objects);
		items = objects;
		p = new ArrayList<Period>();
		p.addAll(items);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		View view = convertView;
		// A recycled row is reused when one is given; otherwise the layout is inflated without a
		// parent.
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.listapromobeacon_adapter, null);
		}
		TextView tvText = (TextView) view.findViewById(R.id.descrizione);
		TextView tvData = (TextView) view.findViewById(R.id.data);

		try {
			// The font is loaded from assets on every call. If loading fails, the error is logged
			// and null is returned instead of a row.
			tvText.setTypeface(Typeface.createFromAsset(getContext()
					.getAssets(), "font_soltavia/MinionPro-Regular.otf"));
		} catch (Exception e) {
			Log.e("ERROR", "Could not get typeface because " + e.getMessage());
			return null;
		}

		Period i = getItem(position);
		// Concatenating with an empty string makes a null message or date display as the text
		// null instead of throwing.
		tvText.setText(i.getMessage() + "");
		tvData.setText(i.getDate() + "");
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
