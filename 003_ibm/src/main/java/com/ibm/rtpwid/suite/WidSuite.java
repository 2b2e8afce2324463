package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.OSUtil;

import java.awt.Frame;
import java.io.FileWriter;
import java.io.IOException;
import java.io.File;
import java.util.Vector;

import unnamed.InstallProperties;
import unnamed.TEXT;

/**
 * The suite the install manager installs: the products of com.ibm.rtpwid.products that exist for
 * this OS (on Linux Db2, Db2Instance and WebAS) and three line items: Database, with the
 * subcomponent Instance (which needs Db2), and AppServer.
 */
public class WidSuite extends IMSuite {

  /** Key, volume, space in MB, quit on failure; products without a class for this OS are left out. */
  private static final String[] KEYS    = { "Db2", "Db2Instance", "Jdk", "Jre", "LumRuntime", "LumServlet", "Ldap", "LdapClient", "WebAS" };
  private static final int[]    VOLUMES = { 1,     1,             1,     1,     1,            1,            2,      2,            2 };
  private static final long[]   SPACE   = { 400,   20,            80,    40,    10,           10,           60,     10,           150 };
  private static final boolean[] QUIT   = { false, false,         true,  true,  false,        false,        false,  false,        true };

  /** What each volume holds, relative to its root: the file isVolumeCorrect looks for. */
  private static final String[] KEYFILES = { "Db2/db2setup", "IbmWebAS/IBMWebAS-core-2.03-1.i386.rpm" };

  public WidSuite(InstallProperties installp, Frame frame, int iInstType) {
    super("WID", "com.ibm.rtpwid.products", installp, frame, iInstType);
    Vector vVolumes = new Vector();
    Vector vSpace = new Vector();
    for (int i = 0; i < KEYS.length; i++) {
      try {
        Class.forName(m_sSuitePackage + "." + KEYS[i] + m_sOsName + "Product");
      } catch (ClassNotFoundException e) {
        continue;
      }
      addProduct(KEYS[i], "0", VOLUMES[i], TEXT.get("Product." + KEYS[i] + ".name"), QUIT[i], true);
      vVolumes.addElement(new Integer(VOLUMES[i]));
      vSpace.addElement(new Long(SPACE[i]));
    }
    m_iaVolumes = new int[vVolumes.size()];
    m_lSpaceReqs = new long[vSpace.size()];
    for (int i = 0; i < m_iaVolumes.length; i++) {
      m_iaVolumes[i] = ((Integer)vVolumes.elementAt(i)).intValue();
      m_lSpaceReqs[i] = ((Long)vSpace.elementAt(i)).longValue();
    }

    LineItem liDatabase = lineItem("Database", new String[] { "Db2" });
    LineItem liInstance = lineItem("Instance", new String[] { "Db2Instance" });
    liInstance.addPrereqByClassName(Db2Prereq.class.getName());
    liDatabase.addSubcomponent(liInstance);
    addLineItem(liDatabase);
    addLineItem(lineItem("AppServer", new String[] { "WebAS", "Jdk", "Jre", "LumRuntime", "LumServlet", "Ldap", "LdapClient" }));
  }

  /** A line item with those of the products this suite holds. */
  private LineItem lineItem(String sKey, String[] asProducts) {
    LineItem li = new LineItem(sKey, m_sSuitePackage);
    li.setDisplayName(TEXT.get("LineItem." + sKey + ".name"));
    for (int i = 0; i < asProducts.length; i++) {
      Product product = getProduct(asProducts[i]);
      if (product != null)
        li.addProduct(asProducts[i], "0", product.getVolumeNumber(), product.getsDisplayName(),
                      product.getIsQuitOnFailure(), true, m_installp);
    }
    return li;
  }

  /**
   * Records the configured suite: the file odinstall.properties in the temp folder names the
   * suite and each product that was found installed.
   */
  public void configure(ManagerInterface manager) {
    MessageTrace2.LogTraceData(5L, this, "configure", "");
    StringBuffer sb = new StringBuffer("SuiteKey=" + m_installp.get("SuiteKey") + m_ls);
    for (int i = 0; i < m_vProducts.size(); i++) {
      String sKey = ((Product)m_vProducts.elementAt(i)).getsKey();
      if ("true".equals(m_installp.get(sKey + ".installed")))
        sb.append(sKey + ".installed=true" + m_ls);
    }
    try {
      FileWriter fw = new FileWriter(propertiesFile());
      try {
        fw.write(sb.toString());
      } finally {
        fw.close();
      }
    } catch (IOException e) {
      MessageTrace2.LogData(4L, this, "configure", true, "INS1004E", e.getMessage(), e.toString(), false);
    }
    MessageTrace2.LogTraceData(6L, this, "configure", "");
  }

  /** Removes what configure recorded. */
  public void unconfigure() {
    MessageTrace2.LogTraceData(5L, this, "unconfigure", "deleted=" + propertiesFile().delete());
  }

  private File propertiesFile() {
    return new File(WIDtools.m_ostools.getTempDir() + WIDtools.m_sInstallProps);
  }

  /** The key files of volume 1 or 2; null for any other volume. */
  public Vector listKeyFiles(int volume) {
    if (volume < 1 || volume > KEYFILES.length)
      return null;
    Vector vFiles = new Vector();
    vFiles.addElement(KEYFILES[volume - 1]);
    return vFiles;
  }

  /**
   * The database the Instance line item needs: met when Db2 is found installed; the suite can
   * satisfy it by installing Db2 as well.
   */
  public static class Db2Prereq extends Prereq {
    public Db2Prereq() {
      sKey = "Db2";
      sDisplayName = TEXT.get("Product.Db2.name");
      bInstallable = true;
    }

    public boolean isInstalled() {
      try {
        return ((Product)Class.forName("com.ibm.rtpwid.products.Db2" + OSUtil.getOS3LetterName() + "Product").newInstance()).isInstalled();
      } catch (Exception e) {
        return false;
      }
    }

    public void addSatisfier(InstallProperties installp) {
      installp.put(sKey + "Install", "true");
    }
  }
}
