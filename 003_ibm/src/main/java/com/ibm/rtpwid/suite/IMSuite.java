/*
 * Abstract base for an installation suite: it keeps an ordered vector of products, created by
 * reflection from product keys, and a table of line items keyed by their own keys, and it shares
 * one install property set with them. The constructor writes the package name and suite key into
 * those properties and looks up the install root. Products and line items are added next;
 * checkPrereqs then gathers each line item's prerequisites, and verifyLineItem reports the unmet
 * prerequisites and products of one item. The current mode (install, uninstall or configure)
 * decides whether "configured" or "installed" is the test applied, and isVolumeCorrect checks
 * install media against the key files a subclass lists per volume.
 */
package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.IBMLinkedList;
import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.OSUtil;

import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.InstallProperties;

public abstract class IMSuite {
  static final String copyright =
      "\n\n(C) Copyright IBM Corp. 2001.\n" +
      "(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n\n";

  /**
   * Package prefix used to build product class names in addProduct; set once by the constructor.
   */
  protected String m_sSuitePackage = null;
  /**
   * Products in the order they were added; getProduct and getVolume(String) return the first
   * case-insensitive key match in this order.
   */
  protected java.util.Vector m_vProducts = null;
  protected boolean m_bInstallOnly = false;
  protected int [] m_iaVolumes = null;
  /**
   * Line items keyed by LineItem.getKey(); enumeration order is the hashtable's, not insertion
   * order, so getComponents, checkPrereqs and toString visit items in no fixed order.
   */
  private Hashtable m_htLineItems = new Hashtable();
  /**
   * General space requirements; setSpaceReqs stores here for any file system name other than NTFS
   * or FAT.
   */
  protected long [] m_lSpaceReqs = null;
  protected long [] m_lSpaceReqsNTFS = null;
  protected long [] m_lSpaceReqsFAT = null;



  protected InstallProperties m_installp = null;
  protected java.awt.Frame m_InstallFrame = null;
  protected boolean m_bInstallSilent = false;
  /**
   * Mode switch read by checkPrereqs and verifyLineItem: CONFIGURE tests prerequisites for being
   * configured, and every other value, including INSTALL and UNINSTALL, tests for being installed.
   */
  protected int m_iInstallType = INSTALL;
  public static final int INSTALL = 1;
  public static final int UNINSTALL = 0;
  public static final int CONFIGURE = 2;
  protected String m_sOsName = null;

  protected boolean m_bShowBillboards = true;

  protected String m_sInstDir = null;
  /**
   * Separators are read from system properties once, when the class loads.
   */
  public static final String m_fs = System.getProperty("file.separator");
  public static final String m_ls = System.getProperty("line.separator");
  public static final String m_ps = System.getProperty("path.separator");

  /**
   * The install properties must be non-null, because the constructor writes PackageName and
   * SuiteKey into them straight away.
   */
  public IMSuite(String SuiteKey, String SuitePackage,
                 InstallProperties installp,
                 java.awt.Frame frame,
                 int iInstType) {


    MessageTrace2.LogTraceData(5L, this, "IMSuite("+SuiteKey+", "+SuitePackage+",...)", "");

    // The OS name becomes part of every product class name built by addProduct, so setOSName only
    // affects products added after it is called.
    m_sOsName = OSUtil.getOS3LetterName();
    m_sSuitePackage = SuitePackage;
    m_installp = installp;
    m_InstallFrame = frame;
    m_iInstallType = iInstType;
    m_vProducts = new Vector();

    m_installp.put("PackageName", m_sSuitePackage);
    m_installp.put("SuiteKey", SuiteKey);

    // Determine the root of the installation.
    m_sInstDir = WIDtools.getInstallRoot();

    MessageTrace2.LogTraceData(6L, this, "IMSuite()", "");
  }

  public void setInstallProperties (InstallProperties instp) {
    MessageTrace2.LogTraceData(5L, this, "setInstallProperties", "");
    m_installp = instp;
  }
  public void setOSName(String osname) {
    MessageTrace2.LogTraceData(5L, this, "setOSName", "osname=" + osname);
    m_sOsName = osname;
  }

