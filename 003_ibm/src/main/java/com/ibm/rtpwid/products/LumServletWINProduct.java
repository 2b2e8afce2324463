package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.WINProduct;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WriteFile;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import unnamed.TEXT;

/**
 * <p><strong>License Use Management v4.5.1</strong><br/>
 * Class for handling installation of the License Use Management v4.5.1 Servlet
 * product as installed on Win32 Platforms.</p>
 */
public class LumServletWINProduct extends WINProduct  {

  /**
   * Copyright Notice
   */
  private static final String copyright =
    "\n\n(C) Copyright Example Corp. 2001." +
    "\n(C) Copyright Sample Software Ltd., an Example Corp. affiliate 2001." +
    "\n\n";


  /**
   * Registry Key String used to test for existance of product installation
   */
  public static final String szProductWinNTRegKey =
    "SOFTWARE\\IBM\\License Use Runtime\\Java Client Support";


  /**
   * Registry Key String used to specify Uninstall information for the software
   */
  public static final String szUninstallWinNTRegKey =
    "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\LUMSrvltDeinstKey";


  /**
   * Field initializers run before the constructor body, so slang is set before the install
   * commands below use it. sInstDir is read as the superclass constructor left it.
   */
  String slang = getLocalePath();


  /**
   * <p>Constructor for the LumServletWINProduct object that sets the product
   * metadata</p>
   */
  public LumServletWINProduct()  {

      // Product Path Locator Key returned from installer
      sKey="LumServlet";
      sDisplayName =  TEXT.get("Product.LumServlet.name");
      // Product Version
      sVersion = "4.5.1";

      // InstallCmd version
      sInstallCmd = "%sLUsrMgr\\" + slang + "\\Servlet\\setup.exe -SMS";

      // Response File Name
      sResponseFile =  sWinTemp + "LumServlet.iss";

      // -f1 must be followed directly by the response file path with no space, as InstallShield
      // reads it, and -s runs setup silently. The %s placeholder still needs a value, and the
      // response file must exist before this command runs.
      sSilentInstallCmd =
      "%sLUsrMgr\\" + slang + "\\Servlet\\setup.exe -f1"+ sResponseFile + " -s -SMS";
  }

