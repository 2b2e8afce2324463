package com.ibm.rtpwid.util;

/**
 * Finds the default browser on SCO UnixWare the way LINBrowser does on Linux: netscape on the PATH.
 */
public class SCOBrowser extends LINBrowser {
}