  public void setInstallFrame (java.awt.Frame frame) {
    m_InstallFrame = frame;
  }

  public void setInstallSilent(boolean bSilent) {
    m_bInstallSilent = bSilent;
  }

  public void setInstallOnly (boolean bInstallOnly) {
    MessageTrace2.LogTraceData(5L, this, "setInstallOnly", "type=" + bInstallOnly);
    m_bInstallOnly = bInstallOnly;
  }

  public void setInstallType (int type) {
    MessageTrace2.LogTraceData(5L, this, "setInstallType", "type=" + type);
    m_iInstallType = type;
  }

  public void setShowBillboards(boolean bShow) {
    m_bShowBillboards = bShow;
  }

  /**
   * The file system name is compared ignoring case, so "ntfs" and "NTFS" both select the NTFS
   * array; a null name throws from equalsIgnoreCase.
   */
  public void setSpaceReqs(long [] lSpace, String sFilesys) {
    if ( sFilesys.equalsIgnoreCase("NTFS") ) {
      m_lSpaceReqsNTFS = lSpace;
    } else if ( sFilesys.equalsIgnoreCase("FAT") ) {
      m_lSpaceReqsFAT = lSpace;
    } else {
      m_lSpaceReqs = lSpace;
    }
  }

  public boolean getShowBillboards() {
    return m_bShowBillboards;
  }

  public InstallProperties getInstallProperties () {
    return m_installp;
  }

  public java.awt.Frame getInstallFrame () {
    return m_InstallFrame;
  }

  public boolean getInstallSilent() {
    return m_bInstallSilent;
  }

  public int getInstallType () {
    return m_iInstallType;
  }

  public Vector getProducts () {
    return m_vProducts;
  }

  public boolean getInstallOnly () {
    return m_bInstallOnly;
  }

  /**
   * Scans the product vector in insertion order and returns the first product whose key equals
   * sProdKey ignoring case, or null when none does.
   */
  public Product getProduct (String sProdKey) {
    Product returnProd = null;
    Enumeration enumProds = m_vProducts.elements();
    int iIndex = 0;

    while (enumProds.hasMoreElements()) {
      Product prodCurrent = (Product)enumProds.nextElement();
      if (prodCurrent.getsKey().equalsIgnoreCase(sProdKey) ) {
          returnProd = prodCurrent;
          break;
      }
    }
    return returnProd;
  }

  public abstract void configure(ManagerInterface manager);

  public abstract void unconfigure();

  public int getVolume (int i) {
    return m_iaVolumes[i];
  }

  /**
   * Returns the volume of the first product whose key matches ignoring case; an unknown key falls
   * back to volume 1, so callers can't tell a missing product from one on volume 1.
   */
  public int getVolume (String sProdKey) {
    for ( int index = 0; index < m_vProducts.size(); index++ )
      if ( ((Product)m_vProducts.elementAt(index)).getsKey().equalsIgnoreCase(sProdKey) )
        return ((Product)m_vProducts.elementAt(index)).getVolumeNumber();
    return 1;  // Product wasn't listed.
  }

  public LineItem getLineItem(String sLineItemKey) {
    return (LineItem)m_htLineItems.get(sLineItemKey);
  }

  public String [] getLineItemKeys() {
    return getComponents();
  }
  /**
   * Builds an array sized to the current number of line items and fills it with their keys in
   * hashtable order; if an exception occurs it is logged and the partly filled array is returned,
   * with null in the unfilled slots.
   */
  public String [] getComponents() {
    String [] arrayComps = new String[m_htLineItems.size()];
    Enumeration enumComps = m_htLineItems.elements();
    int iIndex = 0;

    try {
      while (enumComps.hasMoreElements()) {
          LineItem compCurrent = (LineItem)enumComps.nextElement();
          arrayComps[iIndex] = compCurrent.getKey();
          iIndex++;
      }
    } catch (Exception exc) {
      MessageTrace2.LogData(4L, this, "getComponents",
                              true, "INS1002E", exc.getMessage(),
                              exc.toString(), true);
    }

    return arrayComps;
  }

