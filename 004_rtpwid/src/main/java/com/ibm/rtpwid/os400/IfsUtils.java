package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileReader;

import java.io.BufferedReader;
import java.util.Vector;

/**
 * Helpers for files in the OS/400 integrated file system (IFS).
 */
public class IfsUtils
{
    //***************************************************
    /** Reads an IFS text file line by line.
     * @param as400 the connection to the system holding the file.
     * @param fileName absolute IFS path of the file.
     * @param lines each line of the file is added to it, without its line end.
     * @return true if the whole file was read, false if it could not be read (the reason is logged).
     */
    public static boolean readIFSTextFile(AS400 as400, String fileName, Vector lines)
    {
        try
        {
            BufferedReader in = new BufferedReader(new IFSFileReader(new IFSFile(as400, fileName)));
            try
            {
                String line;
                while ((line = in.readLine()) != null)
                {
                    lines.addElement(line);
                }
            }
            finally
            {
                in.close();
            }
            return true;
        }
        catch (Exception e)
        {
            MsgLog.qtPrintln("acc: Cannot read IFS file " + fileName + ": " + e);
            return false;
        }
    }
}
