/*
 * Wraps a stream and reports the running total of bytes read to an optional listener, passing
 * every other call straight through.
 */
package com.mob.tools.stream;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {

	private InputStream in;
	private ProgressListener listener;
	private long count;
	private long markCount;

	public ProgressInputStream(InputStream in) {
		this.in = in;
	}

	public void setListener(ProgressListener l) {
		listener = l;
	}

	@Override
	public int available() throws IOException {
		return in.available();
	}

	@Override
	public void close() throws IOException {
		in.close();
	}

	@Override
	public void mark(int readlimit) {
		in.mark(readlimit);
		markCount = count;
	}

	@Override
	public boolean markSupported() {
		return in.markSupported();
	}

	@Override
	public int read() throws IOException {
		int result = in.read();
		if (result >= 0) {
			++count;
			if (listener != null) {
				// The listener gets the cumulative count, not the chunk size: reads of 100 then 50
				// bytes report 100, then 150.
				listener.onProgress(count);
			}
		}
		return result;
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		int result = in.read(buffer, byteOffset, byteCount);
		if (result > 0) {
			count += result;
			if (listener != null) {
				listener.onProgress(count);
			}
		}
		return result;
	}

	@Override
	public synchronized void reset() throws IOException {
		in.reset();
		// Restores the count saved by mark, so bytes re-read after reset are not counted twice.
		count = markCount;
	}

	@Override
	public long skip(long byteCount) throws IOException {
		// Skipped bytes are not added to the count.
		return in.skip(byteCount);
	}

}
