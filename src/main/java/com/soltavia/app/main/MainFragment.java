/*
 * Builds the home screen as a table of two-column rows, filled with the button views that
 * HomeGridAdapter creates. It saves its position field into the instance state under the key
 * "position".
 */
package com.soltavia.app.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.soltavia.app.R;

public class MainFragment extends Fragment
implements Runnable {

	private static int refreshDelayMs = 5000;
	private ImageView imageView = null;
	private boolean running = true;
	int position = -1;


	public MainFragment() {}


	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container,
							 final Bundle savedInstanceState) {

		// view radice del fragment
		final View rootView = inflater.inflate(R.layout.fragment_main, container, false);

		final TableLayout layout = (TableLayout) rootView;

		// A height of 0 with weight 1 makes every row take an equal share of the table's height.
		final TableLayout.LayoutParams layoutPar = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 0, 1.0f);
		// A width of 0 with weight 1 makes every cell in a row take an equal share of its width.
		final TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(0, TableLayout.LayoutParams.FILL_PARENT, 1.0f);

		final HomeGridAdapter adapter = new HomeGridAdapter();

		// Only the inner loop advances i. With 7 tiles it fills rows of 2, 2, 2 and 1, and stops
		// when i reaches getCount.
		for (int i = 0; i < adapter.getCount();) {

			final TableRow tableRow = new TableRow(getActivity());
			tableRow.setLayoutParams(layoutPar);
			tableRow.setDividerPadding(10);

			// due colonne per riga
			for (int j = 0; j < 2 && i < adapter.getCount(); j++, i++) {
				final View view = adapter.getView(i, null, tableRow);
				view.setLayoutParams(tableRowParams);
				tableRow.addView(view);
			}
			layout.setDividerPadding(10);
			layout.addView(tableRow);
		}

		return rootView;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The value saved is -1 unless something else in the package sets position.
		outState.putInt("position", this.position);
	}

	@Override
	public void run() {
	}

}
