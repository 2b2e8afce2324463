/*
 * Checks the launcher's path and locale helpers: the CD root derived from user.dir, stripping of
 * tabs and newlines, substring replacement in page paths, and the choice of locale folder from a
 * supported list. Two tests change JVM-wide state (user.dir, the default locale and the supported
 * locales). Each restores that state in a finally block so that later tests see the original
 * values.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The path and locale rules the launcher's buttons and images rest on.
 */
class LauncherUtilsTest {

	@Test
	void cdRootIsTheParentOfTheWorkingDirectory() {
		String dir = System.getProperty("user.dir");
		try {
			// The root is the parent of user.dir with a trailing slash, whether or not user.dir
			// ends in one: /cdrom/launcher and /cdrom/launcher/ both give /cdrom/.
			System.setProperty("user.dir", "/cdrom/launcher");
			assertEquals("/cdrom/", LauncherUtils.getCdRoot());
			System.setProperty("user.dir", "/cdrom/launcher/");
			assertEquals("/cdrom/", LauncherUtils.getCdRoot());
			// A relative path with no parent gives itself plus a slash.
			System.setProperty("user.dir", "launcher");
			assertEquals("launcher/", LauncherUtils.getCdRoot());
		} finally {
			System.setProperty("user.dir", dir);
		}
	}

	@Test
	void pagesAreNormalizedAndSeparatorsReplaced() {
		// Only the tab and the newline are removed. The spaces around the path stay, as the
		// expected string shows.
		assertEquals(" docs\\prereq.html ", LauncherUtils.normalizeString("\t docs\\prereq.html \n"));
		assertEquals("docs/en/prereq.html", LauncherUtils.replaceChar("docs\\en\\prereq.html", "\\", "/"));
		// The token replaced can be several characters long, such as %L2, not only a single
		// separator.
		assertEquals("docs/pt_BR/index.html", LauncherUtils.replaceChar("docs/%L2/index.html", "%L2", "pt_BR"));
	}

	@Test
	void localeDirIsTheWholeLocaleThenItsLanguageThenTheFirstSupported() {
		Locale locale = Locale.getDefault();
		try {
			Locale.setDefault(new Locale("pt", "BR"));
			// The three lists here separate locales with a comma and space, a comma, and a space
			// alone.
			LauncherUtils.setSupportedLocales("en, pt_BR");
			assertEquals("pt_BR", LauncherUtils.getCorrectLocaleDir());
			LauncherUtils.setSupportedLocales("en,pt");
			assertEquals("pt", LauncherUtils.getCorrectLocaleDir());
			LauncherUtils.setSupportedLocales("en de");
			// With pt_BR as default, neither en nor de matches pt_BR or pt, so the first listed
			// entry, en, is chosen.
			assertEquals("en", LauncherUtils.getCorrectLocaleDir());
		} finally {
			Locale.setDefault(locale);
			LauncherUtils.setSupportedLocales("en");
		}
	}
}
