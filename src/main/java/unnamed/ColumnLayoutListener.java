/*
 * On each global layout, while the grid adapter still has zero columns, fits as many columns as
 * the grid width allows and sets the column count and item height.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.yixia.microvideo.ui.HotVideoGridFragment;

// Listener for the number of columns to display
public final class ColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private HotVideoGridFragment fragment;

	public ColumnLayoutListener(HotVideoGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGlobalLayout() {
		// Once a count is set, later layouts skip all of this.
		if (HotVideoGridFragment.getGridAdapter(fragment).getNumColumns() == 0) {
			// E.g. width 720, item 200, spacing 20 gives 720 / 220, floored to 3.
			int numColumns = (int) Math.floor(HotVideoGridFragment.getGridView(fragment).getWidth()
					/ (HotVideoGridFragment.getItemSize(fragment) + HotVideoGridFragment.getItemSpacing(fragment)));
			if (numColumns > 0) {
				// Continuing the example, 720 / 3 - 20 = 220, used as the item height.
				int columnWidth = (HotVideoGridFragment.getGridView(fragment).getWidth() / numColumns) - HotVideoGridFragment.getItemSpacing(fragment);
				HotVideoGridFragment.getGridAdapter(fragment).setNumColumns(numColumns);
				HotVideoGridFragment.getGridAdapter(fragment).setItemHeight(columnWidth);
			}
		}
	}
}
