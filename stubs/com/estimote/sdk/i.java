// Stand-in for the Estimote SDK's service-ready callback as the app sees it (obfuscated as com.estimote.sdk.i).
package com.estimote.sdk;

public interface i {

	void a();
}
