/*
 * Output stream wrapper for a cache editor that never throws IOException. A failed write, flush or
 * close is swallowed and marks the editor as having errors instead. Callers learn of a failure
 * from the editor's state, not from an exception.
 */
package unnamed;

import com.yixia.zi.utils.DiskLruCache;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class EditorOutputStream extends FilterOutputStream {
	private DiskLruCache.Editor editor;

	public EditorOutputStream(DiskLruCache.Editor editor, OutputStream out) {
		super(out);
		this.editor = editor;
	}

	@Override
	public final void write(int oneByte) {
		try {
			out.write(oneByte);
		} catch (IOException e) {
			DiskLruCache.Editor.setHasErrors(editor);
		}
	}

	@Override
	public final void write(byte[] buffer, int offset, int length) {
		try {
			out.write(buffer, offset, length);
		} catch (IOException e) {
			DiskLruCache.Editor.setHasErrors(editor);
		}
	}

	@Override
	public final void close() {
		try {
			out.close();
		} catch (IOException e) {
			DiskLruCache.Editor.setHasErrors(editor);
		}
	}

	@Override
	public final void flush() {
		try {
			out.flush();
		} catch (IOException e) {
			DiskLruCache.Editor.setHasErrors(editor);
		}
	}
}
