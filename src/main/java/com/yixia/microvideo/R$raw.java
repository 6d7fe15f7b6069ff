/*
 * Id of the one raw resource, libarm, readable through Resources.openRawResource.
 */
package com.yixia.microvideo;

public final class R$raw {
	public static final int libarm = 0x7f060000;
}
