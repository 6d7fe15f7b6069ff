/*
 * Draws a full circle in the track colour, then a pie slice over it from the top whose sweep is
 * progress out of 100, coloured by the checked flag. Each setter stores its value and invalidates
 * the view so onDraw repaints with it.
 */
package com.yixia.zi.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress indicator drawn as a pie. Checked (running) and unchecked (paused) use
 * different colours.
 */
public class PinProgressButton extends View {
	private static final int MAX = 100;
	private static final int COLOR_TRACK = 0xFFDDDDDD;
	private static final int COLOR_RUNNING = 0xFF33B5E5;
	private static final int COLOR_PAUSED = 0xFF999999;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;
	private boolean checked;

	public PinProgressButton(Context context) {
		super(context);
	}

	public PinProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getMax() {
		return MAX;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Finds the largest square inside the padding and centres it on the other axis: a 100×60
		// view without padding gives size 60, left 20 and top 0.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		oval.set(left, top, left + size, top + size);
		paint.setColor(COLOR_TRACK);
		canvas.drawOval(oval, paint);
		paint.setColor(checked ? COLOR_RUNNING : COLOR_PAUSED);
		// Starts at -90 degrees (the top) and sweeps clockwise; progress 25 gives 360*25/100 = 90
		// degrees.
		canvas.drawArc(oval, -90, 360f * progress / MAX, true, paint);
	}
}
