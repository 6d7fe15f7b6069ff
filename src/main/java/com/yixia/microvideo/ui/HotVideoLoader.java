/*
 * Loads pages of microvideos from the API, 20 per request, and keeps adding each page to one list
 * that lasts across loads. loadInBackground fetches the current page and moves to the next page
 * only when the result is not empty. An empty result or an exception sets page to 0, which
 * hasMoreResults reports as the end. deliverResult merges new data into results and gives the UI a
 * copy. onStartLoading sends the cached list again instead of fetching, and init resets the paging
 * state.
 */
package com.yixia.microvideo.ui;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.yixia.microvideo.R;
import com.yixia.zi.utils.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.abitno.vplayer.api.MicroVideoAPI;
import me.abitno.vplayer.api.model.MicroVideo;

public class HotVideoLoader extends AsyncTaskLoader<List<MicroVideo>> {
	private boolean loading;
	private boolean error;
	private int page;
	private List<MicroVideo> results;
	private MicroVideoAPI api;

	public HotVideoLoader(Context context) {
		super(context);
		api = new MicroVideoAPI(context, R.string.tracker);
		init();
	}

	public void init() {
		page = 1;
		loading = true;
		error = false;
		results = null;
	}

	@Override
	public List<MicroVideo> loadInBackground() {
		loading = true;
		HashMap<String, String> params = Maps.newHashMap();
		params.put("page", page + "");
		params.put("page_size", 20 + "");
		List<MicroVideo> list = null;
		try {
			list = api.getMicroVideo(params);
			// For example, page 1 returning 20 items moves page to 2, and a later call that
			// returns nothing sets page to 0.
			if (list != null && list.size() != 0) {
				page++;
			} else {
				page = 0;
			}
			error = false;
		} catch (Exception e) {
			e.printStackTrace();
			error = true;
			page = 0;
		}
		return list;
	}

	@Override
	public void deliverResult(List<MicroVideo> data) {
		loading = false;
		if (data != null) {
			if (results == null) {
				results = data;
			} else {
				results.addAll(data);
			}
		}
		if (isStarted()) {
			// A copy is delivered so the consumer's list is not the one that a later addAll
			// changes.
			super.deliverResult(results == null ? new ArrayList<MicroVideo>() : new ArrayList<MicroVideo>(results));
		}
	}

	@Override
	protected void onStartLoading() {
		if (results != null) {
			// Null data adds nothing, so this only sends the list gathered so far again.
			deliverResult(null);
		} else {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		loading = false;
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		results = null;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean hasMoreResults() {
		return page != 0;
	}

	public boolean hasError() {
		return error;
	}
}
