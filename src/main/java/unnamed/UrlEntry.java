/*
 * Plain mutable holder pairing a URL with a length.
 */
package unnamed;

import java.net.URL;

public final class UrlEntry {

	public URL url;
	public long length;

	public UrlEntry(final URL url, final long length) {
		this.url = url;
		this.length = length;
	}

}
