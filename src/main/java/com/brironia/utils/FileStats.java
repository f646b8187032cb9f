/*
 * Reads a download's progress as two big-endian longs at the start of the file, bytes done first
 * and then the total, and closes the stream whether or not the read succeeds.
 */
package com.brironia.utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Reads the progress file that a store download keeps. */
public class FileStats {

	/** The bytes done and the total: {done, total}. */
	public static long[] readProgress(File file) throws IOException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			// The array keeps file order, done then total; a file shorter than 16 bytes ends in an
			// EOFException.
			return new long[] {in.readLong(), in.readLong()};
		}
	}
}
