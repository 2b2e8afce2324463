/*
 * Adds OS/2 helpers to Product: each instance creates a WIDOS2 tool, reads its temp directory, and
 * points logFile at setup.log in it. The path is joined without a separator, so the temp directory
 * string must end with one.
 */
package com.ibm.rtpwid.suite;

import java.io.File;

/**
 * Extension class of Product for OS/2 specific functions 
 */
public abstract class OS2Product extends Product {
   static final String copyright = "\n\n(C) Copyright Acme Holdings 2001.\n(C) Copyright Globex Works Ltd., an Acme company 2001.\n\n";

	protected WIDOS2 os2tools = new WIDOS2();
	protected String sTemp = os2tools.getTempDir();
	protected File logFile = new File(sTemp + "setup.log");

}
