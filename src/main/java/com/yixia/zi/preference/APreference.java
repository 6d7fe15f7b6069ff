package com.yixia.zi.preference;

/** A preference store that tells its listener when stored values change. */
public class APreference {
	/** Told when a stored preference changes. */
	public interface OnPreferenceChangedListener {
		void onPreferenceChanged();
	}

	private final OnPreferenceChangedListener listener;

	public APreference(OnPreferenceChangedListener listener) {
		this.listener = listener;
	}

	public static OnPreferenceChangedListener getListener(APreference preference) {
		return preference.listener;
	}
}
