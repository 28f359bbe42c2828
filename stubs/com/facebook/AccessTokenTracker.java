// Stand-in for the Facebook SDK's AccessTokenTracker: tracks from construction on, until
// stopTracking() stops it.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {

	private static final List<AccessTokenTracker> trackers = new ArrayList<AccessTokenTracker>();

	protected AccessTokenTracker() {
		trackers.add(this);
	}

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken);

	public void stopTracking() {
		trackers.remove(this);
	}

	static void changed(AccessToken oldToken, AccessToken newToken) {
		for (AccessTokenTracker tracker : new ArrayList<AccessTokenTracker>(trackers)) {
			tracker.onCurrentAccessTokenChanged(oldToken, newToken);
		}
	}
}
