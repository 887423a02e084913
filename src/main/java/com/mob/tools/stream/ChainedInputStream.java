/*
 * Joins added input streams into one, reading each to its end before moving on; skipping always
 * throws IOException.
 */
package com.mob.tools.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ChainedInputStream extends InputStream {

	private ArrayList<InputStream> streams;
	private int index;

	ChainedInputStream() {
		streams = new ArrayList<InputStream>();
	}

	private boolean isEmpty() {
		return streams == null || streams.size() <= 0 || index >= streams.size();
	}

	public void add(InputStream in) {
		streams.add(in);
	}

	@Override
	public int available() throws IOException {
		if (isEmpty()) {
			return 0;
		}

		return streams.get(index).available();
	}

	@Override
	public void close() throws IOException {
		for (InputStream in : streams) {
			in.close();
		}
	}

	@Override
	public int read() throws IOException {
		if (isEmpty()) {
			return -1;
		}

		int result = -1;
		// The index only grows: with A holding 2 bytes and B 1, reads return A's two bytes, then
		// A's -1 moves to B, and after B's -1 the index equals the size and every later read
		// returns -1.
		while (true) {
			if ((result = streams.get(index).read()) >= 0) {
				break;
			} else {
				++index;
				if (index < streams.size()) {
					continue;
				} else {
					break;
				}
			}
		}
		return result;
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		if (isEmpty()) {
			return -1;
		}

		int result = -1;
		while (true) {
			// One call returns bytes from a single stream at most, so callers must loop for a full
			// buffer.
			if ((result = streams.get(index).read(buffer, byteOffset,
					byteCount)) >= 0) {
				break;
			} else {
				++index;
				if (index < streams.size()) {
					continue;
				} else {
					break;
				}
			}
		}
		return result;
	}

	@Override
	public long skip(long byteCount) throws IOException {
		throw new IOException();
	}

}
