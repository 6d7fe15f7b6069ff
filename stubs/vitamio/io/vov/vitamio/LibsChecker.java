// Stand-in for the native media player library (package io.vov.vitamio): there are no native libraries to unpack here.
package io.vov.vitamio;

import android.app.Activity;

/**
 * Stand-in: the player's libraries are always ready.
 */
public class LibsChecker {

	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
