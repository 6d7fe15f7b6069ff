/*
 * Adds a padded, centred TextView to the top of the activity's android.R.id.content frame, records
 * the crouton in the static SHOWN list and posts its removal to the main looper after DURATION_MS.
 * hide undoes all three steps, whether the delay fires or cancelAllCroutons calls it.
 */
package com.yixia.zi.widget.crouton;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A coloured message bar shown at the top of an activity's content, removed by itself after about
 * three seconds.
 */
public final class Crouton {
	private static final long DURATION_MS = 3000;
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	private static final ArrayList<Crouton> SHOWN = new ArrayList<Crouton>();

	private final Activity activity;
	private final int resId;
	private final Style style;
	private TextView view;
	private final Runnable remover = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private Crouton(Activity activity, int resId, Style style) {
		this.activity = activity;
		this.resId = resId;
		this.style = style;
	}

	public static Crouton makeText(Activity activity, int resId, Style style) {
		return new Crouton(activity, resId, style);
	}

	public void show() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Ten density-independent pixels on every side, e.g. 20 px at density 2.
		int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
		view = new TextView(activity);
		view.setText(resId);
		view.setTextColor(style.textColor);
		view.setBackgroundColor(style.backgroundColor);
		view.setGravity(Gravity.CENTER);
		view.setPadding(pad, pad, pad, pad);
		content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		SHOWN.add(this);
		HANDLER.postDelayed(remover, DURATION_MS);
	}

	private void hide() {
		// Dropping the pending remover stops hide from running a second time after an early
		// cancel.
		HANDLER.removeCallbacks(remover);
		SHOWN.remove(this);
		// Skips the removal when the view is no longer attached to any parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null)
			parent.removeView(view);
	}

	/** Removes every shown crouton at once. */
	public static void cancelAllCroutons() {
		// Iterates a copy because hide removes each crouton from SHOWN, which would otherwise
		// change the list during the loop.
		for (Crouton crouton : new ArrayList<Crouton>(SHOWN))
			crouton.hide();
	}
}
