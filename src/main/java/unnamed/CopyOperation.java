/*
 * Flush operation whose body copies from the reader to the writer through request.copy and returns
 * that result; the Flushable goes to the base operation.
 */
package unnamed;

import com.yixia.zi.utils.HttpRequest;

import java.io.Flushable;
import java.io.Reader;
import java.io.Writer;

public final class CopyOperation extends HttpRequest.FlushOperation {
	private Reader reader;

	private Writer writer;

	private HttpRequest request;

	public CopyOperation(HttpRequest request, Flushable flush, Reader reader, Writer writer) {
		super(flush);
		this.request = request;
		this.reader = reader;
		this.writer = writer;
	}
	@Override
	protected final Object run() {
		return request.copy(reader, writer);
	}
}
