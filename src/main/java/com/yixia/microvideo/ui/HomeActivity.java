/*
 * Shows a two-page swipe view with matching action bar tabs, and keeps a link to the download
 * service. onCreate stops early if the Vitamio library check fails. Otherwise it builds the pager
 * and tabs and starts the service, and only after such a full onCreate do onStart bind and onStop
 * unbind. The pager adapter writes each page fragment it creates into the activity's fields, and
 * the save and restore callbacks carry those fields across recreation. The static setDownloader
 * and setBound let outside code, such as the service connection built with this activity, fill in
 * the downloader and bound fields.
 */
package com.yixia.microvideo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.yixia.microvideo.R;
import com.yixia.microvideo.service.DownloaderService;
import com.yixia.zi.utils.UIUtils;
import com.yixia.zi.widget.crouton.Crouton;

import io.vov.vitamio.LibsChecker;

import unnamed.ActionBarPageListener;
import unnamed.HomeServiceConnection;

public class HomeActivity extends BaseActivity implements TabListener {
	
	/**
	 * Builds pages on demand: position 0 is a grid on tablets and a list otherwise, and position 1
	 * is the downloaded list.
	 */
	public static class SectionsPagerAdapter extends FragmentPagerAdapter {
		private HomeActivity activity;
		
		public SectionsPagerAdapter(HomeActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public Fragment getItem(int i) {
			// Storing each new fragment in an activity field lets the activity save it later.
			// FragmentPagerAdapter calls getItem only when its manager has no fragment for that
			// position, so after recreation onRestoreInstanceState fills these fields instead.
			// Positions other than 0 and 1 yield null.
			Fragment fragment = null;
			switch (i) {
			case 0:
				if (UIUtils.isTablet(activity.getBaseContext())) {
					fragment = activity.hotVideoGridFragment = new HotVideoGridFragment();
				} else {
					fragment = activity.hotVideoFragment = new HotVideoFragment();
				}
				break;
			case 1:
				fragment = activity.downloadedFragment = new DownloadedFragment();
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// onCreate adds one tab per page using this count, so this number and the tab count
			// always agree.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come from string resources; any position other than 0 or 1 gets null.
			CharSequence title = null;
			switch (position) {
			case 0:
				title = activity.getString(R.string.home_title_section1);
				break;
			case 1:
				title = activity.getString(R.string.home_title_section2);
				break;
			}
			return title;
		}
	}
	
	private ViewPager viewPager;
	private SectionsPagerAdapter sectionsPagerAdapter;
	HotVideoFragment hotVideoFragment;
	HotVideoGridFragment hotVideoGridFragment;
	DownloadedFragment downloadedFragment;
	/**
	 * Written only through setDownloader.
	 */
	private DownloaderService downloader;
	
	/**
	 * Set only at the end of a full onCreate. It stays false when the library check returns early,
	 * so onStart and onStop then skip the service binding.
	 */
	public boolean mCreated = false; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// On failure nothing below runs, so viewPager stays null; onNewIntent checks for that.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		
		setContentView(R.layout.activity_home);
		
		// No window background
        getWindow().setBackgroundDrawable(null);
        
        final ActionBar actionBar = getSupportActionBar();
        
        // Before Honeycomb the action bar gets a tiled bitmap background.
        if (!UIUtils.hasHoneycomb()) {
        	// Set the custom background
        	BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.ab_solid_zi);
        	drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        	actionBar.setBackgroundDrawable(drawable);
        }
        
		actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
		
		viewPager = (ViewPager)findViewById(R.id.pager);
		viewPager.setAdapter(sectionsPagerAdapter);
		viewPager.setOnPageChangeListener(new ActionBarPageListener(actionBar));
		
		for (int i = 0; i < sectionsPagerAdapter.getCount(); i++) {
			actionBar.addTab(actionBar.newTab()
							 .setText(sectionsPagerAdapter.getPageTitle(i))
							 .setTabListener(this));
		}
		
		// The "fragment" extra picks the starting page, 0 when absent; 1 opens the downloaded
		// list.
		int fragment = getIntent().getIntExtra("fragment", 0);
		viewPager.setCurrentItem(fragment);
		
		// The service is started as well as bound, so it can keep running after this activity
		// unbinds in onStop.
		startService(new Intent(this, DownloaderService.class));
		
		mCreated = true;
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Binds on every start, and onStop releases the binding.
		if (mCreated)
			bindService(new Intent(this, DownloaderService.class), downloaderConnection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (viewPager != null)
			viewPager.setCurrentItem(intent.getIntExtra("fragment", 0));
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// onStop is the only place that clears bound, and setBound is the only place that sets it.
		// Unbinding is skipped when setBound never set it to true.
		if (mCreated && bound) {
			unbindService(downloaderConnection);
			bound = false;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Crouton.cancelAllCroutons();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.home, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_feedback: {
			// Opens the feedback address with a custom view action, passing the menu title as
			// EXTRA_TITLE.
			Intent intent = new Intent("com.yixia.intent.action.VIEW", Uri.parse(getString(R.string.menu_feedback_url)));
			intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.menu_title_feedback));
			startActivity(intent);
			return true;
		}
		case R.id.menu_about: {
			Intent intent = new Intent("com.yixia.intent.action.VIEW", Uri.parse(getString(R.string.menu_about_url)));
			intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.menu_title_about));
			startActivity(intent);
		}
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onTabReselected(Tab tab, FragmentTransaction fragmentTransaction) {}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction fragmentTransaction) {
		// Moves the pager only if it shows a different page; selecting the tab of the current page
		// leaves the pager alone.
		if (viewPager.getCurrentItem() != tab.getPosition())
			viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction fragmentTransaction) {}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The hot page is saved under one key, taken from the grid or list field by the same
		// tablet test the pager adapter uses.
		if (UIUtils.isTablet(this)) {
			if (hotVideoGridFragment != null) {
				getSupportFragmentManager().putFragment(outState, "hot_video_fragment", hotVideoGridFragment);
			}
		} else {
			if (hotVideoFragment != null)
				getSupportFragmentManager().putFragment(outState, "hot_video_fragment", hotVideoFragment);
		}
		if (downloadedFragment != null)
			getSupportFragmentManager().putFragment(outState, "downloaded_fragment", downloadedFragment);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Fields are filled only while still null, by reading the keys saved above and casting to
		// the variant this device uses.
		if (UIUtils.isTablet(this)) {
			if (hotVideoGridFragment == null) {
				hotVideoGridFragment = (HotVideoGridFragment)getSupportFragmentManager().getFragment(savedInstanceState, 
						"hot_video_fragment");
			}
		} else {
			if (hotVideoFragment == null) {
				hotVideoFragment = (HotVideoFragment)getSupportFragmentManager().getFragment(savedInstanceState, "hot_video_fragment");
			}
		}
		if (downloadedFragment == null)
			downloadedFragment = (DownloadedFragment)getSupportFragmentManager().getFragment(savedInstanceState, "downloaded_fragment");
	}
	
	private boolean bound = false;
	
	/**
	 * Created at field initialization, before onCreate, and reused for every bind and unbind.
	 */
	private ServiceConnection downloaderConnection = new HomeServiceConnection(this);
	
	public DownloaderService getDownloader() {
		return downloader;
	}
	
	/**
	 * Both static setters return the value they store.
	 */
	public static DownloaderService setDownloader(HomeActivity activity, DownloaderService downloader) {
		activity.downloader = downloader;
		return downloader;
	}
	
	public static boolean setBound(HomeActivity activity, boolean bound) {
		activity.bound = bound;
		return bound;
	}

}
