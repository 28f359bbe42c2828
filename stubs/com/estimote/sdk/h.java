// Stand-in for the Estimote SDK's ranging listener as the app sees it (obfuscated as com.estimote.sdk.h).
package com.estimote.sdk;

import java.util.List;

public interface h {

	void a(Region region, List<Beacon> beacons);
}
