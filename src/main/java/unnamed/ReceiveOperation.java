/*
 * Close operation whose body calls request.receive with the given stream and returns its result;
 * the Closeable and error flag go to the base operation.
 */
package unnamed;

import com.yixia.zi.utils.HttpRequest;

import java.io.Closeable;
import java.io.OutputStream;

public final class ReceiveOperation extends HttpRequest.CloseOperation {
	private OutputStream stream;

	private HttpRequest request;

	public ReceiveOperation(HttpRequest request, Closeable closeable, boolean ignoreCloseErrors, OutputStream stream) {
		super(closeable, ignoreCloseErrors);
		this.request = request;
		this.stream = stream;
	}
	@Override
	protected final Object run() {
		return request.receive(stream);
	}
}
