// Stand-in for the support library's FragmentActivity: its fragment manager hands on to the
// framework's.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;

public class FragmentActivity extends Activity {

	/** Stand-in for the support library's FragmentManager. */
	public class FragmentManager {
		public Fragment findFragmentById(int id) {
			// Finds framework fragments; the support library's manager holds its own.
			return getFragmentManager().findFragmentById(id);
		}
	}

	public FragmentManager getSupportFragmentManager() {
		return new FragmentManager();
	}
}
