package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;

import java.util.Vector;

import unnamed.TEXT;

/**
 * This scheduler creates and starts the configuration manager. <br>
 *
 */
public class ConfigScheduler extends Scheduler {
  static final String copyright =
"\n\n(C) Copyright IBM Corp. 2001." +
"\n(C) Copyright Tivoli Systems Inc., an IBM Company 2001." +
"\n\n" ;

  /**
   * Scheduler constructor.
   *
   * @param suite            Suite that is to be installed
   */
  public ConfigScheduler(IMSuite suite) {
    super(suite);

    MessageTrace2.LogTraceData(5L, 
        this, "constructor",
        "");

    m_saNames = listNames();
    // The prefix must be set before the banner lookup below, which is built from it.
    this.resourcePrefix = "Instmgr";

    m_sBanner = TEXT.get( this.resourcePrefix + ".Status.banner" );

    MessageTrace2.LogTraceData(6L, 
        this, "constructor",
        "");

  }

  /*
   * This method starts the Manager class that is responsible for configuring
   * products.
   *
   * @return			Did the configuration succeed?
   */
  public boolean startInstmgr() {
    MessageTrace2.LogTraceData(5L,
        this, "startInstmgr",
        "");


    // Start Manager of Installs
    boolean bSuccess = false;
    ConfigManager instmgr;

    instmgr = new ConfigManager(
        installList,
        this.m_sBanner,
        this.m_saNames,
        this.m_InstallSuite);
    // Blocks until every stacked product has been handled and, on full success, the suite has been
    // configured.
    bSuccess = instmgr.startTask();

    if (bSuccess) {
      // The result is stored as the string "true" or "false" under "InstallManager.success".
      m_ip.put("InstallManager.success", "true");
    } else {
      m_ip.put("InstallManager.success", "false");
    }

    // Copies the cancel state so the scheduler reports a user cancel even when bSuccess is false.
    bUserCanceled = instmgr.getUserCanceled();

    MessageTrace2.LogTraceData(6L, 
        this, "startInstmgr",
        "bSuccess=" + bSuccess);

        return bSuccess;
  }

  /**
   * This method creates the list of selected products that is
   * used by the manager.
   */
  protected void createList() {
    MessageTrace2.LogTraceData(5L, 
      this, "createList",
      "");

    Product prodCurrent;

    // Create product list
    Vector prodVector = m_InstallSuite.getProducts();

    MessageTrace2.LogTraceData(1L, this,
      "Product List Size = " + prodVector.size(),
      "");
    // must load the stack backward because the front is top.
    for (int x=prodVector.size()-1; x >= 0;x--) {
      prodCurrent = (Product) prodVector.elementAt(x);
      // Only products whose "<key>Install" property is "true" are stacked.
      if (m_ip.get( prodCurrent.getsKey() + "Install" ).equals("true")) {
        pushProduct(prodCurrent);
        MessageTrace2.LogTraceData(1L, this, 
          "Product Added to Stack: " + prodCurrent.getsKey(),
          "");
      } else
      MessageTrace2.LogTraceData(1L, this, 
        "Product was not set to be installed:  " + prodCurrent.getsKey(),
        "");
    }

    MessageTrace2.LogTraceData(6L, this,
    "createList",
        "");

  }

}
