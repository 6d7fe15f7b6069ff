/*
 * Orders directories before files and, within each group, by length from largest to smallest.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Compare size of the file
 */
public final class FileSizeComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		File file1 = (File) o1;
		File file2 = (File) o2;
		return (file1.isDirectory() && file2.isDirectory()) ||
		(file1.isFile() && file2.isFile()) ?
				Long.valueOf(file2.length()).compareTo(Long.valueOf(file1.length()))
				: (file1.isDirectory() && file2.isFile() ? -1 : 1);
	}
}
