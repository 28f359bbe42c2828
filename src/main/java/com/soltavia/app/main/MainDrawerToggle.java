/*
 * Side-drawer toggle that, each time the drawer finishes opening or closing, invalidates the
 * options menu of the given MainActivity, so the action bar menu is rebuilt to match the drawer
 * state.
 */
package com.soltavia.app.main;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Classe helper per ridisegnare il menu laterale.
 */
class MainDrawerToggle extends ActionBarDrawerToggle {

	final MainActivity activity;


	MainDrawerToggle(final MainActivity activity,
					 final Activity fragment,
					 final DrawerLayout drawerLayout,
					 final int openDrawerContentDescRes,
					 final int closeDrawerContentDescRes,
					 final int drawerImageRes) {

		// The superclass binds to the Activity passed as fragment; the activity field is used only
		// for menu invalidation.
		super(fragment, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes, drawerImageRes);
		this.activity = activity;
	}


	@Override
	public void onDrawerOpened(final View drawerView) {
		ActivityCompat.invalidateOptionsMenu(activity);
	}


	@Override
	public void onDrawerClosed(final View drawerView) {
		ActivityCompat.invalidateOptionsMenu(activity);
	}
}
