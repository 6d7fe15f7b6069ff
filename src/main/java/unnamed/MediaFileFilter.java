/*
 * Accepts readable entries that are directories or pass Media.isSubTrack, skipping hidden ones
 * unless includeHidden is set; a null name is rejected.
 */
package unnamed;

import com.yixia.zi.utils.Media;

import java.io.File;
import java.io.FilenameFilter;

public final class MediaFileFilter implements FilenameFilter {
	private boolean includeHidden;

	public MediaFileFilter(boolean includeHidden) {
		this.includeHidden = includeHidden;
	}

	@Override
	public final boolean accept(File dir, String filename) {
		if (filename != null) {
			File file = new File(dir, filename);
			return file.canRead() && (includeHidden || !file.isHidden()) && (Media.isSubTrack(file) || file.isDirectory());
		}
		return false;
	}
}
