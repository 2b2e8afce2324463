package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.IFSTextFileOutputStream;
import com.ibm.as400.access.SystemValue;
import com.ibm.as400.access.User;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Locale;

/** This class manages console display of data and validation messages.
 * Data and error messages are written to stdOut and/or a log file as specified by the
 * logName,  given either as application startup parameter, or at runTime
 * prior to using the log PrintWriter 'out'.
 *<p> Other members, particularly threads, should write to stdOut within synchronized
 * blocks and continue that synch block if error messages will be written.
 */
public class MsgLog 
{
    private static final String COPYRIGHT =
        "Copyright:  Licensed Materials - Property of IBM (C) Copyright IBM Corp. 1999, 2001 All rights reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	//*****************************************
	//constants
	//*****************************************
    
    /** Default log name is stdout */
    public static final String DEFAULT_LOG_NAME = "stdout";

	//*****************************************
	//private static data 
	//*****************************************
    private static boolean initDone = false;
    private static String logName = DEFAULT_LOG_NAME;  
    private static boolean quiet = false; 	//if true, suppress all std out except msgLog file

	//*****************************************
	//public static data 
	//*****************************************
    public static PrintWriter out = null;       // log writer, stdout until a log file is opened

    /**
     * out wraps System.out with autoflush from class load, so qtPrintln works before init; init
     * replaces it only when a log name other than "stdout" is set.
     */
    static
    {
        out = new PrintWriter(System.out, true);
    }

    
    //*****************************************
    public static void dispose() 
    {
        // Only a writer opened by init on a log file is closed; closing the stdout wrapper would
        // also close System.out for the rest of the process.
        if(initDone && !logName.equals(DEFAULT_LOG_NAME))   //stdout does not need disposing
        {
            out.close();
        }
    }

    //*****************************************
    public static String getLogName()
    {
        return logName;
    }
        


    //*****************************************
    public static boolean getQuiet()
    {
        return quiet;
    } 

    
    //*****************************************
    public static void setQuiet(boolean _quiet)
    {
        quiet = _quiet;
    } 
    

 
    //*****************************************
    public static void init(AS400 _as400) throws IOException, AS400SecurityException
    {
        // Initialisation happens once; later init calls return here without touching logName or
        // quiet, so the first caller's settings win.
        if(initDone)
            return;
        //else
        if(!logName.equals(DEFAULT_LOG_NAME))
        {
            // The local JVM's os.name decides where the file goes: through IFS on the host itself,
            // otherwise as a local file opened in append mode.
            String osname = System.getProperty("os.name");
            if(osname.equalsIgnoreCase("OS400") || osname.equalsIgnoreCase("OS/400"))
            {
                //running jvm on /400, assume ifs, logging on ifs
                out = new PrintWriter(new IFSTextFileOutputStream(_as400!=null?_as400:new AS400(), logName, -3, true, 819)); //ccsid 819 text file
            }
            else
            {
                // This writer has no autoflush, so log text may stay buffered until it is flushed
                // or dispose() closes it.
                out = new PrintWriter(new FileOutputStream(logName, true));    
            }
        }
        // The file is appended to across runs, so each run starts with a blank-line and timestamp
        // banner.
        out.println(" ");
        out.println(" >>> " + new Date() + " ------------------------");
        out.println(" ");
        // Set only after the writer opened; if opening throws, initDone stays false and a later
        // init call can retry.
        initDone = true;
    }

        

    //*****************************************
    public static void init(AS400 _as400, String _logName, boolean _quiet) throws IOException, AS400SecurityException
    {
        if(initDone)
            return;
        //else
        if(_logName != null)
            logName = _logName;
        quiet = _quiet;
        init(_as400);
    }

        
    //*****************************************
    public static void init(String _logName, boolean _quiet) throws IOException, AS400SecurityException
    {
        if(initDone)
            return;
        //else
        if(_logName != null)
            logName = _logName;
        quiet = _quiet;
        init((AS400)null);
    }

        
    //*****************************************
    public static void init(boolean _quiet) throws IOException, AS400SecurityException
    {
        if(initDone)
            return;
        //else
        quiet = _quiet;
        init((AS400)null);
    }


