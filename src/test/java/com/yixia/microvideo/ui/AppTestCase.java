package com.yixia.microvideo.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.yixia.microvideo.service.DownloaderService;
import com.yixia.microvideo.service.HotVideoSyncService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.ApiServer;

/**
 * Does the host's part for the app: the stub API server, Wi-Fi, started and bound services, and a main
 * looper that is run until the app has done what the test waits for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/** The stub server, where R.string.tracker points. */
	protected static final String BASE = "http://127.0.0.1:8765/";
	protected static ApiServer server;
	protected Application app;
	protected ServiceController<DownloaderService> downloaderController;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null)
			server = ApiServer.start(8765);
	}

	@Before
	public void setUpHost() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Each test is a new process: drop the singleton that holds an earlier test's receivers.
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		setWifi(true);
	}

	protected void setWifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	/** Creates DownloaderService so that bindService hands its binder to the caller, as the system would. */
	protected DownloaderService createDownloader() {
		downloaderController = Robolectric.buildService(DownloaderService.class).create();
		DownloaderService service = downloaderController.get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloaderService.class),
				service.onBind(null));
		return service;
	}

	protected ActivityController<HomeActivity> launchHome(Intent intent) {
		createDownloader();
		Intent launch = intent != null ? intent : new Intent(Intent.ACTION_MAIN);
		launch.setClass(app, HomeActivity.class);
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launch).setup();
		runServices();
		return controller;
	}

	/** Runs the services that the app has started since the last call, as the system would. */
	protected void runServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			if (name.equals(HotVideoSyncService.class.getName()))
				Robolectric.buildService(HotVideoSyncService.class, intent).create().startCommand(0, 1);
			else if (name.equals(DownloaderService.class.getName()) && downloaderController != null)
				downloaderController.startCommand(0, 1);
		}
	}

	/** Long-presses item pos by touch, as a finger does; the lift must start nothing. Returns the dialog shown. */
	protected ShadowAlertDialog pressLong(AbsListView l, int pos) {
		View item = l.getChildAt(pos);
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		l.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		l.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(app).getNextStartedActivity());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Reads a private field of the app's classes. */
	protected static Object field(Object target, String name) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	/** Lets the main looper run (time passing) until the condition holds, starting services on the way. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			runServices();
		}
	}
}
