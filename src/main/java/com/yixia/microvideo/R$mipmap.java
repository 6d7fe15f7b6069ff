/*
 * Id of the one mipmap resource, ic_launcher_vplayer, prefix 0x7f03.
 */
package com.yixia.microvideo;

public final class R$mipmap {
	public static final int ic_launcher_vplayer = 0x7f030000;
}
