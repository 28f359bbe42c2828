// Stand-in for the support library's ActionBarDrawerToggle: opens and closes the DrawerLayout from
// the action bar's home button.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	private final DrawerLayout drawerLayout;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes, int drawerImageRes) {
		this.drawerLayout = drawerLayout;
		// Registers itself as the listener; the support library's toggle does not.
		drawerLayout.setDrawerListener(this);
	}

	/** Toggles the drawer when the item is the action bar's home button. */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item == null || item.getItemId() != android.R.id.home) {
			return false;
		}
		if (drawerLayout.isDrawerOpen()) {
			drawerLayout.closeDrawer();
		} else {
			drawerLayout.openDrawer();
		}
		return true;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}
}
