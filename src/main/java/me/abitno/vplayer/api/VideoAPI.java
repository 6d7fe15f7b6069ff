package me.abitno.vplayer.api;

import android.content.Context;

import com.yixia.zi.utils.HttpRequest;

import java.util.Collections;

import me.abitno.vplayer.api.model.Video;

import org.json.JSONObject;

/** Asks the API for the media behind a web page. */
public class VideoAPI {
	private final String baseUrl;

	/** resId names the string resource holding the API base URL. */
	public VideoAPI(Context context, int resId) {
		this.baseUrl = context.getString(resId);
	}

	/** The media link and title the API finds in the page, or null when none or on any failure. */
	public Video sniffVideo(String pageUrl) {
		try {
			HttpRequest request = HttpRequest.get(baseUrl + "sniff", Collections.singletonMap("url", pageUrl), true);
			if (!request.ok())
				return null;
			JSONObject object = new JSONObject(request.body());
			Video video = new Video();
			video.setVideoUri(object.getString("url"));
			video.setTitle(object.optString("title", null));
			return video;
		} catch (Exception e) {
			return null;
		}
	}
}
