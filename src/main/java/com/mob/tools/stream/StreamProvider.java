/*
 * Base for byte sources that subclasses open; openStream wraps the result in a ProgressInputStream
 * carrying the provider's listener.
 */
package com.mob.tools.stream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public abstract class StreamProvider {

	private long offset;
	private ProgressListener listener;

	protected abstract InputStream open() throws FileNotFoundException,
			UnsupportedEncodingException;

	protected abstract long getLength() throws UnsupportedEncodingException;

	public InputStream openStream() throws IOException {
		ProgressInputStream pis = new ProgressInputStream(open());
		pis.setListener(listener);
		if (offset > 0) {
			// The skip is not counted by ProgressInputStream, so progress reports start from zero
			// after the offset.
			pis.skip(offset);
		}
		return pis;
	}

}
