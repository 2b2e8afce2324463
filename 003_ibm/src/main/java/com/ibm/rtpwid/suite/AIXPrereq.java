package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.NumericVersion;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.StringTokenizer;

import unnamed.RunExec;

/**
 * This class contains utility methods that are common for AIX prerequisites.
 * These methods are inherently specific to the AIX operating system. <br>
 *
 */
public abstract class AIXPrereq extends Prereq {
  /// Package name
  protected String m_sOdmName = "";
  /// Oldest version product that can be used in an installation
  protected String m_sOldestUsableVersion = "";
  /// Temporary directory
  protected String sAixTemp;

  public AIXPrereq() {
    super();
    sAixTemp = WIDtools.m_ostools.getTempDir();
  }

  /**
   * This method tests to see if the currently installed version of this product 
   * is the oldest usable version or later.
   *
   * @return              Is version found later?
   */
  public boolean isInstalled() {
    MessageTrace2.LogTraceData(5L,
        this, "isInstalled", "");

    boolean rc;

    // True only when the package reported for m_sOdmName is at m_sOldestUsableVersion or later; an
    // empty m_sOdmName yields false because no version is looked up.
    rc = isVersionOrLaterInstalled(this.m_sOdmName, 
                                   this.m_sOldestUsableVersion);

    MessageTrace2.LogTraceData(6L, 
        this, "isInstalled",
        "return: " + rc);

    return rc;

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

    RunExec Exec = new RunExec();

    // An empty name returns null, which isVersionOrLaterInstalled treats as not installed; a null
    // name is not checked here.
    if (sProdName.equals("")) {
      MessageTrace2.LogTraceData(1L,
          this, "getInstalledVersion",
          "Package name: " + sProdName + ", not correct.");
      return null;
    }

    // grab AIX version
    sLslpp = Exec.execGetOutput("lslpp -q -c -L " + sProdName);
    // No lslpp output is taken to mean the package is not installed, so null is returned rather
    // than "".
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
        // For "a:b:1.2.3:d" the result is "1.2.3". A line with fewer than four fields sets
        // nothing.
        c = "";
        // StringTokenizer skips empty fields, so "a::1.2.3:d" yields "d" as the third token. Every
        // qualifying line overwrites the result, so the last one wins. If none qualifies, "" is
        // returned, not null.
        StringTokenizer st = new StringTokenizer(s, ":");
        while ( st.hasMoreTokens() ) {
          if (count == 3) { sActualVersion = c;}
          count++;
          c = st.nextToken();
        }
      }
      fr.close();

    } catch (Exception e) {} // ignore exception

    MessageTrace2.LogTraceData(6L, 
        this, "getInstalledVersion",
        sProdName + " version found: " + sActualVersion);

    return(sActualVersion);
  }

  /**
   * This method tests to see if the currently installed version of this product 
   * is the provided version or later.
   *
   * @param sProdName        Package name
   * @param sRequiredVersion Required version
   * @return                 Is version found later?
   */
  public boolean isVersionOrLaterInstalled(String sProdName,
                                   String sRequiredVersion) {
    String methodName = "isVersionOrLaterInstalled";

    MessageTrace2.LogTraceData(5L,
        this, methodName,
        "sProdName=" + sProdName + ", sRequiredVersion=" + sRequiredVersion);

    String sActualVersion;
    NumericVersion numericInstalled;
    NumericVersion numericRequired;
    boolean rc = false;

    sActualVersion = getInstalledVersion(sProdName);

    numericInstalled = null;
    // A null installed or required version makes the result false without any comparison.
    if (sActualVersion != null) numericInstalled = 
                                new NumericVersion(sActualVersion);

    numericRequired = null;
    if (sRequiredVersion != null) numericRequired = 
                                  new NumericVersion(sRequiredVersion);

    MessageTrace2.LogTraceData(1L,
        this, methodName,
        "Required version for " + sProdName +
        " is: " + sRequiredVersion + " or later.");
    MessageTrace2.LogTraceData(1L,
        this, methodName,
        sProdName + " version found: " + sActualVersion);

    if ((numericInstalled != null) && (numericRequired != null)) {
      // Zero or greater accepts an equal or later installed version.
      if (numericInstalled.compareTo(numericRequired) >= 0) {
        rc = true;
        MessageTrace2.LogTraceData(
            6L,
            this, methodName, "TRUE");
      } else {
        rc = false;
        MessageTrace2.LogTraceData(
            6L,
            this, methodName, "FALSE");
      }
    } else {
      rc = false;
    }

    MessageTrace2.LogTraceData(6L, 
        this, methodName,
        "return: " + rc);

    return rc;

  }

}
