/*
 * Holds the integer-resource id abs__max_action_buttons, prefix 0x7f0d, for Resources.getInteger.
 */
package com.yixia.microvideo;

public final class R$integer {
	public static final int abs__max_action_buttons = 0x7f0d0000;
}