  /**
   * Returns a new vector holding the current line items, so adding to or removing from it leaves
   * the suite's table unchanged.
   */
  public java.util.Vector getComponentSet() {
    Vector vLineItems = new Vector(m_htLineItems.values());
    return vLineItems;
  }

  public long [] getSpaceReqs() {
    return m_lSpaceReqs;
  }

  public long [] getNTFSSpaceReqs() {
    return m_lSpaceReqsNTFS;
  }

  public long [] getFATSpaceReqs() {
    return m_lSpaceReqsFAT;
  }

  public String getOSName () {
    return m_sOsName;
  }

  /**
   * Delegates with version "0" and volume 1.
   */
  public void addProduct (String sProductKey) {
    MessageTrace2.LogTraceData(5L, this, "addProduct", "sProductKey="+sProductKey);

    addProduct(sProductKey, "0", 1);
  }

  public void addProduct (String sProductKey, String sVersion, int iVolume) {
    MessageTrace2.LogTraceData(5L, this, "addProduct", "sProductKey="+sProductKey+", sVersion="+sVersion+", iVolume="+iVolume);

    // First we'll build the class name based on the product key to create the
    //   proper instance of class Product.
    String sClassName = m_sSuitePackage + "." + sProductKey + m_sOsName +
                        "Product";

    addProductByClassName(sClassName, sVersion, iVolume);
  }



  /**
   * The class must be a Product with a no-argument constructor reachable by newInstance; any
   * failure is logged and nothing is added, so callers get no exception. The key is not set here,
   * so the product's key is whatever the class itself supplies.
   */
  public void addProductByClassName (String sClassName, String sVersion, int iVolume) {
    String methodName = "addProductByClassName";

    MessageTrace2.LogTraceData(5L, this, methodName, "sClassName="+sClassName+", sVersion="+sVersion+", iVolume="+iVolume);

    Product newproduct = null;

    try {
      newproduct = (Product)Class.forName(sClassName).newInstance();
    } catch (Exception e) {
      MessageTrace2.LogData(4L, this, "addProductByClassName",
                              true, "INS1002E", sClassName,
                              e.toString(), true);
    }
    if (newproduct != null) {
      // The suite reference, version and volume are set before the product joins the vector, so it
      // is fully initialised when lookups can first see it.
      newproduct.setSuiteRef(this);
      newproduct.setVersion(sVersion);
      newproduct.setVolumeNumber(iVolume);
      m_vProducts.addElement(newproduct);
    } else
      MessageTrace2.LogData(4L, this, "addProductByClassName",
                              true, "INS0003E", "The product object is null...",
                              "FALSE", false);

    MessageTrace2.LogTraceData(6L, this, methodName, "");

  }

  /**
   * Unlike the shorter overloads this one also sets the key, display name, quit-on-failure and
   * prompt-on-fail flags, so getProduct finds the product under sProductKey whatever key the class
   * would otherwise report.
   */
  public void addProduct(String sProductKey, String sVersion, int iVolume,
                           String sDisplayName, boolean bAbort, boolean bPromptOnFail) {
    String methodName = "addProduct";
    MessageTrace2.LogTraceData(5L, this, methodName, "sProductKey="+sProductKey+", sVersion="+sVersion+", iVolume="+iVolume+", sDisplayName="+sDisplayName+", bAbort="+bAbort+", bPromptOnFail="+bPromptOnFail);

    // First we'll build the class name based on the product key to create the
    //   proper instance of class Product.
    String sClassName = m_sSuitePackage + "." + sProductKey + m_sOsName +
                        "Product";
    Product newproduct = null;

    try {
      newproduct = (Product)Class.forName(sClassName).newInstance();
    } catch (Exception e) {
      MessageTrace2.LogData(4L, this, "addProduct",
                              true, "INS1002E", "Failed to create product object for: "+sClassName,
                              e.toString(), true);
    }
    if (newproduct != null) {
      newproduct.setSuiteRef(this);
      newproduct.setVersion(sVersion);
      newproduct.setVolumeNumber(iVolume);
      newproduct.setKey(sProductKey);
      newproduct.setDisplayName(sDisplayName);
      newproduct.setIsQuitOnFailure(bAbort);
      newproduct.setPromptOnFail(bPromptOnFail);
      m_vProducts.addElement(newproduct);
    } else
      MessageTrace2.LogData(4L, this, "addProduct",
                              true, "INS0003E", "The product object is null...",
                              "FALSE", false);

    MessageTrace2.LogTraceData(6L, this, "addProduct: "+sDisplayName, "");
  }

