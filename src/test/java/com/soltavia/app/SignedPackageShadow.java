package com.soltavia.app;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Host setting: on Android an installed package always has its signing certificate, which
 * LoginActivity and TestActivity read with GET_SIGNATURES; Robolectric's package has none. This
 * shadow gives it one (the bytes of "soltavia" stand for the certificate).
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class SignedPackageShadow extends ShadowApplicationPackageManager {

	@Implementation
	@Override
	protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
		// An unknown package still throws NameNotFoundException from here.
		PackageInfo info = super.getPackageInfo(packageName, flags);
		// Adds a signature only when one is asked for and none is set, so a signature set
		// elsewhere is kept. Signature parses its argument as hex text.
		if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
			info.signatures = new Signature[] {new Signature("736f6c7461766961")};
		}
		return info;
	}
}
