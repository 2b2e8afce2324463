package com.ibm.rtpwid.suite;

/**
 * Extension abstract class of Prereq for OS/2 specific functions 
 */
public abstract class OS2Prereq extends Prereq {
   static final String copyright = "\n\n(C) Copyright Acme Holdings 2001.\n(C) Copyright Globex Works Ltd., an Acme company 2001.\n\n";

	protected WIDOS2 os2tools = new WIDOS2();
	/**
	 * The temp directory is read once, when the object is created.
	 */
	protected String sTemp = os2tools.getTempDir();

}
