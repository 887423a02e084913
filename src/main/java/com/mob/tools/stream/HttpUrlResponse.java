/*
 * Adapts an HttpURLConnection to HttpResponse by delegating every call to the connection.
 */
package com.mob.tools.stream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class HttpUrlResponse implements HttpResponse {

	private HttpURLConnection conn;

	public HttpUrlResponse(HttpURLConnection conn) {
		this.conn = conn;
	}

	@Override
	public int getStatusCode() throws IOException {
		// Asking for the status makes HttpURLConnection connect and read the response if it has
		// not yet done so.
		return conn.getResponseCode();
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return conn.getInputStream();
	}

	@Override
	public InputStream getErrorStream() {
		return conn.getErrorStream();
	}

	@Override
	public Map<String, List<String>> getHeaderFields() {
		return conn.getHeaderFields();
	}

}
