package com.ibm.rtpwid.util;

import unnamed.RunExec;
import unnamed.RunExecResult;

import com.ibm.as400.access.AS400;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Static holder for the installer service clients and the target-OS flag. Each getter returns null
 * until its setter has run. The OS-tag helpers use the system util service, so it must be set
 * before they are called.
 */
public class DGYUtil {
    static final String copyright = "\n\n(C) Copyright Example Corp. 2002.\n\n";

    private static Win32RegistryService m_win32RegistryService;
    private static Win32Service m_win32Service;
    private static SystemUtilService m_systemUtilService;
    private static OS400Service m_OS400Service;

    /**
     * Sets the Win32RegistryService client object
     * @param wrs The Win32RegistryService
     */
    public static void setWin32RegistryService(Win32RegistryService wrs) {
        m_win32RegistryService = wrs;
    }
    /**
     * Returns the Win32RegistryService client object
     * @return The Win32RegistryService client object
     */
    public static Win32RegistryService getWin32RegistryService() {
        return m_win32RegistryService;
    }
    /**
     * Set the Win32Service client object
     * @param ws The client object
     */
    public static void setWin32Service(Win32Service ws) {
        m_win32Service = ws;
    }
    /**
     * Returnt the Win32Service client object
     * @return The client object
     */
    public static Win32Service getWin32Service() {
        return m_win32Service;
    }
    /**
     * Set the SystemUtilService client object
     * @param sus The client object
     */
    public static void setSystemUtilService(SystemUtilService sus) {
        m_systemUtilService = sus;
    }

    /** @return the SystemUtilService */
    public static SystemUtilService getSystemUtilServive() {
        return m_systemUtilService;
    }
    /**
     * Set the OS400Service client object
     * @param osvc The client object
     */
    public static void setOS400Service(OS400Service osvc) {
        m_OS400Service = osvc;
    }
    /**
     * Returnt the OS400Service client object
     * @return The client object
     */
    public static OS400Service getOS400Service() {
        return m_OS400Service;
    }
    private static FileService m_FileService;

    public static void setFileService(FileService fsvc) {
        m_FileService = fsvc;
    }

    public static FileService getFileService() {
        return m_FileService;
    }
    // boolean flag that indicates whether target system is OS/400

    private static boolean os400 = false;

    public static void setOs400(boolean target_is_os400) {
        os400 = target_is_os400;
    }

    public static boolean isOs400() {
        return os400;
    }

    /** Returns string depicting OS:
     * <br> "WIN" = windows
     * <br> "AIX" = AIX
     * <br> "SOL" = Solaris
     * <br> "LIN" = Linux
     * <br> "OS4" = OS/400 (AS/400)
     * <br> any others???
     **/
    public static String getOSTag() {
        return getTargetOSTag();
    }
    // determines the target system OS identifier from the OS properties of the target system

