package me.abitno.vplayer.api.model;

/** A playable media link found for a page, with its title. */
public class Video {
	private String videoUri;
	private String title;

	public String getVideoUri() {
		return videoUri;
	}

	public void setVideoUri(String videoUri) {
		this.videoUri = videoUri;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