  /**
   * A line item with a key already present replaces the earlier one.
   */
  public void addLineItem(LineItem anyLineItem) {
    MessageTrace2.LogTraceData(5L, this, "addLineItem", "anyLineItem.key="+anyLineItem.getKey());
    m_htLineItems.put(anyLineItem.getKey(), anyLineItem);
  }





  /**
   * Two passes: the first collects each distinct prerequisite across all line items, the second
   * tests each one once. Returns null when nothing is missing, otherwise the keys of unsatisfied
   * prerequisites that can't be installed, each followed by a space, such as "A B ".
   */
  public String checkPrereqs() {
    String methodName = "checkPrereqs";

    MessageTrace2.LogTraceData(5L, this, "checkPrereqs", "");
    boolean bPrereqsMissing = false;
    String missingPrereqsText = new String();

    // Let's create a Vector containing all the unique prereqs for
    //   all LineItems.
    Vector vSuitePrereqs = new Vector(20, 10);
    // Parallel list of keys used for deduplication; indexOf compares with equals, so keys
    // differing only in case count as distinct, and the first prerequisite seen for a key is the
    // one kept.
    Vector vPrereqKeys = new Vector(20, 10);
    Enumeration enumComps = m_htLineItems.elements();


    while (enumComps.hasMoreElements()) {
      LineItem compCurrent = (LineItem)enumComps.nextElement();

      // setInstallStates is called for its effect on the install properties as well as for the
      // list it returns, so this runs once for every line item before any prerequisite is tested.
      IBMLinkedList listComponentPrereqs = compCurrent.setInstallStates(m_installp);
      listComponentPrereqs.reset();

      while (listComponentPrereqs.hasMoreElements()) {
        Prereq preqCurrent = (Prereq)listComponentPrereqs.nextElement();

        if (vPrereqKeys.indexOf(preqCurrent.getsKey()) < 0) {
          vSuitePrereqs.addElement(preqCurrent);
          vPrereqKeys.addElement(preqCurrent.getsKey());
        }
      }
    }

    Prereq prereq = null;
    Enumeration enumPrereqs = vSuitePrereqs.elements();
    while (enumPrereqs.hasMoreElements()) {
      Prereq preqCurrent = (Prereq)enumPrereqs.nextElement();
      // Each prerequisite is given the suite's properties before its state is queried.
      preqCurrent.setInstallProperties(m_installp);

      boolean bSatisfied = false;
      switch (this.m_iInstallType) {
        case IMSuite.CONFIGURE :
          bSatisfied = preqCurrent.isConfigured();
          break;
        case IMSuite.INSTALL :
        case IMSuite.UNINSTALL :
        default :
          bSatisfied = preqCurrent.isInstalled();
          break;
      }

      if (!bSatisfied) {
        // An unmet prerequisite that can be installed is queued through addSatisfier and does not
        // count as missing; only uninstallable ones make the result non-null.
        if (preqCurrent.getbInstallable()) {
          preqCurrent.addSatisfier(m_installp);
        } else {
          bPrereqsMissing = true;

          missingPrereqsText = missingPrereqsText + preqCurrent.getsKey() + " ";
        }
      } else {
        // The prereq is already fulfilled; prepare it for an upgrade.
        preqCurrent.prepUpgrade(m_installp);
      }
    }
    MessageTrace2.LogTraceData(6L, this, "checkPrereqs", "");
    return (bPrereqsMissing ? missingPrereqsText : null);
  }


  /**
   * Looks the item up by key and delegates; an unknown key yields null because the overload below
   * returns null for a null item.
   */
  public Vector verifyLineItem(String sLineItemKey) {

    MessageTrace2.LogTraceData(5L, this, "verifyLineItem", "sLineItemKey="+sLineItemKey);

    return verifyLineItem(getLineItem(sLineItemKey));

  }

