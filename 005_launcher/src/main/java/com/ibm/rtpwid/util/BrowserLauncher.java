package com.ibm.rtpwid.util;

/**
 * Opens a page in this platform's browser, as the Browser subclass for the local OS tag
 * (LINBrowser, WINBrowser, ...) finds it.
 */
public class BrowserLauncher {

	/**
	 * Starts the browser on the page. The URL is handed on unchanged, so a relative path is read
	 * from the current directory.
	 * @param sUrl the page, a URL or a file path
	 * @exception Exception if this OS has no Browser class, no browser is found, or the browser
	 *            cannot be started
	 */
	public static void openURL(String sUrl) throws Exception {
		// The class is named after the OS tag, e.g. "LIN" gives com.ibm.rtpwid.util.LINBrowser.
		// An unknown tag throws ClassNotFoundException.
		Browser browser = (Browser)Class.forName("com.ibm.rtpwid.util." + DGYUtil.getLocalOSTag() + "Browser").newInstance();
		String sCmd = browser.getBrowserCommand();
		if (sCmd == null) {
			throw new Exception("No internet browser was found");
		}
		new ProcessBuilder(sCmd, sUrl).inheritIO().start();
	}
}
