package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.NumericVersion;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.StringTokenizer;

import unnamed.RunExec;

/**
 * This class contains utility methods that are common for AIXProducts.
 * These methods are inherently specific to the AIX operating system. <br>
 *
 */
public abstract class AIXProduct extends Product {
  private static final String copyright =
"\n\n(C) Copyright IBM Corp. 2001." +
"\n(C) Copyright Tivoli Systems Inc., an IBM Company 2001." +
"\n\n";

  protected WIDAIX aixtools = new WIDAIX();
  protected RunExec Exec = new RunExec();
  /// ODM name string
  protected String m_sOdmName = "";
  /// Temporary directory
  protected String sAixTemp = WIDtools.m_ostools.getTempDir();

  /**
   * This method tests to see if the current version of this product is installed.
   *
   * @return              Is the product installed?
   */
  public boolean isInstalled() {
    MessageTrace2.LogTraceData(5L,
        this, "isInstalled", "");

    boolean rc;

     // Unlike AIXPrereq, only an exact match with sVersion counts as installed.
     rc = isVersionInstalled(this.m_sOdmName, 
                             sVersion);

    if (rc)
      MessageTrace2.LogTraceData(6L, 
          this, "isInstalled", "TRUE");
    else
      MessageTrace2.LogTraceData(6L, 
          this, "isInstalled", "FALSE");

    return rc;

  }

  /**
   * Return where AIX packages are installed
   *
   * @return              Where AIX packages are installed
   */
  public String getInstallDirectory() {
    // Always "unknown", for every AIX package.
    return "unknown";
  }

  /**
   * This method returns an appropriate string to be used to uninstall
   * this product. <br>
   *
   * @return			The uninstall command
   */
  public String getUninstallCmd() {
    // Only the command prefix is returned. The trailing space lets a caller append the package
    // name.
    return "installp -u ";
  }

  /**
   * Get the version number of the specified AIX ODM package.
   *
   * @param sProdName        Package name
   * @return                 Installed version
   */
  public String getInstalledVersion(String sProdName) {
    MessageTrace2.LogTraceData(5L,
        this, "getInstalledVersion", "");

    String sLslpp;
    String sActualVersion = "";
    StringReader fr;
    String s, c;
    int count;

    // This local RunExec shadows the Exec field for the rest of the method.
    RunExec Exec = new RunExec();

    // An empty name returns null, which isVersionInstalled treats as not installed.
    if (sProdName.equals("")) {
      MessageTrace2.LogTraceData(1L,
          this, "getInstalledVersion",
          "Package name: " + sProdName + ", not correct.");
      return null;
    }

    // grab AIX version
    sLslpp = Exec.execGetOutput("lslpp -q -c -L " + sProdName);
    // No lslpp output means the package is not installed, so null is returned rather than "".
    if (sLslpp.equals("")) {
      MessageTrace2.LogTraceData(
          1L,
          this, "getInstalledVersion",
          sProdName + " is not installed. ");
      return null;
    } else {
      MessageTrace2.LogTraceData(
          1L,
          this, "getInstalledVersion",
          "lslpp output= " + sLslpp);

    }

    fr = new StringReader(sLslpp);
    try {
      BufferedReader br = new BufferedReader(fr);
      while ((s = br.readLine()) != null) {
        MessageTrace2.LogTraceData(1L,
            this, "getInstalledVersion",
            "output line= " + s);

        // the version is the third colon-separated field
        count = 0;
        // c trails the tokenizer by one token, so when count reaches 3 it holds the third field.
        // For "a:b:1.2.3:d" the result is "1.2.3". Lines with fewer than four fields set nothing,
        // and the last qualifying line wins.
        c = "";
        // StringTokenizer skips empty fields, so an empty field between colons shifts which token
        // is taken. If no line qualifies, "" is returned, not null.
        StringTokenizer st = new StringTokenizer(s, ":");
        while ( st.hasMoreTokens() ) {
          if (count == 3) { sActualVersion = c;}
          count++;
          c = st.nextToken();
        }
      }
      fr.close();

    } catch (Exception e) {} // ignore exception

    MessageTrace2.LogTraceData(1L,
        this, "getInstalledVersion",
        sProdName + " version found: " + sActualVersion);

    return(sActualVersion);
  }

  /**
   * This method tests to see if the provided version of this product is installed.
   *
   * @param sProdName        Package name
   * @param sRequiredVersion Required version
   * @return                 Correct version installed?
   */
  public boolean isVersionInstalled(String sProdName,
                                   String sRequiredVersion) {
    MessageTrace2.LogTraceData(5L,
        this, "isVersionInstalled", "");

    String sActualVersion;
    NumericVersion numericInstalled;
    NumericVersion numericRequired;
    boolean rc = false;

    sActualVersion = getInstalledVersion(sProdName);

    numericInstalled = null;
    if (sActualVersion != null) numericInstalled = 
                                new NumericVersion(sActualVersion);

    numericRequired = null;
    if (sRequiredVersion != null) numericRequired = 
                                  new NumericVersion(sRequiredVersion);

    MessageTrace2.LogTraceData(1L,
        this, "isVersionInstalled",
        "Required version for " + sProdName +
        " is: " + sRequiredVersion + ".");
    MessageTrace2.LogTraceData(1L,
        this, "isVersionInstalled",
        sProdName + " version found: " + sActualVersion);

    if ((numericInstalled != null) && (numericRequired != null)) {
      // Only equality counts. A later installed version also returns false.
      if (numericInstalled.compareTo(numericRequired) == 0) {
        rc = true;
        MessageTrace2.LogTraceData(
            6L,
            this, "isVersionInstalled", "TRUE");
      } else {
        rc = false;
        MessageTrace2.LogTraceData(
            6L,
            this, "isVersionInstalled", "FALSE");
      }
    } else {
      rc = false;
    }

    return rc;

  }

}
