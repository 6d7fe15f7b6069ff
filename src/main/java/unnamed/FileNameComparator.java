/*
 * Orders directories before files and, within each group, by trimmed name ignoring case.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Compare name of the file
 */
public final class FileNameComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		File file1 = (File) o1;
		File file2 = (File) o2;
		return (file1.isDirectory() && file2.isDirectory()) ||
		(file1.isFile() && file2.isFile()) ?
				file1.getName().trim().compareToIgnoreCase(file2.getName().trim())
				: (file1.isDirectory() && file2.isFile() ? -1 : 1);
	}
}
