/*
 * Accepts existing, readable entries that Media reports as video or audio; a null name is
 * rejected.
 */
package unnamed;

import com.yixia.zi.utils.Media;

import java.io.File;
import java.io.FilenameFilter;

public final class VideoAudioFileFilter implements FilenameFilter {

	@Override
	public final boolean accept(File dir, String filename) {
		if (filename != null) {
			File file = new File(dir, filename);
			return file.exists() && file.canRead() && Media.isVideoOrAudio(file);
		}
		return false;
	}
}
