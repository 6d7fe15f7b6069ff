/*
 * Reads the reader to its end in chunks of the request's buffer size, appends each chunk to the
 * appendable and returns the request. Closing the given Closeable is left to the base operation.
 */
package unnamed;

import com.yixia.zi.utils.HttpRequest;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.nio.CharBuffer;

public final class ReadAllOperation extends HttpRequest.CloseOperation {
	private Appendable appendable;

	private BufferedReader reader;

	private HttpRequest request;

	public ReadAllOperation(HttpRequest request, Closeable closeable, boolean ignoreCloseErrors, BufferedReader reader,
			Appendable appendable) {
		super(closeable, ignoreCloseErrors);
		this.request = request;
		this.reader = reader;
		this.appendable = appendable;
	}

	public final Object run() {
		try {
			CharBuffer buffer = CharBuffer.allocate(HttpRequest.getBufferSize(request));
			int read = 0;
			while (true) {
				read = reader.read(buffer);
				if (read != -1) {
					// read leaves the position after the data; rewind puts it at 0 so
					// append(buffer, 0, read) takes just the chars read, and the second rewind
					// leaves position 0 for the next read.
					buffer.rewind();
					appendable.append(buffer, 0, read);
					buffer.rewind();
					continue;
				}
				return request;
			}
		} catch (IOException e) {
			// The IOException reaches the caller unwrapped, though run declares no checked
			// exception.
			throw sneakyThrow(e);
		}
	}

	// Rethrows a checked exception without declaring it on run()
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast a no-op, so any Throwable is thrown as is without a throws
		// clause.
		throw (T) thrown;
	}
}
