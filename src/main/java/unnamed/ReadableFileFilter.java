/*
 * Accepts readable entries, skipping hidden ones unless includeHidden is set; a null name is
 * rejected.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class ReadableFileFilter implements FilenameFilter {
	private boolean includeHidden;

	public ReadableFileFilter(boolean includeHidden) {
		this.includeHidden = includeHidden;
	}

	@Override
	public final boolean accept(File dir, String filename) {
		if (filename != null) {
			File file = new File(dir, filename);
			return file.canRead() && (includeHidden || !file.isHidden());
		}
		return false;
	}
}
