/*
 * AIX helpers: the temp directory is always /tmp/, and long filenames are reported as supported on
 * every filesystem, whatever the argument.
 */
package com.ibm.rtpwid.suite;

/**
 * AIX implementation of {@link WID}.
 */
public class WIDAIX
        implements WID
{
    static final String copyright = "\n\n(C) Copyright IBM Corp. 2001.\n(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n\n";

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
