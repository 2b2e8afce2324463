package com.ibm.rtpwid.util;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static helpers shared by the CD launcher and the install splash: the CD root, string
 * replacement and the locale directory of the images.
 */
public class LauncherUtils {

	/** The locale directories the CD holds, in the order of the SupportedLocales setting. */
	private static Vector supportedLocales = new Vector();

	/**
	 * Sets the locale directories the CD holds, from a list separated by commas or spaces,
	 * e.g. "en, de, pt_BR".
	 */
	public static void setSupportedLocales(String sLocales) {
		supportedLocales = new Vector();
		StringTokenizer st = new StringTokenizer(sLocales, ", ");
		while (st.hasMoreTokens()) {
			supportedLocales.addElement(st.nextToken());
		}
	}

	/**
	 * Returns the locale directory for the default locale: the whole locale ("pt_BR") when it is
	 * supported, else its language ("de"), else the first supported locale. With no supported
	 * locales set, the language of the default locale is returned.
	 */
	public static String getCorrectLocaleDir() {
		Locale locale = Locale.getDefault();
		if (supportedLocales.contains(locale.toString())) {
			return locale.toString();
		}
		if (supportedLocales.contains(locale.getLanguage()) || supportedLocales.isEmpty()) {
			return locale.getLanguage();
		}
		return (String)supportedLocales.firstElement();
	}

	/**
	 * Returns the string with each run of white space (blanks, tabs, line ends) made one blank.
	 * For example "setup\t -silent" gives "setup -silent".
	 */
	public static String normalizeString(String str) {
		StringBuffer sBuf = new StringBuffer();
		boolean bSpace = false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (Character.isWhitespace(c)) {
				if (!bSpace) {
					sBuf.append(' ');
				}
				bSpace = true;
			} else {
				sBuf.append(c);
				bSpace = false;
			}
		}
		return sBuf.toString();
	}

	/**
	 * Replaces every occurrence of sTarget with sReplacer by copying the text between matches. For
	 * example, replaceChar("doc/%L2/index.html", "%L2", "en") copies "doc/", appends "en", skips
	 * past the three-character target, then copies "/index.html". sTarget must not be empty: with
	 * length 0, iStart never advances past a match and the loop never ends.
	 */
	public static String replaceChar(String str, String sTarget, String sReplacer) {
		int iTargetLength = sTarget.length();
		StringBuffer sBuf = new StringBuffer();

		int iStart = 0;

		// Find the index of first location to replace with (sTarget)
		int iIndex = str.indexOf(sTarget);

		while (iIndex >= 0) {
			if (iIndex == iStart) {
				sBuf.append(sReplacer);
				iStart += iTargetLength;
			} else if (iIndex > iStart) {
				sBuf.append(str.substring(iStart, iIndex));
				iStart = iIndex;
			}

			if (iStart < str.length())
				iIndex = str.indexOf(sTarget, iStart);
			else
				iIndex = -1;
		}
		if (iStart < str.length())
			sBuf.append(str.substring(iStart, str.length()));
		return sBuf.toString();
	}

	/**
	 * Returns the path of the parent directory of user.dir, ending with the file separator.
	 * ie: if user.dir is /JManager/JavaComponents/InstallManager/classes
	 * then will return /JManager/JavaComponents/InstallManager/ (Assuming file seperator is '/')
	 */
	public static String getCdRoot() {
		String sPath = System.getProperty("user.dir");
		String fsc = System.getProperty("file.separator");
		if (sPath != null) {
			// For example, user.dir "/a/b/c" gives "/a/b/", and "c" with no separator gives "c/".
			int iLastSlash = sPath.lastIndexOf(fsc);
			if (iLastSlash < 0) {
				// not found
				sPath += fsc;
			} else if (iLastSlash == (sPath.length() - 1)) {
				// A trailing separator means the path already ends at a directory, so the parent is
				// found one separator further back: "/a/b/" gives "/a/". A lone "/" has no earlier
				// separator and is returned unchanged.
				int iPenultimateSlash = sPath.lastIndexOf(fsc, iLastSlash - 1);
				if (iPenultimateSlash >= 0) {
					sPath = sPath.substring(0, iPenultimateSlash + 1);
				}
			} else {
				sPath = sPath.substring(0, iLastSlash + 1);
			}
		}
		return sPath;
	}
}
