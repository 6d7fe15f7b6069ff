/*
 * Checks HomeActivity's launch and navigation. It checks that the downloader service is started
 * and bound, that the action bar tabs and the pager follow each other, and that the "fragment"
 * extra picks the page both for a new intent and at creation. It also checks that the About menu
 * item reaches the web page activity. Each test runs on AppTestCase, so the stub server and Wi-Fi
 * are set up first.
 */
package com.yixia.microvideo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.yixia.microvideo.R;
import com.yixia.microvideo.service.DownloaderService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeActivityTest extends AppTestCase {

	// launch, tabs and pager in step, the "fragment" extra, the service started, bound and unbound.
	@Test
	public void launchShowsTabsOverThePagerAndBindsTheDownloader() throws Exception {
		// Built by hand instead of through launchHome, so the started-service queue still holds
		// DownloaderService for the check below; launchHome would drain it through runServices.
		createDownloader();
		Intent launch = new Intent(Intent.ACTION_MAIN).setClass(app, HomeActivity.class);
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launch).setup();
		HomeActivity activity = controller.get();
		assertEquals(DownloaderService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Relies on the binder that createDownloader registered being handed back through
		// bindService.
		assertNotNull(activity.getDownloader());

		ActionBar bar = activity.getSupportActionBar();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(2, bar.getTabCount());
		assertEquals(activity.getString(R.string.home_title_section1), bar.getTabAt(0).getText());
		assertEquals(activity.getString(R.string.home_title_section2), bar.getTabAt(1).getText());
		// Tabs and pager are checked in both directions: moving the pager selects tab 1, and
		// selecting tab 0 moves the pager back.
		pager.setCurrentItem(1);
		assertEquals(1, bar.getSelectedNavigationIndex());
		bar.getTabAt(0).select();
		assertEquals(0, pager.getCurrentItem());

		// Sent to the running activity, the extra with value 1 switches the pager to the second
		// page.
		controller.newIntent(new Intent(launch).putExtra("fragment", 1));
		assertEquals(1, pager.getCurrentItem());
		// Stopping the activity must release its single service connection.
		controller.stop();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

		// A second, freshly launched activity must honour the same extra while it is being
		// created.
		HomeActivity fromNotification = Robolectric.buildActivity(HomeActivity.class,
				new Intent(launch).putExtra("fragment", 1)).setup().get();
		assertEquals(1, ((ViewPager) fromNotification.findViewById(R.id.pager)).getCurrentItem());
	}

	// the About item opens WebViewActivity through the custom action, titled, showing the page; back closes it.
	@Test
	public void aboutOpensTheWebPage() throws Exception {
		// launchHome drains started services, so the next started activity can only come from the
		// menu click.
		HomeActivity home = launchHome(null).get();
		shadowOf(home).clickMenuItem(R.id.menu_about);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals("com.yixia.intent.action.VIEW", intent.getAction());
		// Resolved through the package manager, so the manifest entry for the custom action is
		// what must lead to WebViewActivity.
		assertEquals(WebViewActivity.class.getName(),
				app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals(home.getString(R.string.menu_title_about), web.getTitle().toString());
		// The page's WebView is the first child of the view of the fragment tagged
		// webview_fragment.
		WebView view = (WebView) ((ViewGroup) web.getSupportFragmentManager()
				.findFragmentByTag("webview_fragment").getView()).getChildAt(0);
		assertEquals(home.getString(R.string.menu_about_url), shadowOf(view).getLastLoadedUrl());
		// Back from the loaded page must finish the activity.
		web.onBackPressed();
		assertTrue(web.isFinishing());
	}
}
