/*
 * OS/2 helpers built on native calls. The temp directory is an install folder under the root that
 * CPPOS2 reports, created when missing. Long-filename support is found by actually creating a file
 * with a long name on the drive.
 */
package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.NativeOS2API;

import java.io.File;
import java.io.RandomAccessFile;

import unnamed.CPPOS2;

/**
 * OS/2 implementation of {@link WID}.
 */
public class WIDOS2
        implements WID
{
    static final String copyright = "\n\n(C) Copyright IBM Corp. 2001.\n(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n\n";

    public CPPOS2 cppdll = new CPPOS2();
    public NativeOS2API dgydll = new NativeOS2API();


    /**
     * {@inheritDoc}
     */
    public String getTempDir()
    {
        // getRoot's result is followed directly by "OS2\INSTALL\IBMIMGR\", so it has to end with a
        // backslash to form a valid path.
        String sTempDir = cppdll.getRoot() + "OS2\\INSTALL\\IBMIMGR\\";
        File pathName = new File(sTempDir);
        if (!pathName.exists())
        {
            try
            {
                // The code switches to C:\ only when a SecurityException is thrown; a false return
                // from mkdirs keeps the original path.
                pathName.mkdirs();
            }
            catch (SecurityException e)
            {
                sTempDir = "C:\\";
            }
        }

        return sTempDir;
    }

    /**
     * {@inheritDoc}
     */
    public boolean areLongFilenamesSupported(String sFilesystem)
    {
        boolean isLong = true;
        // Probe by creating a file with a long name on the drive
        String file = sFilesystem.substring(0, 1) + ":" + File.separator + "test_longfilename";
        try
        {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try
            {
                raf.write(0x01);
            }
            finally
            {
                // The file is closed and deleted even if the write fails. Any exception from
                // opening, writing or closing makes the result false.
                raf.close();
                File f = new File(file);
                f.delete();
            }
        }
        catch (Exception e)
        {
            isLong = false;
        }

        return isLong;
    }

    /**
     * Manual check that prints the temp directory and the results of one call into each native
     * library.
     */
    public static void main(String[] args)
    {
        WIDOS2 me = new WIDOS2();
        String s = me.getTempDir();
        System.out.println("Temp Dir = " + s);

        s = me.cppdll.getEnvironmentVariable("PATH");
        System.out.println("Call CPPOS2: PATH = " + s);

        s = me.dgydll.getProductVersion("SYSLEVEL.OS2");
        System.out.println("Call IBMOS2: OS Version = " + s);

    }


}
