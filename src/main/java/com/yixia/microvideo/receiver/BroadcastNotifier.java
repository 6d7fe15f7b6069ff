package com.yixia.microvideo.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * This class is used to broadcast Intents
 */
public class BroadcastNotifier {

	/**
	 * Local broadcasts reach only receivers registered in this process through
	 * LocalBroadcastManager, never other apps.
	 */
	private LocalBroadcastManager broadcastManager;

	/**
	 * Broadcast intent action
	 */
	public static final String BROADCAST_ACTION = "com.yixia.microvideo.BROADCAST";

	/**
	 * Status extended data
	 */
	public static final String EXTENDED_DATA_STATUS = "com.yixia.microvideo.STATUS";

	/**
	 * Status logging
	 */
	public static final String EXTENDED_STATUS_LOG = "com.yixia.microvideo.LOG";

	/*
	 * Action for started state
	 */
	public static final int STATE_ACTION_STARTED = 0;

	/*
	 * Action for writing state
	 */
	public static final int STATE_ACTION_WRITING = 1;

	/*
	 * Action for completion state
	 */
	public static final int STATE_ACTION_COMPLETE = 2;
	
	/*
	 * Action for complete no data
	 */
	public static final int STATE_ACTION_NODATA_COMPLETE = 3;

	/*
	 * Action for error state
	 */
	public static final int STATE_ACTION_ERROR = 4;

	/**
	 * Constructs an instance of the BroadcastNotifier. Notifications are sent
	 * to activities within this application via a local broadcast intent.
	 *
	 * @param context A Context from the calling application.
	 */
	public BroadcastNotifier(Context context) {
		// Gets an instance of the support library local broadcastManager
		broadcastManager = LocalBroadcastManager.getInstance(context);

	}

	/**
	 * Trigger a broadcast with the given state.
	 * Will be one of:
	 * STATE_ACTION_STARTED, STATE_ACTION_WRITING, STATE_ACTION_COMPLETE,
	 * STATE_ACTION_NODATA_COMPLETE and STATE_ACTION_ERROR.
	 * (Constants defined in this class)
	 *
	 * @param state the state to broadcast
	 */
	public void broadcastIntentWithState(int state) {

		// Receivers tell states apart by the int in EXTENDED_DATA_STATUS, which holds one of the
		// STATE_ACTION_ values 0 to 4.
		Intent localIntent = new Intent();
		// The Intent contains the custom broadcast action for this app
		localIntent.setAction(BROADCAST_ACTION);
		// Puts the status into the Intent
		localIntent.putExtra(EXTENDED_DATA_STATUS, state);
		// Because the intent carries this category, a receiver's filter must list CATEGORY_DEFAULT
		// as well as the action, or it will not match.
		localIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// Broadcasts the Intent
		broadcastManager.sendBroadcast(localIntent);
	}

	/**
	 * Trigger a broadcast to notify a status has progressed.
	 *
	 * @param log the log message to broadcast
	 */
	public void notifyProgress(String log) {

		// Progress broadcasts use status -1, outside the 0 to 4 state range, so receivers can tell
		// a log message from a state change.
		Intent localIntent = new Intent();
		// The Intent contains the custom broadcast action for this app
		localIntent.setAction(BROADCAST_ACTION);
		// Puts the status into the Intent
		localIntent.putExtra(EXTENDED_DATA_STATUS, -1);
        // put log data
		localIntent.putExtra(EXTENDED_STATUS_LOG, log);
		// Same category rule as state broadcasts: filters without CATEGORY_DEFAULT miss this
		// intent.
		localIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// Broadcasts the Intent
		broadcastManager.sendBroadcast(localIntent);
	}
}