  /**
   * Reports only and does not queue satisfiers. Returns null when the item is null or its key is
   * not registered, otherwise a vector mixing unmet Prereq and Product objects, empty when
   * everything is satisfied.
   */
  public Vector verifyLineItem(LineItem reqLineItem) {
    String methodName = "verifyLineItem()";
    LineItem compCurrent;

    if ( null == reqLineItem ){
      return null;
    }

    MessageTrace2.LogTraceData(5L, this, "verifyLineItem()", "reqLineItem.Key="+reqLineItem.getKey() + " Name="+reqLineItem.getDisplayName() );

    Vector vMissingItems = new Vector();

    // Get the List Item that we want to process.

    compCurrent = (LineItem)m_htLineItems.get(reqLineItem.getKey());
    if ( null == compCurrent){
      return null;
    }

    Hashtable htLIPrereqs = new Hashtable();

    //
    // Verify the Prereqs
    //

    MessageTrace2.LogTraceData(13L, this, "verifyLineItem()", " Listing All Prereqs...");

    IBMLinkedList listComponentPrereqs = compCurrent.listAllPrereqs(m_installp);

    listComponentPrereqs.reset();
    while (listComponentPrereqs.hasMoreElements()) {
      Prereq preqCurrent = (Prereq)listComponentPrereqs.nextElement();

      // Deduplicates by key, keeping the first prerequisite returned for each key.
      if ( null == htLIPrereqs.get(preqCurrent.getsKey() ) ){
         htLIPrereqs.put(preqCurrent.getsKey(),preqCurrent);
      }
    }

    MessageTrace2.LogTraceData(13L, this, "verifyLineItem()", " verifying prereqs...");


    Prereq prereq = null;
    Enumeration enumPrereqs = htLIPrereqs.elements();
    while (enumPrereqs.hasMoreElements()) {
      Prereq preqCurrent = (Prereq)enumPrereqs.nextElement();
      boolean bSatisfied = false;
      switch (this.m_iInstallType) {
        case IMSuite.CONFIGURE :
           bSatisfied = preqCurrent.isConfigured();
          break;
        case IMSuite.INSTALL :
        case IMSuite.UNINSTALL :
        default :
           bSatisfied = preqCurrent.isInstalled();
          break;
      }

      // Prerequisites are tested with the same mode rule as checkPrereqs, but every unmet one is
      // reported whether or not it is installable.
      if (!bSatisfied) {
          vMissingItems.addElement(preqCurrent);
      }
    }

    // Now Verify The Products...

    MessageTrace2.LogTraceData(13L, this, "verifyLineItem()", " Listing All Products...");

    IBMLinkedList listComponentProducts = compCurrent.listAllProducts(m_installp);

    String sTempProdKey;
    Hashtable htLIProducts = new Hashtable();
    listComponentProducts.reset();
    while (listComponentProducts.hasMoreElements()) {

      Product prodCurrent = (Product)listComponentProducts.nextElement();
      MessageTrace2.LogTraceData(13L, this, "verifyLineItem()", "prodCurrent="+prodCurrent);
      sTempProdKey = prodCurrent.getsKey();
      MessageTrace2.LogTraceData(13L, this, "verifyLineItem()", "sTempProdKey="+sTempProdKey);
      // Products are deduplicated by key in the same way, so a product reachable through several
      // paths is verified once.
      if ( null == htLIProducts.get(sTempProdKey)){
        htLIProducts.put(sTempProdKey,prodCurrent);
      }

    }

    MessageTrace2.LogTraceData(13L, this, "verifyLineItem()", " verifying Products...");

    Product a_product = null;
    Enumeration enumProducts = htLIProducts.elements();
    while (enumProducts.hasMoreElements()) {
      Product prodCurrent = (Product)enumProducts.nextElement();
      boolean bSatisfied = false;
      switch (this.m_iInstallType) {
        case IMSuite.CONFIGURE :
          // The silent flag is passed on, so product verification runs with the suite's current
          // silent setting.
          bSatisfied = prodCurrent.verifyConfigure(m_bInstallSilent);
          break;
        case IMSuite.INSTALL :
        case IMSuite.UNINSTALL :
        default :
         bSatisfied = prodCurrent.verifyInstall(m_bInstallSilent);
          break;
      }

      if (!bSatisfied) {
          vMissingItems.addElement(prodCurrent);
      }

    }

    MessageTrace2.LogTraceData(6L, this, "verifyLineItem()", "vMissingItem.size()="+vMissingItems.size());
    return vMissingItems;
  }


