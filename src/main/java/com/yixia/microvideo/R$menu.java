/*
 * Ids of three menu resources, prefix 0x7f0f, for MenuInflater.inflate.
 */
package com.yixia.microvideo;

public final class R$menu {
	public static final int activity_home = 0x7f0f0000;
	public static final int downloads = 0x7f0f0001;
	public static final int refresh = 0x7f0f0002;
}
