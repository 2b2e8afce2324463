package com.ibm.rtpwid.suite;

/**
 * Operating-system specific helpers used by the installer.
 */
public interface WID
{

    /**
     * Every implementation returns a path ending with a separator.
     */
    String getTempDir();

    /**
     * Tells whether the given filesystem can hold long file names.
     */
    boolean areLongFilenamesSupported(String sFilesystem);
}
