package com.ibm.rtpwid.util;

import java.io.File;
import java.io.IOException;

/**
 * Builds the canonical form of a path: absolute, with "." and ".." removed and links resolved.
 * CommandLineParser uses it for the program of a command line.
 */
public class CanonicalPathBuilder {
	/** Returns the canonical path, or the absolute path when the canonical one can't be had. */
	public String build(String path) {
		File f = new File(path);
		try {
			return f.getCanonicalPath();
		} catch (IOException ioe) {
			return f.getAbsolutePath();
		}
	}
}
