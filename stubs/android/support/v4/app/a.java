// Stand-in for the support library's drawer toggle (obfuscated as android.support.v4.app.a):
// opens and closes the DrawerLayout from the action bar's home button and tells a(View)/b(View).
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class a implements DrawerLayout.DrawerListener {

	private final DrawerLayout drawerLayout;

	public a(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes, int drawerImageRes) {
		this.drawerLayout = drawerLayout;
		drawerLayout.setDrawerListener(this);
	}

	/** Toggles the drawer when the item is the action bar's home button. */
	public boolean a(MenuItem item) {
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

	/** Called when the drawer has opened. */
	public void a(View drawerView) {
	}

	/** Called when the drawer has closed. */
	public void b(View drawerView) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		a(drawerView);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		b(drawerView);
	}
}
