package com.soltavia.app.listaspesa;

import android.util.Log;
import android.widget.AbsListView;

//scroll listener su list
class ScrollStateListener implements AbsListView.OnScrollListener{
	final ArticoliActivity activity;

	ScrollStateListener(ArticoliActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a fling counts as scrolling; every other state clears the flag.
		if(scrollState==SCROLL_STATE_FLING){
			activity.scrolling=true;
			Log.i("scroll",""+activity.scrolling);
		}
		else activity.scrolling=false;
	}

	/**
	 * Scroll position is not tracked; only the state change matters.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
