/*
 * Holds a bar's background and text colours as ARGB ints read by Crouton.show; ALERT is the only
 * instance.
 */
package com.yixia.zi.widget.crouton;

/** Colours of a Crouton bar. */
public final class Style {
	public static final Style ALERT = new Style(0xFFCC0000, 0xFFFFFFFF);

	final int backgroundColor;
	final int textColor;

	private Style(int backgroundColor, int textColor) {
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
	}
}
