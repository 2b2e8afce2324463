/*
 * Decides whether a prerequisite package is present at a minimum version. isInstalled asks for the
 * package named by m_sOdmName and compares it against m_sOldestUsableVersion. The version is read
 * by running "pkginfo -x" and parsing its two-line records, reduced to digits and dots by
 * removeNonnumericChars, then compared as NumericVersion objects. Any missing package, unparseable
 * version or error makes the check answer false.
 */
package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.NumericVersion;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Hashtable;

import unnamed.RunExec;

public abstract class SOLPrereq
    extends Prereq
{
  protected String   sSolTemp;
  /**
   * Package name and lowest accepted version, meant to be set by subclasses; while the name stays
   * empty, getInstalledVersion returns null and isInstalled answers false.
   */
  protected String   m_sOdmName = "";
  protected String   m_sOldestUsableVersion = "";

  public SOLPrereq() {
    super();
    sSolTemp = WIDtools.m_ostools.getTempDir();
  }

  public boolean isInstalled() {
    MessageTrace2.LogTraceData(5, this,
                               "isInstalled", "");

    boolean rc = isVersionOrLaterInstalled(m_sOdmName, m_sOldestUsableVersion);

    if (rc) {
      MessageTrace2.LogTraceData(6, this,
                                 "isInstalled", "TRUE"
                                 );
    }
    else {
      MessageTrace2.LogTraceData(6, this,
                                 "isInstalled", "FALSE"
                                 );
    }
    return rc;
  }

  public String getInstalledVersion( String sProdName)
  {
      MessageTrace2.LogTraceData(5,this,"getInstalledVersion","");

      String sArch = "";
      String sActualVersion = "";
      String sRevision = "";
      RunExec executor = new RunExec();

      // An empty name returns null before any command is run, and a null name throws a
      // NullPointerException here.
      if (sProdName.equals("")) {
          MessageTrace2.LogTraceData(1,
                                     this,
                                     "getInstalledVersion",
                                     "Package name: " + sProdName + ", not correct.");
          return null;
      }

      // Empty output from pkginfo means the package is not installed and gives null.
      String sPkginfo = executor.execGetOutput("pkginfo -x " + sProdName);
      if (sPkginfo.equals("")) {
          MessageTrace2.LogTraceData(1,
                                     this,
                                     "getInstalledVersion",
                                     sProdName + " is not installed. ");
          return null;
      }

      MessageTrace2.LogTraceData(1,
                                 this,
                                 "getInstalledVersion",
                                 "pkginfo output = " + sPkginfo);

      StringReader fr = new StringReader(sPkginfo);
      try
      {
        // The output comes in line pairs: the first line of each pair holds the package ID in
        // columns 0 to 9 and the name after that, and the second holds architecture, version and
        // revision. The flag alternates so that only second lines reach the parsing below.
        boolean bIs2ndLine = false;
        Hashtable hTable = null;
        BufferedReader br = new BufferedReader(fr);
        String s;
        while ((s = br.readLine()) != null)
        {
          if (bIs2ndLine == false)
          {
            bIs2ndLine = true;
            hTable = new Hashtable();
            // A first line shorter than ten characters throws here; the catch below then returns
            // whatever version was parsed so far, possibly "".
            String sProdID = s.substring(0,10).trim();
            String sFullName = s.substring(10).trim();
            hTable.put("Product ID", sProdID);
            hTable.put("Product Name", sFullName);
            continue;
          }
          else
          {
            bIs2ndLine = false;
          }

          int iOpenParen = s.indexOf("(");
          int iCloseParen = s.indexOf(")");
          int iComma = -1;
          int iRev = s.indexOf("REV=");
          int iVersion = s.indexOf("Version");
          int iRevision = s.indexOf("Revision");
          // iComma is the first comma after the closing parenthesis
          if (iCloseParen > -1) {
            iComma = s.indexOf(",", iCloseParen);
          }
          if (iOpenParen > -1 && iCloseParen > -1)
          {
            // For "(sparc) 1.2.3,REV=10" this gives architecture "sparc" and version
            // "1.2.3,REV=10" once the leading space is skipped.
            sArch = s.substring(iOpenParen + 1, iCloseParen);
            sActualVersion = s.substring(iCloseParen + 1);
            char c = sActualVersion.charAt(0);
            if (c == ' ')
            {
              sActualVersion = s.substring(iCloseParen + 2);
            }
          }
          if (iVersion > -1) {
            // A "Version" keyword overrides the text after the parenthesis, from seven characters
            // past the keyword up to the first comma after ")". Without a ")" or without a later
            // comma the end index is invalid and parsing stops in the catch.
            sActualVersion = s.substring(iVersion + 7, iComma).trim();
            char c = sActualVersion.charAt(0);
            if (c == ' ')
            {
              sActualVersion = s.substring(iCloseParen + 2, iComma).trim();
            }
          }
          if (iRev > -1)
          {
            // For "(sparc) 1.2.3,REV=10", REV= is at index 14, so the text from after ")" to just
            // before the comma is " 1.2.3", trimmed to "1.2.3", and the revision becomes "10".
            sActualVersion = s.substring(iCloseParen + 1, iRev - 1);
            char c = sActualVersion.charAt(0);
            if (c == ' ')
            {
              sActualVersion = s.substring(iCloseParen + 2, iRev - 1).trim();
            }
            sRevision = s.substring(iRev + 4);
            char r = sRevision.charAt(0);
            if (r == ' ')
            {
              sRevision = s.substring(iRev + 5);
            }
          }
          if (iRevision > -1) {
            // A "Revision" keyword overrides any revision taken from REV=, skipping the keyword
            // and one space.
            sRevision = s.substring(iRevision + 8);
            char c = sRevision.charAt(0);
            if (c == ' ') {
              sRevision = s.substring(iRevision + 9);
            }
          }

          // The table is rebuilt for every record; only the version string is returned, and with
          // several records the last one wins.
          hTable.put("Architecture", sArch);
          hTable.put("Version", sActualVersion);
          hTable.put("Revision", sRevision);
        }

        // Any exception during parsing is swallowed, leaving the values set before it.
        fr.close();
      } catch (Exception e) {}

      MessageTrace2.LogTraceData(1, this,
                                 "getInstalledVersion",
                                 sProdName + " version found: " + sActualVersion);

      return sActualVersion;
  }

  public boolean isVersionOrLaterInstalled(String sProdName,
                                           String sRequiredVersion) {
    MessageTrace2.LogTraceData(5,this,"isVersionOrLaterInstalled", "");
    MessageTrace2.LogTraceData(1, this,
                               "isVersionOrLaterInstalled",
                               "Required version for " + sProdName +
                               " is: " + sRequiredVersion + " or later.");

    boolean rc = false;
    // Null from getInstalledVersion means the package is missing, which keeps the result false.
    String sActualVersion = getInstalledVersion(sProdName);
    if (sActualVersion != null) {
      sActualVersion = removeNonnumericChars(sActualVersion);
      rc = compareVersions(sActualVersion, sRequiredVersion);
    }
    return rc;
  }

  public boolean compareVersions(String sActualVersion,
                                 String sRequiredVersion) {
    MessageTrace2.LogTraceData(5,this,"compareVersions", "");
    MessageTrace2.LogTraceData(1,
                               this,
                               "compareVersions",
                               " Actual version found: " + sActualVersion);
    // The result is true only when both strings parse as NumericVersion and the installed one
    // compares equal to or higher than the required one; a null or unparseable value on either
    // side gives false.
    boolean rc = false;
    NumericVersion numericInstalled = null;
    if (sActualVersion != null) {
      try {
        numericInstalled = new NumericVersion(sActualVersion);
      }
      catch (NumberFormatException nfe) {
        MessageTrace2.LogTraceData(1,
                                   this,
                                   "compareVersions",
                                   "ERROR: Actual version " + sActualVersion +
                                   " not completely numeric."
                                   );
      }
    }
    NumericVersion numericRequired = null;
    if (sRequiredVersion != null) {
      try {
        numericRequired = new NumericVersion(sRequiredVersion);
      }
      catch (NumberFormatException nfe) {
        MessageTrace2.LogTraceData(1,
                                   this,
                                   "compareVersions",
                                   "ERROR: Required version " +
                                   sRequiredVersion +
                                   " not completely numeric."
                                   );
      }
    }
    if ( (numericInstalled != null) &&
        (numericRequired != null)) {
      if (numericInstalled.compareTo(numericRequired) >= 0) {
        rc = true;
        MessageTrace2.LogTraceData(6, this, "compareVersions", "TRUE");
      }
      else {
        rc = false;
        MessageTrace2.LogTraceData(6, this, "compareVersions", "FALSE");
      }
    }
    else {
      rc = false;
    }
    return rc;
  }
  /**
   * For a string containing a version number, removes the non-numeric characters.
   * Keeps and translates certain characters:
   * '_' -> .
   * '-' -> .
   */

  public String removeNonnumericChars(String sValue) {
    // Digits and dots are kept, '_' and '-' become '.', and all other characters are dropped:
    // "2.1_05" gives "2.1.05" and "V1.0" gives "1.0".
    StringBuffer sbufValue = new StringBuffer();
    for (int i = 0; i < sValue.length(); i++) {
      char cChar = sValue.charAt(i);
      if (Character.isDigit(cChar) || cChar == '.') {
        sbufValue.append(cChar);
      }
      else if (cChar == '_' || cChar == '-') {
        sbufValue.append('.');
      }
    }
    return sbufValue.toString();
  }

}
