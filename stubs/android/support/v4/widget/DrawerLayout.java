// Stand-in for the support library's DrawerLayout: its first child is the content, its second the
// drawer pane, shown over the content while open and hidden while closed.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getDrawer().setVisibility(View.GONE);
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	public View getDrawer() {
		return getChildAt(1);
	}

	public boolean isDrawerOpen() {
		return getDrawer().getVisibility() == View.VISIBLE;
	}

	public void openDrawer() {
		// Opens at once; the support library animates the drawer in.
		getDrawer().setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onDrawerOpened(getDrawer());
		}
	}

	public void closeDrawer() {
		getDrawer().setVisibility(View.GONE);
		if (listener != null) {
			listener.onDrawerClosed(getDrawer());
		}
	}
}
