/*
 * Persists the resume state of a segmented download as a serialized object in status.obj inside
 * the given directory. load reads it back, or builds a zeroed instance when the file is new, empty
 * or unreadable. setM3u8Md5 clears every position when the stored m3u8Md5 value changes.
 * updateWriter records reader and writer positions and rewrites the whole file, while
 * updateProgress changes only memory until the next updateWriter.
 */
package unnamed;

import com.yixia.zi.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 下载状态信息读取辅助类
 */
public final class DownloadStatus implements Serializable {
	private static final long serialVersionUID = -1021518309515560380L;
	/**
	 * Serialized with the object, so a loaded instance keeps writing to the path it was saved
	 * from.
	 */
	private String filePath;

	private String m3u8Md5;
	private String readerCurLine;
	private int readerCurLineNum;
	private int writerCurSegNum;
	private long writerCurSegLen;
	private int writerCurSegDur;

	private long totalDuration;
	private long currentProgress;
	private long previousProgress;

	/**
	 * Reached only through load's fallback; it creates the empty file because updateWriter writes
	 * only when the file exists, and a creation failure is just printed.
	 */
	private DownloadStatus(final String dirName) {
		this.filePath = new File(dirName, "status.obj").getAbsolutePath();

		try {
			final File file = new File(this.filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		reset();
	}

	/**
	 * A freshly created file is empty, so the ObjectInputStream constructor throws on the missing
	 * stream header and the catch returns a new zeroed instance; corrupt data takes the same path.
	 */
	public static DownloadStatus load(final String dirName) {
		File file = new File(dirName, "status.obj");
		DownloadStatus info;
		FileInputStream in = null;
		ObjectInputStream oin = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			in = new FileInputStream(file);
			oin = new ObjectInputStream(in);
			info = (DownloadStatus) oin.readObject();
			System.out.println(info);
		} catch (Exception e) {
			e.printStackTrace();
			info = new DownloadStatus(dirName);
		} finally {
			IOUtils.closeSilently(oin);
			IOUtils.closeSilently(in);
		}

		return info;
	}

	/**
	 * Returns true only when a non-null stored value equals the argument, and then nothing
	 * changes. Example: with "a" stored, passing "a" returns true, while passing "b" (or null)
	 * stores it, zeroes all positions and returns false. Nothing is saved here.
	 */
	public final boolean setM3u8Md5(final String m3u8Md5) {
		boolean isSame = false;
		if (this.m3u8Md5 != null && this.m3u8Md5.equals(m3u8Md5)) {
			isSame = true;
		} else {
			this.m3u8Md5 = m3u8Md5;
			reset();
		}
		return isSame;
	}

	public final int getReaderCurLineNum() {
		return readerCurLineNum;
	}

	public final String getReaderCurLine() {
		return this.readerCurLine;
	}

	public final long getWriterCurSegLen() {
		return this.writerCurSegLen;
	}

	public final int getWriterCurSegNum() {
		return writerCurSegNum;
	}

	public final int getWriterCurSegDur() {
		return this.writerCurSegDur;
	}

	/**
	 * Both ratios divide by totalDuration as a double, so before updateProgress sets a non-zero
	 * total they give NaN (0/0) or infinity.
	 */
	public final double getPreviousRatio() {
		return previousProgress / (double) totalDuration;
	}

	public final double getCurrentRatio() {
		return currentProgress / (double) totalDuration;
	}

	/**
	 * readerCurLineNum is incremented rather than passed in, so each call counts one more line
	 * read. The whole object, progress fields included, is then rewritten; nothing is written if
	 * the file is gone, and write errors are only printed.
	 */
	public final void updateWriter(final String readerCurLine, final int writerCurSegNum,
			final int writerCurSegDur, final long writerCurSegLen) {
		this.readerCurLine = readerCurLine;
		this.readerCurLineNum++;
		this.writerCurSegNum = writerCurSegNum;
		this.writerCurSegLen = writerCurSegLen;
		this.writerCurSegDur = writerCurSegDur;

		final File file = new File(this.filePath);
		if (file.exists()) {
			ObjectOutputStream oos = null;
			try {
				oos = new ObjectOutputStream(new FileOutputStream(file));
				oos.writeObject(this);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeSilently(oos);
			}
		}
	}

	/**
	 * The old currentProgress is added to previousProgress before it is replaced. Example: calls
	 * (100, 30), (100, 50) and (100, 20) leave previousProgress at 0, then 30, then 80, with
	 * currentProgress 30, 50 and 20.
	 */
	public final void updateProgress(final long totalDuration, final long currentProgress) {
		this.previousProgress += this.currentProgress;
		this.totalDuration = totalDuration;
		this.currentProgress = currentProgress;
	}

	/**
	 * Prints path, m3u8Md5 and reader and writer positions only; the progress fields are left out.
	 */
	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("{\n"); //$NON-NLS-1$
		sb.append("\tFile: \t").append(this.filePath).append(",\n"); //$NON-NLS-1$
		sb.append("\tM3U8MD5: \t").append(this.m3u8Md5).append(",\n"); //$NON-NLS-1$
		sb.append("\tReaderCurLine: \t").append(this.readerCurLine).append(",\n"); //$NON-NLS-1$
		sb.append("\tReaderCurLineNum: \t").append(this.readerCurLineNum).append(",\n"); //$NON-NLS-1$
		sb.append("\tWriterCurSegNum: \t").append(this.writerCurSegNum).append(",\n"); //$NON-NLS-1$
		sb.append("\tWriterCurSegLen: \t").append(this.writerCurSegLen).append(",\n"); //$NON-NLS-1$
		sb.append("\tWriterCurSegDur: \t").append(this.writerCurSegDur).append(",\n"); //$NON-NLS-1$
		sb.append("}"); //$NON-NLS-1$
		return sb.toString();
	}

	/**
	 * Keeps filePath and m3u8Md5, so a reset instance still saves to the same file under the new
	 * value.
	 */
	private void reset() {
		this.readerCurLine = null;
		this.readerCurLineNum = 0;
		this.writerCurSegNum = 0;
		this.writerCurSegLen = 0;
		this.writerCurSegDur = 0;

		this.totalDuration = 0;
		this.currentProgress = 0;
		this.previousProgress = 0;
	}

}
