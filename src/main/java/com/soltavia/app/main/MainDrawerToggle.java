package com.soltavia.app.main;

import android.app.Activity;
import android.support.v4.app.m;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Classe helper per ridisegnare il menu laterale.
 */
class MainDrawerToggle extends android.support.v4.app.a {

	final MainActivity activity;


	MainDrawerToggle(final MainActivity activity,
					 final Activity fragment,
					 final DrawerLayout drawerLayout,
					 final int openDrawerContentDescRes,
					 final int closeDrawerContentDescRes,
					 final int drawerImageRes) {

		// All five arguments go straight to the superclass; only the activity is kept here.
		super(fragment, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes, drawerImageRes);
		this.activity = activity;
	}


	/**
	 * Both overrides make the same call with the activity; the drawer view argument is not used.
	 */
	@Override
	public void a(final View drawerView) {
		m.a(activity);
	}


	@Override
	public void b(final View drawerView) {
		m.a(activity);
	}
}
