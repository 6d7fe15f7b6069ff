/*
 * Runs HotVideoLoader directly against the stub server and records each list it delivers. Each
 * forced load delivers the whole list gathered so far: 20 videos, then 40 ending at Hot video 6,
 * and by the fourth delivery all 45 with paging done.
 */
package com.yixia.microvideo.ui;

import static org.junit.Assert.*;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import me.abitno.vplayer.api.model.MicroVideo;

import org.junit.Test;

import stubserver.ApiServer;

public class HotVideoLoaderTest extends AppTestCase {
	// pages accumulate in order, paging ends after the last page, a failed request sets hasError.
	@Test
	public void pagesThroughApi() throws Exception {
		List<List<MicroVideo>> got = new ArrayList<>();
		HotVideoLoader loader = new HotVideoLoader(app);
		loader.registerListener(0, (l, d) -> got.add(d));
		loader.startLoading();
		waitFor(() -> got.size() == 1);
		loader.forceLoad();
		waitFor(() -> got.size() == 2);
		assertEquals(20, got.get(0).size());
		List<MicroVideo> two = got.get(1);
		assertEquals(40, two.size());
		assertEquals("Hot video 45", two.get(0).title);
		assertEquals("Hot video 6", two.get(39).title);
		loader.forceLoad();
		waitFor(() -> got.size() == 3);
		assertTrue(loader.hasMoreResults());
		loader.forceLoad();
		waitFor(() -> got.size() == 4);
		assertEquals(45, got.get(3).size());
		assertFalse(loader.hasMoreResults() || loader.hasError());
		server.stop();
		try {
			// With the server down, a reset and a forced load must still deliver a result, flagged
			// through hasError.
			loader.init();
			loader.forceLoad();
			waitFor(() -> got.size() == 5);
			assertTrue(loader.hasError());
		} finally {
			// Restarted on the shared port, so later tests find it again.
			server = ApiServer.start(URI.create(BASE).getPort());
		}
	}
}
