package me.abitno.vplayer.api.model;

/** One video of the hot list, as the API sends it. */
public class MicroVideo {
	public String _id;
	public String title;
	public String thumbnail;
	public String url;
	/** Fixed-width time text: text order is time order. */
	public String created_at;

	public MicroVideo() {
	}
}
