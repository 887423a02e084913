/*
 * Abstracts the parts of an HTTP reply the stream code reads: status, body, error body and
 * headers.
 */
package com.mob.tools.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface HttpResponse {

	int getStatusCode() throws IOException;

	InputStream getInputStream() throws IOException;

	InputStream getErrorStream();

	Map<String, List<String>> getHeaderFields();

}
