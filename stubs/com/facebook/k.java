// Stand-in for the Facebook SDK's AccessTokenTracker (obfuscated as com.facebook.k): tracks from
// construction on, until b() stops it.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class k {

	private static final List<k> trackers = new ArrayList<k>();

	protected k() {
		trackers.add(this);
	}

	protected abstract void a(AccessToken oldToken, AccessToken newToken);

	public void b() {
		trackers.remove(this);
	}

	static void changed(AccessToken oldToken, AccessToken newToken) {
		for (k tracker : new ArrayList<k>(trackers)) {
			tracker.a(oldToken, newToken);
		}
	}
}