  /**
   * For each product writes property "<key>Install" as "false", e.g. key Foo gives
   * FooInstall=false, clearing install selections before prerequisites are worked out again.
   */
  public void resetPrereqs() {
    String methodName = "resetPrereqs";

    MessageTrace2.LogTraceData(5L, this, "resetPrereqs", "");
    Vector vProducts = getProducts();

    if (vProducts != null) {
      for (int i = 0; i < vProducts.size(); i++) {
        m_installp.put(((Product)vProducts.elementAt(i)).getsKey()+"Install",
                       "false");
      }
    } else
      MessageTrace2.LogData(4L, this, "resetPrereqs",
                              true, "INS0003E", "*******The product vector " +
                            "is empty*******", "FALSE", false);

    MessageTrace2.LogTraceData(6L, this, "resetPrereqs", "");

  }





  /**
   * Returns the files, relative to a volume root, that identify the given volume, or null when the
   * volume number is out of range.
   */
  public abstract Vector listKeyFiles(int volume);

  /**
   * A separator is appended when missing, so "D:" with separator "\" gives "D:\" before each key
   * file name. True only when every listed file exists; the scan stops at the first missing file,
   * a null list yields false, and an empty list yields true.
   */
  public boolean isVolumeCorrect(String sSpecifiedVolume, int iRequiredVolume) {
    String methodName = "isVolumeCorrect";

    MessageTrace2.LogTraceData(5L, this, methodName, "sSpecifiedVolume="+sSpecifiedVolume+", iRequiredVolume="+iRequiredVolume);
    boolean bMatch;
    File checkFile;

    if (!sSpecifiedVolume.endsWith(System.getProperty("file.separator")))
      sSpecifiedVolume = sSpecifiedVolume + System.getProperty("file.separator");

    Vector vFiles = listKeyFiles(iRequiredVolume);
    if (vFiles != null) {
      bMatch = true;
      for (Enumeration enumFiles = vFiles.elements(); enumFiles.hasMoreElements(); ) {
        String sFilename = (String)enumFiles.nextElement();
        checkFile = new File(sSpecifiedVolume + sFilename);
        if (!checkFile.exists() ) {
          bMatch = false;
          MessageTrace2.LogTraceData(1L, this, "isVolumeCorrect", "File "+ checkFile +" not found.");
          break;
        }
      }
    } else {
      bMatch = false;
      MessageTrace2.LogTraceData(1L, this, "isVolumeCorrect", "Volume "+iRequiredVolume+" is out of bounds.");
    }

    MessageTrace2.LogTraceData(6L, this, methodName, "return: "+bMatch);
    return bMatch;
  }

  /**
   * Always returns true.
   */
  public boolean installUnInstall() {
    return true;
  }

  /**
   * Lists the package name, then each product's key, volume and quit-on-failure flag in insertion
   * order, then each line item's own text in hashtable order.
   */
  public String toString() {
    String ls = System.getProperty("line.separator");
    StringBuffer sbufOut = new StringBuffer();

    sbufOut.append("Package name: " + m_sSuitePackage + ls + ls);

    sbufOut.append("Products:" + ls);
    for ( int i = 0; i < m_vProducts.size(); i++ )
      sbufOut.append("  " + ((Product)m_vProducts.elementAt(i)).getsKey() +
                        "... Volume " + getVolume(i) +
                        "... Quit on Failure = " +((Product)m_vProducts.elementAt(i)).getIsQuitOnFailure() +
                        ls);

    sbufOut.append("Line Items:" + ls);
    Enumeration enumComps = m_htLineItems.elements();
    while (enumComps.hasMoreElements()) {
      sbufOut.append("  " + ((LineItem)enumComps.nextElement()).toString() +
              ls);
    }
    return sbufOut.toString();
  }


}
