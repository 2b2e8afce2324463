package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Creates or removes symbolic links in the IFS from a control string.
 * <p> The control string has one link a line, as <code>link=object</code>. Blank lines are skipped.
 * Relative paths are taken from the root directory. Each link is made with ADDLNK, or removed with
 * RMVLNK when <code>create</code> is false; a link that already exists (create) or is already gone
 * (remove) is not an error.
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
            if (eq <= 0 || eq == line.length() - 1)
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
