package com.ibm.rtpwid.util;

import java.awt.Frame;
import java.io.File;

/**
 * WinBrowser is the class which finds the default browser command 
 * on the Windows platform.
 */
public class WinBrowser extends Browser {

	private static final String copyright =
		"\n\n(C) Copyright Acme Corp. 2001." + "\n(C) Copyright Contoso Software Inc., an Acme Company 2001.\n\n";

	/**
	 * Constructor.
	 * @param parent the parent frame 
	 */
	public WinBrowser(Frame parent) {
		super(parent);
	}

	/**
	 * Basic No Argument Constructor
	 */
	public WinBrowser() {}

	/**
	 * Find the default browser command.
	 * This searches the "SOFTWARE\Classes\" subkey plus the file type to find the
	 * browser executable, then tries some default install locations.
	 * @exception NullPointerException If the browser cannot be found
	 */
	public String browserCommand() throws NullPointerException {
		NativeWin32API win32 = new NativeWin32API();
		int hKey = 1;
		String fs = System.getProperty("file.separator");

		// Initializing the browserPathname variable
		String browserPathname = new String();

		// If the operating system is Windows.
		if (System.getProperty("os.name").indexOf("Windows") != -1) { // "if Microsoft Windows"

			// Completing the subkey
			String subRegKey1 = "SOFTWARE\\Classes\\.html";

			// Accessing the registry for the first time

			String regValue1 = win32.jGetRegistryStringValue(hKey, subRegKey1, "");

			// If the subkey has no value then
			if (regValue1 == null) {
				// If there is no .html association, the method throws at once and the guessed
				// paths are not tried.
				throw new NullPointerException("Error finding default internet browser!!");
			}

			// Completing the subkey
			String subRegKey_2 = "SOFTWARE\\Classes\\" + regValue1 + "\\shell\\open\\command";

			// accessing the registry for the second time
			String regValue2 = win32.jGetRegistryStringValue(hKey, subRegKey_2, "");
			// A null command value fails on indexOf inside this block and is rethrown by the
			// catch, so the guesses are skipped.
			try {

				// Processing the regValue2 string into the browserPathname string
				// to get the pathname to the executable file and verifying it.
				if (regValue2.indexOf("iexplore.exe") != -1) {
					// The end is 13 past the match: 12 for "iexplore.exe" plus one character,
					// which keeps a closing quote. For "\"C:\IE\iexplore.exe\" -nohome" this gives
					// "\"C:\IE\iexplore.exe\"". If the name ends the string, the end is limited
					// to the string length.
					browserPathname = regValue2.substring(0, Math.min(regValue2.indexOf("iexplore.exe") + 13, regValue2.length())).trim();
					if (browserPathname.startsWith("\"")) {
						browserPathname = browserPathname.substring(1);
					}
					if (browserPathname.endsWith("\"")) {
						browserPathname = browserPathname.substring(0, browserPathname.length() - 1);
					}
					// A path with spaces has its folder, which ends just before the separator,
					// converted to short form, and then the name is added back.
					if (browserPathname.indexOf(" ") != -1) {
						browserPathname = browserPathname.substring(0, browserPathname.indexOf("iexplore.exe") - 1);
						browserPathname = win32.jGetShortPathFromLongPath(browserPathname);
						browserPathname = browserPathname + fs + "iexplore.exe";
					}
					// A parsed path that does not exist falls through to the guessed install
					// locations instead of throwing.
					if (fileExists(browserPathname)) {
						return browserPathname;
					}
				} else if (regValue2.indexOf("IEXPLORE.EXE") != -1) {
					browserPathname = regValue2.substring(0, regValue2.indexOf("IEXPLORE.EXE") + 13).trim();
					if (browserPathname.startsWith("\"")) {
						browserPathname = browserPathname.substring(1);
					}
					if (browserPathname.endsWith("\"")) {
						browserPathname = browserPathname.substring(0, browserPathname.length() - 1);
					}
					if (browserPathname.indexOf(" ") != -1) {
						browserPathname = browserPathname.substring(0, browserPathname.indexOf("IEXPLORE.EXE") - 1);
						browserPathname = win32.jGetShortPathFromLongPath(browserPathname);
						browserPathname = browserPathname + fs + "IEXPLORE.EXE";
					}
					if (fileExists(browserPathname)) {
						return browserPathname;
					}
				} else if (regValue2.indexOf("netscape.exe") != -1) {
					browserPathname = regValue2.substring(0, regValue2.indexOf("netscape.exe") + 13).trim();
					if (browserPathname.startsWith("\"")) {
						browserPathname = browserPathname.substring(1);
					}
					if (browserPathname.endsWith("\"")) {
						browserPathname = browserPathname.substring(0, browserPathname.length() - 1);
					}
					if (browserPathname.indexOf(" ") != -1) {
						browserPathname = browserPathname.substring(0, browserPathname.indexOf("netscape.exe") - 1);
						browserPathname = win32.jGetShortPathFromLongPath(browserPathname);
						browserPathname = browserPathname + fs + "netscape.exe";
					}
					if (fileExists(browserPathname)) {
						return browserPathname;
					}
				} else if (regValue2.indexOf("NETSCAPE.EXE") != -1) {
					browserPathname = regValue2.substring(0, regValue2.indexOf("NETSCAPE.EXE") + 13).trim();
					if (browserPathname.startsWith("\"")) {
						browserPathname = browserPathname.substring(1);
					}
					if (browserPathname.endsWith("\"")) {
						browserPathname = browserPathname.substring(0, browserPathname.length() - 1);
					}
					if (browserPathname.indexOf(" ") != -1) {
						browserPathname = browserPathname.substring(0, browserPathname.indexOf("NETSCAPE.EXE") - 1);
						browserPathname = win32.jGetShortPathFromLongPath(browserPathname);
						browserPathname = browserPathname + fs + "NETSCAPE.EXE";
					}
					if (fileExists(browserPathname)) {
						return browserPathname;
					}
				} else if (regValue2.indexOf("NETSCP6.EXE") != -1) {
					// Here the end is 17 past the match, so up to six characters beyond the 11-character
					// name are kept before trimming.
					browserPathname = regValue2.substring(0, Math.min(regValue2.indexOf("NETSCP6.EXE") + 17, regValue2.length())).trim();
					if (browserPathname.startsWith("\"")) {
						browserPathname = browserPathname.substring(1);
					}
					if (browserPathname.endsWith("\"")) {
						browserPathname = browserPathname.substring(0, browserPathname.length() - 1);
					}
					if (browserPathname.indexOf(" ") != -1) {
						browserPathname = browserPathname.substring(0, browserPathname.indexOf("NETSCP6.EXE") - 1);
						browserPathname = win32.jGetShortPathFromLongPath(browserPathname);
						browserPathname = browserPathname + fs + "NETSCP6.EXE";
					}
					if (fileExists(browserPathname)) {
						return browserPathname;
					}
				}
			} // end of try
			catch (Exception e) {
				e.printStackTrace();
				// Nothing is found!!!
				String msg = "Error finding default internet browser!!";
				throw new NullPointerException(msg);
			}

			// Guesses
			String CM = "c:" + fs + "program files" + fs + "netscape" + fs + "communicator" + fs + "program" + fs + "netscape.exe";
			if (fileExists(CM)) {
				return CM;
			}
			String NS =
				new String(
					"c:" + fs + "program files" + fs + "netscape" + fs + "navigator" + fs + "program" + fs + "netscape.exe");
			if (fileExists(NS)) {
				return NS;
			}

			String IE = "c:" + fs + "program files" + fs + "internet explorer" + fs + "iexplore.exe";
			if (fileExists(IE)) {
				return IE;
			}
		} // end of os.name.indexOf test

		// Nothing is found!!!
		String msg = "Error finding default internet browser!!";
		throw new NullPointerException(msg);
	}

	/**
	 * Does the given pathname exist?
	 * @param fileName a pathname
	 * @return true (file exists), false (file doesn't exist) 
	 */
	private boolean fileExists(String fileName) {
		File file = new File(fileName);

		return file.exists();
	}

	// simple main for unit test
	public static void main(String args[]) {
		Browser browser = new WinBrowser();
		// If the lookup throws, an empty command is printed.
		String command = new String();
		try {
			command = browser.getBrowserCommand();
		} catch (NullPointerException e) {
			System.out.println(e);
		}
		System.out.println("Browser command = " + command);
		System.exit(0);
	}
}
