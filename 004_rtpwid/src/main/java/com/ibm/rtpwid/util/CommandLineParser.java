package com.ibm.rtpwid.util;

import java.util.Vector;

/**
 * Splits a command line into program and arguments for Runtime.exec. Arguments are separated by
 * white space; a part in double quotes is kept together and the quotes are dropped, so
 * <code>setup "C:\Program Files\x" -q</code> gives three arguments. Backslashes are kept as they
 * are (Windows paths).
 */
public class CommandLineParser {

	/**
	 * @param commandLine the whole command line
	 * @param canonicalProgram true to give the program (first argument) as a canonical path
	 * @return the arguments, program first; none for a blank line
	 * @exception InvalidCommandLineException when a quote is not closed
	 */
	public String[] parse(String commandLine, boolean canonicalProgram) throws InvalidCommandLineException {
		Vector args = new Vector();
		StringBuffer current = new StringBuffer();
		boolean inQuotes = false;
		boolean inArg = false;

		for (int i = 0; i < commandLine.length(); i++) {
			char c = commandLine.charAt(i);
			if (c == '"') {
				inQuotes = !inQuotes;
				inArg = true;
			} else if (Character.isWhitespace(c) && !inQuotes) {
				if (inArg) {
					args.addElement(current.toString());
					current.setLength(0);
					inArg = false;
				}
			} else {
				current.append(c);
				inArg = true;
			}
		}
		if (inQuotes) {
			throw new InvalidCommandLineException("Unclosed quote in command line: " + commandLine);
		}
		if (inArg) {
			args.addElement(current.toString());
		}

		String[] result = new String[args.size()];
		args.copyInto(result);
		if (canonicalProgram && result.length > 0) {
			result[0] = new CanonicalPathBuilder().build(result[0]);
		}
		return result;
	}
}
