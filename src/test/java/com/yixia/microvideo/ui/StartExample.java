package com.yixia.microvideo.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.yixia.microvideo.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as the launcher does, lets the first sync finish, prints what the screen shows and
 * saves a screenshot to target/start-screenshot.png. Run it with
 * mvn test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestCase {
	@Test
	public void start() throws Exception {
		HomeActivity activity = launchHome(null).get();
		final ListView list = (ListView) activity.hotVideoFragment.getView().findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter().getCount() > 20 && list.getChildCount() > 0);

		ActionBar bar = activity.getSupportActionBar();
		for (int i = 0; i < bar.getTabCount(); i++)
			System.out.println("tab: " + bar.getTabAt(i).getText());
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.title);
			if (title != null)
				System.out.println("video: " + title.getText());
		}

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start-screenshot.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/start-screenshot.png");
	}
}