    //***************************************************
    /**   Prints the message to the log output only, regardless of the 'quiet' setting.
    * @see #consolePrintln
    */
    public static void qtPrintln(String s) 
    {
    	// With the default log, out is System.out, so this still reaches the console when quiet is
    	// set.
    	out.println(s);
    }


    //***************************************************
    /**   Prints the message to stdout unless 'quiet' is set, and also to the log file
    * when logging to a file rather than stdout. If 'quiet' then no
    * messages are written to the console so that an application running in the background
    * does not generate the overhead of constantly writing to the screen. 
    * @see #qtPrintln
    */
    public static void consolePrintln(String s) 
    {
        // With the default log, out already writes to stdout, so the second write is skipped to
        // avoid printing the line twice.
        if(!quiet)
            System.out.println(s);
        // Log-file output here does not depend on quiet.
        if(!logName.equals(DEFAULT_LOG_NAME))
            out.println(s);
    }

    //*****************************************
    public static boolean logSysInfo(AS400 as400)
    {
        // Any failure, such as a lost connection or an unreadable system value, stops the dump
        // partway; lines already written stay, the stack trace goes to the log and false is
        // returned.
        try
        {
            //top level statics
            qtPrintln("JT400:");
            qtPrintln("  System Name = " + as400.getSystemName());
            qtPrintln("  OS400 = V" + as400.getVersion() + "R" + as400.getRelease() + "M" + as400.getModification());
            qtPrintln("  Local JVM = " + as400.isLocal());
            
            //user info
            String uname = as400.getUserId();
            qtPrintln("  USRPRF = " + uname);
            // The user profile object is built for the signed-on user ID, so its special
            // authorities are listed.
            User u = new User(as400, uname);    //user on system?
            
            //Special Authorities 
            qtPrintln("  SPCAUT:");
            String[] auths = u.getSpecialAuthority();
            for(int i=0; i<auths.length; i++)
            {
                qtPrintln("    " + auths[i]);
            }
            
            //local ccsid info
            qtPrintln("  Job ccsid=" + as400.getCcsid());
            qtPrintln("  Job ccsid encoding=" + as400.getJobCCSIDEncoding());
            
            //get machine attrs
            SystemValue sysval = null;
            
            //get info on hw level
            qtPrintln(" ");
            qtPrintln("DSPSYSVAL:");
            sysval = new SystemValue(as400, "QMODEL");
            qtPrintln("  QMODEL (hardware model) = " + sysval.getValue());
            sysval = new SystemValue(as400, "QPRCFEAT");
            qtPrintln("  QPRCFEAT (processor) = " + sysval.getValue());
            sysval = new SystemValue(as400, "QCNTRYID");
            qtPrintln("  QCNTRYID = " + sysval.getValue());
            sysval = new SystemValue(as400, "QLANGID");
            qtPrintln("  QLANGID = " + sysval.getValue());
            sysval = new SystemValue(as400, "QCCSID");
            qtPrintln("  QCCSID = " + sysval.getValue());
            sysval = new SystemValue(as400, "QCHRID");
            qtPrintln("  QCHRID:");
            // The QCHRID value is read as a String array and printed one entry per line; the other
            // values print through string concatenation.
            String[] chrid=(String[])sysval.getValue();
            for(int i=0; i<chrid.length; i++)
            {
                qtPrintln("    " + chrid[i]);
            }
            sysval = new SystemValue(as400, "QIGC");
            qtPrintln("  QIGC (DBCS) = " + sysval.getValue());
            
            //get info on the JVM
            qtPrintln(" ");
            qtPrintln("JVM:");
            qtPrintln("  java.version = " + System.getProperty("java.version"));
            qtPrintln("  java.vendor = " + System.getProperty("java.vendor"));
            qtPrintln("  os.name = " + System.getProperty("os.name"));
            qtPrintln("  os.version = " + System.getProperty("os.version"));
            qtPrintln("  java.class.path = " + System.getProperty("java.class.path"));
            // Language and country come from the local JVM's default locale, not from the host
            // job.
            qtPrintln("  language = " + Locale.getDefault().getLanguage());
            qtPrintln("  country = " + Locale.getDefault().getCountry());
            qtPrintln(" ");
            
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace(out);
            return false;
        }
        
    } //end logSysInfo
   

} //end MsgLog
