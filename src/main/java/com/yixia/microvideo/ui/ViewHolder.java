/*
 * Holds the views of one list row (thumbnail, title, progress button and speed text). They are
 * found once from the row view so callers can reuse them without calling findViewById again.
 */
package com.yixia.microvideo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yixia.microvideo.R;
import com.yixia.zi.widget.view.PinProgressButton;

public final class ViewHolder {
	protected ImageView thumbnail;
	protected TextView title;
	protected PinProgressButton progress;
	protected TextView speed;

	protected ViewHolder(View view) {
		this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
		this.title = (TextView) view.findViewById(R.id.title);
		this.progress = (PinProgressButton) view.findViewById(R.id.progress_button);
		this.speed = (TextView) view.findViewById(R.id.speed);
	}
}
