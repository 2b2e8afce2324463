package com.ibm.rtpwid.util;

/**
 * Thrown by CommandLineParser when a command line can't be split into arguments
 * (a quote that is never closed).
 */
public class InvalidCommandLineException extends Exception {
	public InvalidCommandLineException(String msg) {
		super(msg);
	}
}
