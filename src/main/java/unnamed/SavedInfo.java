/*
 * Keeps a download's resume offset and validators across restarts. load returns the stored
 * instance, or a fresh one with offset 0 and no validators when the file is new, empty or
 * unreadable. Each setter updates memory first and then rewrites the whole object.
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
 * Persists an offset and the HTTP validators (Last-Modified in title, ETag in customName) to
 * dirName + ".obj", a sibling of the directory rather than a file inside it. Each setter saves
 * immediately.
 */
public final class SavedInfo implements Serializable {
	private static final long serialVersionUID = 2909124042066088697L;
	/**
	 * Serialized with the object, so a loaded instance saves back to the path it was read from.
	 */
	private String filePath;
	private long offset;
	private String title;
	private String customName;

	/**
	 * Reached only through load's fallback; it creates the empty file because save skips a missing
	 * file, and a creation failure is just printed.
	 */
	private SavedInfo(final String dirName) {
		this.filePath = dirName + ".obj"; //$NON-NLS-1$

		try {
			final File file = new File(this.filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final long getOffset() {
		return this.offset;
	}

	/**
	 * Returns the ETag when one is set, otherwise Last-Modified, which may also be null. Example:
	 * ("Mon", null) gives "Mon", and ("Mon", "x1") gives "x1".
	 */
	public final String getValidator() {
		return this.customName == null ? this.title : this.customName;
	}

	/**
	 * Both values are replaced, so a null argument clears the earlier value.
	 */
	public final void setValidators(final String lastModified, final String eTag) {
		this.title = lastModified;
		this.customName = eTag;
		save();
	}

	public final void setOffset(final long offset) {
		this.offset = offset;
		save();
	}

	/**
	 * A new or empty file makes the ObjectInputStream constructor throw on the missing header, so
	 * the catch returns a fresh instance.
	 */
	public static SavedInfo load(final String dirName) {

		File file = new File(dirName + ".obj"); //$NON-NLS-1$
		SavedInfo info;
		FileInputStream in = null;
		ObjectInputStream oin = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			in = new FileInputStream(file);
			oin = new ObjectInputStream(in);
			info = (SavedInfo) oin.readObject();
			System.out.println(info);
		} catch (Exception e) {
			e.printStackTrace();
			info = new SavedInfo(dirName);
		} finally {
			IOUtils.closeSilently(oin);
			IOUtils.closeSilently(in);
		}

		return info;
	}

	/**
	 * The in-memory value has already changed; nothing is written if the file has been removed,
	 * and write errors are only printed.
	 */
	private void save() {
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
}
