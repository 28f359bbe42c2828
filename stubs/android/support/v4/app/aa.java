// Stand-in for the support library's FragmentActivity (obfuscated as android.support.v4.app.aa):
// f() gives the fragment manager, through the framework's.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;

public class aa extends Activity {

	/** The fragment manager stand-in (obfuscated FragmentManager). */
	public class ad {
		/** The fragment with that id. */
		public Fragment a(int id) {
			return getFragmentManager().findFragmentById(id);
		}
	}

	public ad f() {
		return new ad();
	}
}
