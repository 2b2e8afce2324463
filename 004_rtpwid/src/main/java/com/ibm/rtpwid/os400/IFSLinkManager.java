package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Creates directories and symbolic links in the IFS from a control string, or removes the links.
 * <p> The control string has one entry a line: <code>link=object</code> for a symbolic link, or a
 * path alone for a directory. Blank lines are skipped. Relative paths are taken from the root
 * directory. A directory is made with CRTDIR and a link with ADDLNK; when <code>create</code> is
 * false each link is removed with RMVLNK and directories are left. A directory or link that already
 * exists (create) or a link that is already gone (remove) is not an error.
 */
public class IFSLinkManager
{
    private AS400 as400 = null;
    private String rootDir = "/";
    private String ctlString = "";

    /** true creates the links, false removes them. */
    public boolean create = true;

    /** Absolute path of each link made or removed by the last execute, in control string order. */
    public Vector symLinks = new Vector();

    //*****************************************
    public IFSLinkManager(AS400 _as400)
    {
        as400 = _as400;
    }

    //*****************************************
    public void setRootDir(String _rootDir)
    {
        rootDir = _rootDir;
    }

    //*****************************************
    public void setCtlString(String _ctlString)
    {
        ctlString = _ctlString;
    }

    //****************************************************************
    /** Runs the control string.
     * @return true if every line was done; false at the first bad line or failed command, whose
     * reason is logged. Links done before it stay.
     */
    public boolean execute() throws Exception
    //****************************************************************
    {
        symLinks = new Vector();
        AccCmdCall aCmd = new AccCmdCall(new CommandCall(as400), AccCmdCall.LOG_IF_NO_COMPARE);
        StringTokenizer st = new StringTokenizer(ctlString, "\r\n");
        while (st.hasMoreTokens())
        {
            String line = st.nextToken().trim();
            if (line.length() == 0)
                continue;
            int eq = line.indexOf('=');
            if (eq == -1)
            {
                if (create)
                {
                    // CPFA0A0: object already exists
                    aCmd.runCmd("qsys/crtdir dir('" + quote(absolute(line)) + "')", new String[] {"CPFA0A0"});
                    if (aCmd.cmdResult == AccCmdCall.ERROR)
                        return false;
                }
                continue;
            }
            if (eq == 0 || eq == line.length() - 1)
            {
                MsgLog.consolePrintln("acc: Link line must be link=object: " + line);
                return false;
            }
            String link = absolute(line.substring(0, eq).trim());
            String object = absolute(line.substring(eq + 1).trim());
            if (create)
            {
                // CPFA0A0: object already exists
                aCmd.runCmd("qsys/addlnk obj('" + quote(object) + "') newlnk('" + quote(link) + "') lnktype(*SYMBOLIC)",
                    new String[] {"CPFA0A0"});
            }
            else
            {
                // CPFA0A9: object not found
                aCmd.runCmd("qsys/rmvlnk objlnk('" + quote(link) + "')", new String[] {"CPFA0A9"});
            }
            if (aCmd.cmdResult == AccCmdCall.ERROR)
                return false;
            symLinks.addElement(link);
        }
        return true;
    }

    //*****************************************
    private String absolute(String path)
    {
        if (path.startsWith("/"))
            return path;
        return rootDir.endsWith("/") ? rootDir + path : rootDir + "/" + path;
    }

    //*****************************************
    private static String quote(String path)
    {
        // a quote inside a quoted CL value is doubled
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < path.length(); i++)
        {
            sb.append(path.charAt(i));
            if (path.charAt(i) == '\'')
                sb.append('\'');
        }
        return sb.toString();
    }
}
