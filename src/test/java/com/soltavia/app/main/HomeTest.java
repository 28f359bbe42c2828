package com.soltavia.app.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;

import com.soltavia.app.Host;
import com.soltavia.app.R;
import com.soltavia.app.pdv.PdVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void launcherShowsSevenTilesAndATileOpensItsScreen() {
		Intent launcher = Host.launcherIntent();
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

		TableLayout grid = (TableLayout) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
		assertEquals(4, grid.getChildCount());
		int tiles = 0;
		for (int row = 0; row < grid.getChildCount(); row++) {
			tiles += ((ViewGroup) grid.getChildAt(row)).getChildCount();
		}
		assertEquals(7, tiles);

		ImageButton storeLocator = (ImageButton) ((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).findViewById(R.id.button);
		storeLocator.performClick();
		assertEquals(PdVActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
