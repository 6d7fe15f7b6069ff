package com.yixia.zi.widget;

/** Toast duration constants for ToastHelper. */
public final class Toast {
	public static final int LENGTH_LONG = 1;

	private Toast() {
	}
}
