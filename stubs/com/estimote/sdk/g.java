// Stand-in for the Estimote SDK's monitoring listener as the app sees it (obfuscated as com.estimote.sdk.g).
package com.estimote.sdk;

import java.util.List;

public interface g {

	/** Region exited. */
	void a(Region region);

	/** Region entered. */
	void a(Region region, List<Beacon> beacons);
}
