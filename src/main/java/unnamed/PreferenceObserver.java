/*
 * Forwards every change of the observed content to the preference's listener.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.yixia.zi.preference.APreference;

public final class PreferenceObserver extends ContentObserver {
	private APreference preference;

	public PreferenceObserver(APreference preference, Handler handler) {
		super(handler);
		this.preference = preference;
	}

	@Override
	public final boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		APreference.getListener(preference).onPreferenceChanged();
	}
}
