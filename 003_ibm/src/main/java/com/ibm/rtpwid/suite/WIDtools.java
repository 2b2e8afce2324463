package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.OSUtil;

/**
 * Installer helpers: the operating-system specific {@link WID} implementation
 * and the install root path.
 */

public class WIDtools
{
    static final String copyright = "\n\n(C) Copyright IBM Corp. 2001.\n(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n\n";

    // Class constants:

    /**
     * Constant that indicates Install operations.
     */
    public static final int INSTALL = 1;

    /**
     * Constant that indicates Uninstall operations.
     */
    public static final int UNINSTALL = 0;

    /**
     * Constant that indicates Configure operations.
     */
    public static final int CONFIGURE = 2;

    static public String m_sInstallProps = "odinstall.properties";

    /**
     * Set at class load; stays null if no implementation could be loaded, so callers must handle
     * null.
     */
    public static WID m_ostools = getWID();

    // Loads the WID implementation named after the three-letter OS name (e.g. WIDWIN).
    private static WID getWID()
    {
        if (m_ostools == null)
        {
            try
            {
                // Builds the class name from the OS code, e.g. "WIN" gives WIDWIN; any failure is
                // swallowed and leaves m_ostools null.
                String s = OSUtil.getOS3LetterName();
                String cc = "com.ibm.rtpwid.suite.WID" + s;
                m_ostools = (WID) Class.forName(cc).newInstance();
            }
            catch (Exception e)
            {
            }
        }

        return m_ostools;
    }

    /**
     * Return the install root path: the parent of the current working directory,
     * ending with the file separator.
     *
     * @return String -- the install root path.
     */

    public static String getInstallRoot()
    {
        // Get the current working directory:
        String sPath = System.getProperty("user.dir");
        MessageTrace2.LogTraceData(13L
                , "com.ibm.rtpwid.suite.WIDtools", "getInstallRoot", sPath);

        // Get this system's File Separator Character:
        String fsc = System.getProperty("file.separator");
        // A null working directory is returned as null.
        if (sPath != null)
        {
            int iLastSlash = sPath.lastIndexOf(fsc);
            if (iLastSlash < 0)
            {
                MessageTrace2.LogTraceData(13L
                        , "com.ibm.rtpwid.suite.WIDtools"
                        , "getInstallRoot", "No subdirectory detected in current path: " + sPath);
                // With no separator the name itself becomes the root, e.g. "inst" gives "inst"
                // plus a separator.
                sPath = sPath + fsc;
            }
            else if (iLastSlash == sPath.length() - 1)
            {  // path ends with a separator
                // E.g. "/opt/inst/disk1/" gives "/opt/inst/"; a lone trailing separator such as
                // "C:\" is returned unchanged.
                int iPenultimateSlash = sPath.lastIndexOf(fsc, iLastSlash - 1);
                if (iPenultimateSlash < 0)
                {
                    MessageTrace2.LogTraceData(13L
                            , "com.ibm.rtpwid.suite.WIDtools"
                            , "getInstallRoot", "No subdirectory detected in current path: " + sPath);
                }
                else
                    sPath = sPath.substring(0, iPenultimateSlash + 1);
            }
            else
            {
                // E.g. "C:\inst\disk1" gives "C:\inst\".
                sPath = sPath.substring(0, iLastSlash + 1);
            }
        }
        MessageTrace2.LogTraceData(13L
                , "com.ibm.rtpwid.suite.WIDtools", "getInstallRoot", sPath);

        return sPath;
    }
}