    public static String getTargetOSTag() {
        String TargetOS = "";
        Properties SysProp = null;

        try {
            // Any exception, including an unset service or a missing os.name property, is only
            // printed. The result then stays the empty string, which matches none of the known
            // tags.
            SysProp = new Properties(m_systemUtilService.getOSProperties());
            // Only OS/400 is detected from the target's properties. Every other target falls back
            // to the os.name of the local JVM.
            if (SysProp.getProperty("os.name").indexOf("OS/400") != -1) {
                TargetOS = "OS4";
            } else {
                TargetOS = getLocalOSTag();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return TargetOS;
    }

    public static String getLocalOSTag() {
        String osName = System.getProperty("os.name");
        char[] letters = new char[3];
        int len = 0;
        // Under a Turkish default locale, fixed substring matches are used instead of the
        // letter-derived tag. "Solaris" and "Sun" both give "SOL", and an unrecognised name gives
        // "BADOS".
        if (Locale.getDefault().getLanguage().equals("tr")) {
            if (System.getProperty("os.name").indexOf("Windows") != -1) {
                osName = "WIN";
            } else if (System.getProperty("os.name").indexOf("AIX") != -1) {
                osName = "AIX";
            } else if (System.getProperty("os.name").indexOf("Solaris") != -1) {
                osName = "SOL";
            } else if (System.getProperty("os.name").indexOf("Sun") != -1) {
                osName = "SOL";
            } else if (System.getProperty("os.name").indexOf("Linux") != -1) {
                osName = "LIN";
            } else if (System.getProperty("os.name").indexOf("OS/2") != -1) {
                osName = "OS2";
            } else {
                osName = "BADOS";
            }
        } else {
            // Keeps the first three letters or digits, uppercased. For example "Windows 2000"
            // gives "WIN", "Linux" gives "LIN" and "SunOS" gives "SUN". A name with fewer than
            // three such characters gives a shorter tag.
            for (int i = 0; i < osName.length() && len < 3; i++) {
                char c = osName.charAt(i);
                if (Character.isLetterOrDigit(c)) {
                    letters[len++] = Character.toUpperCase(c);
                }
            }
            String sOSName = new String(letters, 0, len);
            // Maps "SUN" to "SOL" so this branch agrees with the Turkish branch's tag for Solaris.
            if (sOSName.equals("SUN")) {
                sOSName = "SOL";
            }
            return sOSName;
        }
        return osName;
    }

    /** 
     * Attempts to derive the DOS 8.3-compatible pathname from a long pathname, aka "short path"
     * @param sLongPath String pathname to convert 
     * @param sBatFile String name of bat file to use when executing "dir" commands to derive short path (file is deleted when fxn exits)
     * <br>If the String does not contain a valid pathname, the input parameter is returned unchanged.
     * <br>If the String is in fact a valid pathname, an 8.3-compatible pathname is returned by using
     *  MS-DOS's "dir /x" command.  You can have some fun with filenames, and then view them with
     *  this utility to see what goofy names they convert to...
     **/
    public static String getShortPath(String sLongPath, String sBatFile) {
        String fsc = System.getProperty("file.separator"); // for flexibility

        // Non-Windows targets and paths that do not exist are returned unchanged, and no batch
        // file is created for them.
        if (!getOSTag().equals("WIN")) {
            return sLongPath;
        }

        // check if exists...
        File fCheck = new File(sLongPath);
        if (!fCheck.exists()) {
            return sLongPath;
        }

        // check if it ends in a /
        boolean bEndsWithSlash = false;
        // A trailing separator is remembered here so that it can be appended again to the result.
        if (sLongPath.endsWith(fsc)) {
		    sLongPath = sLongPath.substring(0, sLongPath.length() - 1);
		    bEndsWithSlash = true;
        }

        // break down string into tokens
        StringTokenizer st = new StringTokenizer(sLongPath, fsc);

        // StringTokenizer drops empty tokens, so doubled or leading separators disappear from the
        // rebuilt path.
        String[] saLongTokens = new String[st.countTokens()];
        String[] saShortTokens = new String[st.countTokens()];

        int index = 0;
        while (st.hasMoreElements()) {
            saLongTokens[index] = st.nextToken();
            index++;
        }

        // iterate using MS-DOS' dir command to build up short path
        RunExec re = new RunExec();
        String sCmd = "dir /x \"";
        // The first token, the drive, is copied as is. Each later segment i+1 is looked up by
        // listing its parent path. For "C:\Program Files\Java" the parent paths listed are "C:\"
        // and then "C:\Program Files".
        saShortTokens[0] = saLongTokens[0];
        if (saLongTokens.length > 1) {
            for (int i = 0; i < saLongTokens.length - 1; i++) {
                // build up path to check, using 0-based indexing
                if (i == 0) { //drive letter...
                    // The drive gets its separator here, so the second segment is appended without
                    // one and every later segment is prefixed with one.
                    sCmd = sCmd + saLongTokens[i] + fsc;
                } else if (i == 1) { //dir paths with another fsc...
                    sCmd = sCmd + saLongTokens[i];
                } else {
                    sCmd = sCmd + fsc + saLongTokens[i];
                }

                // build the batch file with dir command, and run it
                makeBat(sCmd + "\"", sBatFile);
                RunExecResult reResults = re.execGetResults(sBatFile);

                // get the result...!
                saShortTokens[i + 1] = getShortSegment(reResults.stdOut, saLongTokens[i + 1]);
            }
        }

        // build up string to output short path
        // format of output from loop is:
        //     > dir /x .\Program Files\Java\
        //      Volume in drive C has no label.
        //      Volume Serial Number is 33FB-0406
        //
        //      Directory of C:\Program Files\Java
        //
        //     11/01/2000  04:36p              .
        //     11/01/2000  04:36p              ..
        //     04/16/2001  08:13p              j2re1_~1.dir J2RE12~1.0_0
        //     11/01/2000  04:36p              j2sdk1_~1.dir J2SDK1~1.0_0
        //     11/01/2000  04:36p              JBuilder1     JBUILD~1.0
        //                    0 File(s)              0 bytes
        //                    5 Dir(s)   6,604,582,912 bytes free
        //
        //     > 
        // this will basically trim the target dir name, strip extra stuff from
        // thisdir listing of working dir aboev, and return the parent's short name.
        StringBuffer sbOut = new StringBuffer();
        // Joins the short segments with the separator; nothing is added after the last one.
        for (int i = 0; i < saShortTokens.length; i++) {
            sbOut.append(saShortTokens[i]);
            if (i < saShortTokens.length - 1) {
                sbOut.append(fsc);
            }
        }
        if (bEndsWithSlash) {
            sbOut.append(fsc);
        }

        // clean up and remove the batch file
        File fileTemp = new File(sBatFile);
        fileTemp.delete();

        // DONE!
        return sbOut.toString();
    }

    /**
     * Helper method for getShortPath
     * <br> uses the results of the MS-DOS dir command to find the shortname of the target path
     **/
    private static String getShortSegment(String sListing, String sTarget) {
        // Both strings are uppercased so that the match is case-insensitive. The short name is
        // taken to be the word just before the first occurrence of the long name in the listing.
        StringBuffer sbShort = new StringBuffer();
        sListing = sListing.toUpperCase();
        sTarget = sTarget.toUpperCase();
        try {
            int iTargetIndex = sListing.indexOf(sTarget);
            // If the name is absent, indexOf gives -1 and substring throws. This is caught below
            // and leaves the buffer empty.
            sListing = sListing.substring(0, iTargetIndex).trim();

            // need to find first whitespace char, come back until start of file, etc...
            int iShortStart = sListing.length() - 1;
            // Walks backwards to the previous whitespace. Running off the start of the listing
            // throws, is caught, and keeps the characters already collected.
            while (true) {
                if (Character.isWhitespace((sListing.charAt(iShortStart)))) {
                    break;
                }
                sbShort.insert(0, sListing.charAt(iShortStart)); //is prolly a tilde-based truncation
                iShortStart--;
            }
        } // oops error...
        catch (StringIndexOutOfBoundsException sie) {
            System.out.println("Exception in getShortSegment: " + sie.toString());
            System.out.println("Target= " + sTarget + "; Listing: " + sListing);
        }

        // make sure there's a tilde in there... probably indexes into dir listing of the short name...
        String sOut = sbShort.toString();
        // A word without a tilde is not taken as a short name. In that case the target is
        // returned, and it is now uppercased.
        if (sOut.indexOf("~") == -1) {
            return sTarget;
        }
        return sOut;
    }

    /**
     * Create a batch file to be able to execute a MS-DOS command
     * @param sContents The MS-DOS command
     * @param sFilename The name of the batchfile to create
     **/
    private static void makeBat(String sContents, String sFilename) {
        try {
            FileWriter outFile = new FileWriter(sFilename);
            // Turning echo off keeps the command line, which contains the long name, out of the
            // output that getShortSegment searches.
            outFile.write("@echo OFF" + System.getProperty("line.separator")); //turn off the echo...
            outFile.write(sContents);
            outFile.close();
        } catch (IOException e) {
            // A write failure is only printed. The caller still runs whatever file is at that
            // name.
            System.out.println("Error creating temp batch file.");
        }
    }

    /**
     * Get authenticated AS400 client object
     * @return AS400 client object
     **/
    public static AS400 getAS400() {
        // Any exception, including an unset OS400 service, gives null.
        try {
            return m_OS400Service.getAS400();
        } catch (Exception e) {
            System.out.println("Error getting AS400 connection.");
            return null;
        }
    }

    /**
     * Add a record to the Options template so that the property value is generated in the response file
     * @param valueType - Whether the value type to be used is dynamic or static
     * @param wb The Wizard Bean for which to create the option
     * @param propertyName The name of the property, which should exist as a property of the Wizard Bean
     * @param propertyValue The static value to use if not dynamic
     * @param optionTitle The Option Title or meaningful name
     * @param optionDoc The Option Documentation to describe the Option in more detail
     **/
    public static OptionsTemplateEntry createWizardOption(int valueType, WizardBean wb, String propertyName,
            String propertyValue, String optionTitle, String optionDoc) {
        // A valueType of 1 takes the bean's template value. Any other value uses propertyValue.
        String optVal = "";
        // 1 = dynamic value taken from the wizard bean
        if (valueType == 1) {
            optVal = wb.getOptionsFileTemplateValueStr();
        }
        else { // static is assumed
            optVal = propertyValue;
        }

        // For example, bean "dest", property "installDir" and value "C:\App" give -W
        // dest.installDir="C:\App".
        String option = "-W " + wb.getBeanId() + "." + propertyName + "=" + "\"" + optVal + "\"";
        return new OptionsTemplateEntry(optionTitle, optionDoc, option);
    }
}
