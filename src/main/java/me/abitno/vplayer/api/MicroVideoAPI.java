package me.abitno.vplayer.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.yixia.zi.utils.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.abitno.vplayer.api.model.MicroVideo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hot video list of the API. The paging cursor "Video-Request-Id" lives in the preferences
 * "pref_http": it is sent with each request and replaced by the one the answer carries.
 */
public class MicroVideoAPI {
	private static final String REQUEST_ID = "Video-Request-Id";

	private final Context context;
	private final String baseUrl;

	/** resId names the string resource holding the API base URL. */
	public MicroVideoAPI(Context context, int resId) {
		this.context = context;
		this.baseUrl = context.getString(resId);
	}

	/** GET hot with params as the query: the videos, newest first. */
	public List<MicroVideo> getMicroVideo(HashMap<String, String> params) throws Exception {
		SharedPreferences prefs = context.getSharedPreferences("pref_http", Context.MODE_PRIVATE);
		HttpRequest request = HttpRequest.get(baseUrl + "hot", params, true);
		String requestId = prefs.getString(REQUEST_ID, "");
		if (requestId.length() > 0)
			request.header(REQUEST_ID, requestId);
		if (!request.ok())
			throw new IOException("HTTP " + request.code() + " from " + baseUrl + "hot");

		JSONArray array = new JSONArray(request.body());
		List<MicroVideo> videos = new ArrayList<MicroVideo>(array.length());
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			MicroVideo video = new MicroVideo();
			video._id = object.getString("_id");
			video.title = object.getString("title");
			video.thumbnail = object.getString("thumbnail");
			video.url = object.getString("url");
			video.created_at = object.getString("created_at");
			videos.add(video);
		}

		String nextId = request.header(REQUEST_ID);
		if (nextId == null)
			prefs.edit().remove(REQUEST_ID).commit();
		else
			prefs.edit().putString(REQUEST_ID, nextId).commit();
		return videos;
	}
}
