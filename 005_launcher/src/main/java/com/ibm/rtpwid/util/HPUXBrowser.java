package com.ibm.rtpwid.util;

/**
 * Finds the default browser on HP-UX the way LINBrowser does on Linux: netscape on the PATH.
 */
public class HPUXBrowser extends LINBrowser {
}
