/*
 * Holds the drawable id and target activity class of one home tile; neither changes after
 * construction, and a null class means the tile opens nothing.
 */
package com.soltavia.app.main;

class HomeItem {

	private int drawableId;
	private Class<?> activityClass;


	public HomeItem(final int drawableId, final Class<?> activityClass) {
		super();
		this.drawableId = drawableId;
		this.activityClass = activityClass;
	}


	public int getDrawableId() {
		return drawableId;
	}


	public Class<?> getActivityClass() {
		return activityClass;
	}
}
