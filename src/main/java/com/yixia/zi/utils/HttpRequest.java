package com.yixia.zi.utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import unnamed.ReadAllOperation;

/**
 * A GET request over HttpURLConnection. The connection opens on first use; failures throw the
 * unchecked {@link HttpRequestException}.
 */
public class HttpRequest {
	/** An IOException thrown unchecked. */
	public static class HttpRequestException extends RuntimeException {
		public HttpRequestException(Exception cause) {
			super(cause);
		}
	}

	/** An operation on a request that closes its Closeable when done. */
	public static abstract class CloseOperation {
		private final Closeable closeable;

		private final boolean ignoreCloseErrors;

		protected CloseOperation(Closeable closeable, boolean ignoreCloseErrors) {
			this.closeable = closeable;
			this.ignoreCloseErrors = ignoreCloseErrors;
		}

		protected abstract Object run();

		/**
		 * Runs the operation, then closes. An IOException from run() or from closing (unless close
		 * errors are ignored) comes out as an HttpRequestException.
		 */
		public Object call() {
			Object result;
			try {
				result = run();
			} catch (RuntimeException e) {
				IOUtils.closeSilently(closeable);
				throw e;
			} catch (Exception e) {
				// a checked IOException that run() threw unchecked
				IOUtils.closeSilently(closeable);
				throw new HttpRequestException(e);
			}
			try {
				closeable.close();
			} catch (IOException e) {
				if (!ignoreCloseErrors)
					throw new HttpRequestException(e);
			}
			return result;
		}
	}

	/** An operation on a request that flushes its Flushable when done. */
	public static abstract class FlushOperation {
		private final Flushable flushable;

		protected FlushOperation(Flushable flushable) {
			this.flushable = flushable;
		}

		protected abstract Object run();

		/**
		 * Runs the operation, then flushes. An IOException from run() or from flushing comes out as an
		 * HttpRequestException.
		 */
		public Object call() {
			try {
				Object result = run();
				flushable.flush();
				return result;
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new HttpRequestException(e);
			}
		}
	}

	private final URL url;
	private HttpURLConnection connection;
	private int bufferSize = 8192;

	private HttpRequest(CharSequence url) {
		try {
			this.url = new URL(url.toString());
		} catch (IOException e) {
			throw new HttpRequestException(e);
		}
	}

	public static HttpRequest get(CharSequence url) {
		return new HttpRequest(url);
	}

	/** GET of baseUrl with params appended as the query; encode URL-encodes names and values. */
	public static HttpRequest get(CharSequence baseUrl, Map<?, ?> params, boolean encode) {
		StringBuilder url = new StringBuilder(baseUrl);
		char separator = url.indexOf("?") < 0 ? '?' : '&';
		for (Map.Entry<?, ?> entry : params.entrySet()) {
			url.append(separator).append(encode(entry.getKey(), encode)).append('=')
					.append(encode(entry.getValue(), encode));
			separator = '&';
		}
		return new HttpRequest(url);
	}

	private static String encode(Object value, boolean encode) {
		try {
			return encode ? URLEncoder.encode(String.valueOf(value), "UTF-8") : String.valueOf(value);
		} catch (UnsupportedEncodingException e) {
			throw new HttpRequestException(e);
		}
	}

	public static int getBufferSize(HttpRequest request) {
		return request.bufferSize;
	}

	private HttpURLConnection getConnection() {
		if (connection == null) {
			try {
				connection = (HttpURLConnection) url.openConnection();
			} catch (IOException e) {
				throw new HttpRequestException(e);
			}
		}
		return connection;
	}

	public HttpRequest connectTimeout(int ms) {
		getConnection().setConnectTimeout(ms);
		return this;
	}

	public HttpRequest readTimeout(int ms) {
		getConnection().setReadTimeout(ms);
		return this;
	}

	/** Sets a request header. */
	public HttpRequest header(String name, String value) {
		getConnection().setRequestProperty(name, value);
		return this;
	}

	/** The response header, or null when absent. */
	public String header(String name) {
		code();
		return getConnection().getHeaderField(name);
	}

	public int code() {
		try {
			return getConnection().getResponseCode();
		} catch (IOException e) {
			throw new HttpRequestException(e);
		}
	}

	public boolean ok() {
		return code() == HttpURLConnection.HTTP_OK;
	}

	private InputStream stream() {
		try {
			return getConnection().getInputStream();
		} catch (IOException e) {
			throw new HttpRequestException(e);
		}
	}

	/** The charset parameter of Content-Type, UTF-8 when there is none. */
	private String charset() {
		String type = header("Content-Type");
		int index = type == null ? -1 : type.toLowerCase().indexOf("charset=");
		return index < 0 ? "UTF-8" : type.substring(index + 8).split(";")[0].trim().replace("\"", "");
	}

	/** The response body as text. */
	public String body() {
		StringBuilder out = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream(), charset()), bufferSize);
			new ReadAllOperation(this, reader, true, reader, out).call();
		} catch (UnsupportedEncodingException e) {
			throw new HttpRequestException(e);
		}
		return out.toString();
	}

	/** Copies the response body into out, which stays open. */
	public HttpRequest receive(OutputStream out) {
		InputStream in = stream();
		try {
			byte[] buffer = new byte[bufferSize];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			return this;
		} catch (IOException e) {
			throw new HttpRequestException(e);
		} finally {
			IOUtils.closeSilently(in);
		}
	}

	/** Copies every char of reader into writer. */
	public HttpRequest copy(Reader reader, Writer writer) {
		try {
			char[] buffer = new char[bufferSize];
			int read;
			while ((read = reader.read(buffer)) != -1)
				writer.write(buffer, 0, read);
			return this;
		} catch (IOException e) {
			throw new HttpRequestException(e);
		}
	}
}
