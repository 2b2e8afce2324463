/*
 * Handles a Java runtime's Windows install: it detects an existing install, writes an
 * InstallShield silent response file and supplies the install and uninstall commands. The
 * constructor fills inherited fields with the product key, version and installer command strings,
 * and derives the response file path from the temp directory and the key. isInstalled passes only
 * when three separate checks pass: a registry version value, an uninstall registry key, and
 * jre.exe under the registered home. createResponseFile reads the destination from the install
 * properties, and isDestEmpty decides whether the installer's overwrite question must be answered.
 * configure and unconfigure only store the silent flag in the shared m_bCallSilent field.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.WINProduct;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WriteFile;

import java.io.File;
import java.io.IOException;

import unnamed.TEXT;

public class JreWINProduct extends WINProduct {

    static final String copyright =
              "\n\n"
            + "(C) Copyright Example Corp. 2001.\n"
            + "(C) Copyright Sample Software Ltd., a subsidiary of Example Corp. 2001.\n"
            + "\n";

    public JreWINProduct() {

        sKey = "Jre";
        sDisplayName = TEXT.get("Product.Jre.name");
        sVersion = "1.1.8";
        // The %s is kept literally here; this class never formats it, so whatever runs the command
        // has to supply that prefix.
        sInstallCmd = "%sjre\\ibm-jre-n118p-win32-x86.exe";
        sResponseFile = sWinTemp + sKey + ".iss";
        // The setup.ins path follows "-f", and the response path follows "-f1", with no space
        // between flag and path.
        sSilentInstallCmd = "%sjre\\ibm-jre-n118p-win32-x86.exe -s -f" + sWinTemp + "english\\setup.ins -f1" + sResponseFile;
    }
    //------------------------------------------------------------------------------
    /**
     * Verifies that the product is installed.
     * <p>
     * Check that:<br>
     * The version specified by the registry key corresponds to an acceptable version<br>
     * The uninstall registry key of the product exists<br>
     * The location specified by the JavaHome key exists and is accessible
     * <p>
     * @return - true if the product is installed
     *         - false otherwise
     */
    //------------------------------------------------------------------------------

    public boolean isInstalled() {

        MessageTrace.LogData(5L, this,
                "isInstalled",
                "",
                false);

        boolean bTest1 = false;
        boolean bTest2 = false;
        boolean bTest3 = false;
        int     rc     = 0;

        String szSubKey    = "SOFTWARE\\IBM\\IBM WIN32 Runtime Environment, Java(TM) Edition\\1.1";
        String szMember    = "MicroVersion";
        String szJavaHome  = null;
        // A null result means the value could not be read, so bTest1 stays false and JavaHome is
        // never read.
        String szMicroVersion = win32tools.ccode.jGetRegistryStringValue(1,szSubKey,szMember);
        if (szMicroVersion != null) {
            // This is an exact string match, so a value such as "07" or "7 " fails the version
            // check.
            if (szMicroVersion.equals("7") ) {
                bTest1 = true;
                szMember = "JavaHome";
                szJavaHome = win32tools.ccode.jGetRegistryStringValue(1,szSubKey,szMember);
            }
        }

        szSubKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\IBM JRE 1.1.8";
        rc = win32tools.ccode.jDoesRegistryKeyExist(1, szSubKey);
        // Any return code other than 1 leaves bTest2 false.
        if (rc == 1) {
            bTest2 = true;
        }

        if (szJavaHome != null) {
            // The trailing separator is added only when missing, so "C:\jre" and "C:\jre\" both
            // lead to C:\jre\bin\jre.exe.
            if (!szJavaHome.endsWith(System.getProperty("file.separator"))) {
                szJavaHome += System.getProperty("file.separator");
            }
            File file = new File (szJavaHome + "bin" + System.getProperty("file.separator") + "jre.exe");
            if (file.exists()) {
                bTest3 = true;
            }
        }

        if (  bTest1 && bTest2 && bTest3 ) {
            MessageTrace.LogData(6L, this,
                    "isInstalled",
                    "TRUE",
                    false);
            return true;
        }
        MessageTrace.LogData(6L, this,
                "isInstalled",
                "FALSE",
                false);
        return false;
    }
    //------------------------------------------------------------------------------
    /**
     * Creates a response file containing installation parameters.  The response
     * file is in InstallShield IS3 response file format.  The path to the
     * IS3 response file is specified by the sLocation parameter.
     * <p>
     * @param  sLocation - the fully qualified path to the IS3 response file to
     *                     be created.
     * @exception IOException
     *               if the response file can not be created or written to.
     *
     */
    //------------------------------------------------------------------------------

    public void createResponseFile( String sLocation )
            throws IOException {

        MessageTrace.LogData(5L, this,
                "createResponseFile",
                "",
                false);

        String ls = System.getProperty("line.separator");
        String sDestDir = m_installp.get("JreDestination");
        // This result picks between the five-dialog and six-dialog orders below and decides
        // whether an AskYesNo section is written.
        boolean bDestEmpty = isDestEmpty(sDestDir);

        // Fill in the Response File.
        StringBuffer responseFile = new StringBuffer();
        responseFile.append(  "[InstallShield Silent]"   + ls);
        responseFile.append(  "Version=v3.00.000"        + ls);
        responseFile.append(  "File=Response File"       + ls);

        responseFile.append(  "[Application]"                                    + ls);
        responseFile.append(  "Name=IBM WIN32 Runtime Environment, Java(TM) Edition" + ls);
        responseFile.append(  "Version=1.1"                                      + ls);
        responseFile.append(  "Company=IBM"                                      + ls);

        // Count must equal the number of DlgN entries. An empty or missing destination gives 5
        // (Dlg0–Dlg4), and a non-empty one gives 6 because AskYesNo-0 is inserted before
        // SdStartCopy-0.
        if (bDestEmpty) {
          responseFile.append( "[DlgOrder]"                 + ls);
          responseFile.append( "Dlg0=SdWelcome-0"           + ls);
          responseFile.append( "Count=5"                    + ls);
          responseFile.append( "Dlg1=SdLicense-0"           + ls);
          responseFile.append( "Dlg2=SdComponentDialog-0"   + ls);
          responseFile.append( "Dlg3=SdStartCopy-0"         + ls);
          responseFile.append( "Dlg4=SdFinish-0"            + ls);
        } else {
          responseFile.append( "[DlgOrder]"                 + ls);
          responseFile.append( "Dlg0=SdWelcome-0"           + ls);
          responseFile.append( "Count=6"                    + ls);
          responseFile.append( "Dlg1=SdLicense-0"           + ls);
          responseFile.append( "Dlg2=SdComponentDialog-0"   + ls);
          responseFile.append( "Dlg3=AskYesNo-0"            + ls);
          responseFile.append( "Dlg4=SdStartCopy-0"         + ls);
          responseFile.append( "Dlg5=SdFinish-0"            + ls);
        }

        responseFile.append(  "[SdWelcome-0]"            + ls);
        responseFile.append(  "Result=1"                 + ls);

        responseFile.append(  "[SdLicense-0]"            + ls);
        responseFile.append(  "Result=1"                 + ls);

        responseFile.append(  "[SdComponentDialog-0]"            + ls);
        // The destination read above becomes the install directory given to the component dialog.
        responseFile.append(  "szDir=" + sDestDir                + ls);
        responseFile.append(  "Component-type=string"            + ls);
        // The count of 2 matches the two Component-N lines that follow.
        responseFile.append(  "Component-count=2"                + ls);
        responseFile.append(  "Component-0=Program Files"        + ls);
        responseFile.append(  "Component-1=I18N Support"         + ls);
        responseFile.append(  "Result=1"                         + ls);

        if (!bDestEmpty) {
          responseFile.append(  "[AskYesNo-0]"                     + ls);
          responseFile.append(  "Result=1"                         + ls);
        }
        responseFile.append(  "[SdStartCopy-0]"          + ls);
        responseFile.append(  "Result=1"                 + ls);

        responseFile.append(  "[SdFinish-0]"             + ls);
        responseFile.append(  "Result=1"                 + ls);
        responseFile.append(  "bOpt1=0"                  + ls);
        responseFile.append(  "bOpt2=0"                  + ls);

        try {
            new WriteFile(sLocation, responseFile.toString());
            // sTargetDir is updated only when the write succeeds, and it reads the same
            // JreDestination key again.
            sTargetDir = m_installp.get("JreDestination");
        } catch (IOException e) {
            MessageTrace.LogData(4L, this,
                    "createResponseFile",
                    true,
                    "INS1004E",
                    e.getMessage(),
                    e.toString(),
                    false);
            // The exception is logged with message INS1004E and then rethrown unchanged, so the
            // caller still sees the write failure.
            throw e;
        }

        MessageTrace.LogData(6L, this,
                "createResponseFile",
                "",
                false);
    }
    //------------------------------------------------------------------------------
    /**
     * Records whether silent mode was requested.
     *
     * @param  bCallSilent - true if silent mode is requested
     *                     - false otherwise
     */
    //------------------------------------------------------------------------------
    public  void configure ( boolean bCallSilent ) {

        MessageTrace.LogData(5L, this,
                "configure",
                "bSilent=" + bCallSilent,
                false);
        // The flag is only stored; no post-install work is done for this product.
        m_bCallSilent = bCallSilent;
    }

    //------------------------------------------------------------------------------
    /**
    * Records whether silent mode was requested.
    *
    * @param  bCallSilent - true if silent mode is requested
    *                     - false otherwise
    */
    //------------------------------------------------------------------------------
    public  void unconfigure ( boolean bCallSilent ) {
        // Like configure, this only stores the flag in m_bCallSilent.
        MessageTrace.LogData(5L, this,
                "unconfigure",
                "JreWINProduct.configure -->Exit",
                false);
        m_bCallSilent = bCallSilent;
    }
    //------------------------------------------------------------------------------
    /**
     * Gets the uninstallation command.
     *
     * @return  the command as a String,  that must be given to a command shell
     *               to uninstall the product.
     */
    //------------------------------------------------------------------------------
    public String getUninstallCmd( boolean bCallSilent) {
        return getUninstallCmd("IBM JRE 1.1.8" , bCallSilent);
    }

  // isDestEmpty returns true if the destination directory does not exist or is
  // empty, otherwise false.

   private boolean isDestEmpty( String sDestPath) {
     String methodName = "isDestEmpty";

     MessageTrace.LogData(5L, this,
        methodName,
        "",
        false);

     // This default of false is returned when a SecurityException is caught, so an unreadable
     // destination is treated as non-empty and gets the six-dialog order.
     boolean rc = false;

     try {
        File targetDir = new File(sDestPath);
        if (targetDir.exists()) {
          if (targetDir.isDirectory()) {
            // A directory holding even one entry makes rc false.
            String[] listing = targetDir.list();
            if (listing.length == 0) {
              rc = true;
            } else {
              rc = false;
            }
          } else {
            // A plain file at the destination path is reported on standard output, not through
            // MessageTrace, and counts as non-empty.
            System.out.println(sDestPath + " is not a directory");
            rc = false;
          }
        } else {
          // A directory that does not exist yet counts as empty, so no overwrite question is
          // expected.
          rc = true;
        }
      } catch (SecurityException se) {
         MessageTrace.LogData(4L, this,
           methodName,
           true,
           "Security exception.  Unable to examine " + sDestPath,
           false);
      }
      if (rc) {
        MessageTrace.LogData(5L, this,
          methodName,
          "TRUE",
          false);
      } else {
        MessageTrace.LogData(5L, this,
          methodName,
          "FALSE",
          false);
      }

      return rc;
    }

    /* (non-Javadoc)
     * @see com.ibm.rtpwid.suite.Product#getInstallDirectory()
     */
    public String getInstallDirectory() {
        // No install directory is reported for this product, and callers get null.
        return null;
    }
}
