/*
 * Linux helpers: /tmp/ is the temp directory, and long filenames are reported as supported for any
 * filesystem argument.
 */
package com.ibm.rtpwid.suite;

/**
 * Linux implementation of {@link WID}.
 */
public class WIDLIN
        implements com.ibm.rtpwid.suite.WID
{


    /**
     * {@inheritDoc}
     */
    public String getTempDir()
    {
        return "/tmp/";
    }

    /**
     * {@inheritDoc}
     */
    public boolean areLongFilenamesSupported(String sFilesystem)
    {
        return true;
    }
}
