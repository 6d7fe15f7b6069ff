/*
 * Keeps the action bar's navigation selection in step with a view pager by selecting the
 * navigation item whose index equals each newly selected page.
 */
package unnamed;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

import com.actionbarsherlock.app.ActionBar;

public final class ActionBarPageListener extends SimpleOnPageChangeListener {
	private ActionBar actionBar;

	public ActionBarPageListener(final ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	@Override
	public final void onPageSelected(final int position) {
		this.actionBar.setSelectedNavigationItem(position);
	}
}