   /**
   * <p>The isInstalled method</p>
   *
   * @return Flag indicating if the product is installed
   * @see com.ibm.rtpwid.suite.WINProduct#isInstalled()
   */
  public boolean isInstalled()  {
    // Installed means all three tests hold: the product key exists, its registry values read
    // 4.5.1, and the uninstall key exists. Each failure appends a reason to OutString, so the log
    // names every failed test.
    MessageTrace.LogData(5L, this, "isInstalled", "", false);

    boolean bTest1 = false;
    boolean bTest2 = false;
    boolean bTest3 = false;
    int rc=0;
    String OutString="";

    /**
    * Check for existance of registry keys that identify installed product HKLM registry key
    */
    String szSubKey = this.szProductWinNTRegKey;

    //first check for the main product section
    rc = win32tools.ccode.jDoesRegistryKeyExist(1,
          szSubKey);

    // Only a return of 1 counts as present; any other code is treated as missing.
    if (rc == 1)
      bTest1 = true;
    else
      OutString = "Test1 = Product key does not exist. ";


    /**
     * First check if Current Version is correct=
     *
     */

    if (bTest1 == true) {

        // Values are read only when the product key exists. Release, version and modification
        // level map to 4, 5 and 1, so 4.5.1 is checked as three exact strings; "01" in one field
        // would fail.
        String szCurrentModLevel = win32tools.ccode.jGetRegistryStringValue(
            1, szSubKey, "CurrentModificationLevel");

        String szCurrentRelease = win32tools.ccode.jGetRegistryStringValue(
            1, szSubKey, "CurrentRelease");

        String szCurrentVersion = win32tools.ccode.jGetRegistryStringValue(
            1, szSubKey, "CurrentVersion");

        if (szCurrentRelease.equals("4") && szCurrentVersion.equals("5") && szCurrentModLevel.equals("1")) {
            bTest2 = true;
        } else {
            OutString = OutString + "Test2 = Current Version in not 4.5.1 ";
        }

     }


    /**
    * Then check for uninstall key=
    *
    */
    szSubKey = this.szUninstallWinNTRegKey;

   // Checked even when the product key is missing, so the log reports this test too.
   rc = win32tools.ccode.jDoesRegistryKeyExist(1,
                  szSubKey);

    if (rc == 1)
        bTest3 = true;
    else
        OutString = OutString + "Test3 = Uninstall key does not exist.";


   /**
    * Finally check for all tests
    */
   if (bTest1 == true && bTest2 == true && bTest3 == true)
   {
       MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);
       return(true);
   }
   else {
       MessageTrace.LogData(6L, this, "isInstalled", "FALSE: " + OutString, false);
       return(false);
   }

}

    /**
     * Routine used to test LOCALE
     */
    private String getLocalePath()
    {
        // The result names the language directory under LUsrMgr: "sp" becomes "es", "ja" becomes
        // "jp", and zh with country TW becomes "zh_TW". Anything else stays as the language code.
        String lang = Locale.getDefault().getLanguage();

                    // this is spanish
         if (lang.equals("sp"))
             lang = "es";

        // this is japanese
        else if (lang.equals("ja"))
            lang = "jp";
        // traditional chinese
        else if (lang.equals("zh")&&
            Locale.getDefault().getCountry().equals("TW")) {
            lang = lang + "_TW";
        }



        MessageTrace.LogData(5L, this, "getLocalePath", "Locale = " +
                             Locale.getDefault()+ "Language=" + lang, false);

        // For ja the probe is LUsrMgr\jp\Servlet\Setup.exe under sInstDir, the same layout the
        // install commands use.
        File langFile = new File(sInstDir + "LUsrMgr\\" + lang + "\\Servlet\\Setup.exe");

        if (!langFile.exists()) {
            // The fallback "en" is not itself checked for existence.
            lang = "en";
            MessageTrace.LogData(6L, this, "getLocalePath", "langFile not found.  Default set = " +
                                 lang, false);
        }
        else {
            MessageTrace.LogData(6L, this, "getLocalePath", "langFile = " + sInstDir +
                                 "LUsrMgr\\" + lang + "\\Servlet\\Setup.exe", false);
        }

        return(lang);

    }


  /**
   * <p>Creates the response file used for silent installations</p>
   *
   * @param sLocation Path and name of the response file to create
   * @throws IOException Thrown if problems are encountered attempting to write the file.
   */
  public void createResponseFile(String sLocation) throws IOException {
    // local variable
    String lsFolder =
      m_installp.get("folder") + "IBM\\LUM Java Client Support";
    String lsLogFile = sWinTemp + "setup.log";
    // Platform line separator, which is CRLF on Windows.
    String ls = System.getProperty("line.separator");
    StringBuffer responseFile = new StringBuffer();

    // Write the response file file
    responseFile.append(
      ";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;" +
      ls);
    responseFile.append(
      ";;;;;  IBM License Use Servlet                                  ;;;;" +
      ls);
    responseFile.append(
      ";;;;;  Silent Install Log File                                  ;;;;" +
      ls);
    responseFile.append(
      ";;;;;                                                           ;;;;" +
      ls);
    responseFile.append(
      ";;;;; To invoke this product with silent install use the        ;;;;" +
      ls);
    responseFile.append(
      ";;;;; following syntax:                                         ;;;;" +
      ls);
    responseFile.append(
      ";;;;;   setup <path\\setup.iss> -s                              ;;;;" +
      ls);
    responseFile.append(
      ";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;" +
      ls);
    responseFile.append(";" + ls);
    responseFile.append("; Version Info, Do Not Modify" + ls);
    // The section names and keys of this InstallShield silent response file must stay as written
    // for setup to accept the file.
    responseFile.append("[InstallShield Silent]" + ls);
    responseFile.append("Version=v3.00.000" + ls);
    responseFile.append("File=Response File" + ls);
    responseFile.append("" + ls);
    responseFile.append(
      "; Application Name as it will appear registry, Do not Modify" + ls);
    responseFile.append("[Application]" + ls);
    responseFile.append("Name=LUM Java Client Support" + ls);
    // Matches sVersion set in the constructor.
    responseFile.append("Version=4.5.1" + ls);
    responseFile.append("Company=IBM" + ls);
    responseFile.append("" + ls);
    responseFile.append("; Standard Dialog Order,  Do Not Modify!!!" + ls);
    // Count must equal the number of DlgN entries. Each listed dialog needs its own section with a
    // Result, as SdWelcome-0 has below.
    responseFile.append("[DlgOrder]" + ls);
    responseFile.append("Dlg0=SdWelcome-0" + ls);
    responseFile.append("Count=1" + ls);
    responseFile.append("" + ls);
    responseFile.append("; Welcome Screen Response,  Do Not Modify!!!" + ls);
    responseFile.append("[SdWelcome-0]" + ls);
    responseFile.append("Result=1" + ls);
    responseFile.append("" + ls);
    // WriteFile is given the path and full text in its constructor; nothing else is called on it.
    try {
      // Write the response file file
      WriteFile wf = new WriteFile(sLocation, responseFile.toString());
    } catch (IOException e) {
      MessageTrace.LogData(4L, this, "createResponseFile", true,"INS1004E", e.getMessage(), e.toString(),false);
      // Logged here, then rethrown so the caller still sees the failure.
      throw e;
    }
  }

  /**
   *
   * @see com.ibm.rtpwid.suite.WINProduct #configure(boolean bCallSilent)
   */
  public void configure(boolean bCallSilent) {
    // set calling method
    m_bCallSilent = bCallSilent;
  }


  /**
   * <p>Returns the command string used to invoke the Uninstall shell</p>
   *
   * @param bCallSilent Flag indicating whether this command is to be utilized in the subsequent
   * silent installation of the suite
   * @return The command used to launch the Uninstall shell
   */
  public String getUninstallCmd(boolean bCallSilent) {
    // set calling method
    m_bCallSilent = bCallSilent;

    // The key name passed must match the last segment of szUninstallWinNTRegKey.
    return(getUninstallCmd("LUMSrvltDeinstKey",bCallSilent));
   }


  /**
   *
   * @see com.ibm.rtpwid.suite.WINProduct #unconfigure(boolean bCallSilent)
   */
  public void unconfigure(boolean bCallSilent) {
    // set calling method
    m_bCallSilent = bCallSilent;

  }

  /**
   *
   * @return Null implementation of java method
   */
  public String getInstallDirectory()
  {
    // Returns null, so callers must handle null here.
    return null;
  }
}
