/*
 * Windows helpers built on NativeWin32API. The temp directory comes from the native call, gets a
 * trailing separator, falls back to C:\TEMP\ when the call returns null, and is created when
 * missing. Long filenames count as supported only on volumes the native call reports as NTFS.
 */
package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.NativeWin32API;

import java.io.File;

/**
 * Windows implementation of {@link WID}.
 */
public class WIDWIN
        implements WID
{
    static final String copyright = "\n\n(C) Copyright IBM Corp. 2001.\n(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n\n";

    public NativeWin32API ccode = new NativeWin32API();

    /**
     * {@inheritDoc}
     */
    public String getTempDir()
    {
        String sWinTemp = ccode.jGetWindowsTempDirectory();
        if (sWinTemp != null)
        {
            // Callers get a directory ending in a separator; for example, "C:\Windows\Temp"
            // becomes "C:\Windows\Temp\".
            if (!sWinTemp.endsWith(System.getProperty("file.separator")))
            {
                sWinTemp = sWinTemp + System.getProperty("file.separator");
            }
        }
        else
        {
            sWinTemp = "C:\\TEMP\\";
        }

        File pathName = new File(sWinTemp);
        if (!pathName.exists())
        {
            try
            {
                pathName.mkdirs();
            }
            catch (SecurityException e)
            {
                // This fallback applies only to a SecurityException; a false return from mkdirs
                // keeps the original path.
                sWinTemp = "C:\\";
            }
        }

        return sWinTemp;
    }

    /**
     * {@inheritDoc}
     */
    public boolean areLongFilenamesSupported(String sFilesystem)
    {
        // Only a native result of exactly 1 means NTFS; every other value gives false.
        if (ccode.jIsVolumeNTFS(sFilesystem) == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

}
