package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;

import java.util.Vector;

import unnamed.TEXT;

/**
 * The InstallScheduler object maintains the following status within the
 * InstallScheduler status Properties table:
 *
 * STATUS  ATTRIBUTES:
 *
 * InstallManager.success = true or false => Status of InstallManager process
 *
 */
public class InstallScheduler extends Scheduler {
    static final String copyright = "\n\n(C) Copyright Example Corp. 2001.\n(C) Copyright Sample Systems Inc., an Example Company 2001.\n\n";

    /**
     * Constructor for the InstallScheduler object.
     *
     * @param suite the suite whose products are installed
     */
    public InstallScheduler( IMSuite suite ) {
        super(suite);
        MessageTrace2.LogTraceData(5L, this, "constructor", "");
        // Create the names array.
        m_saNames = listNames();
        // Set the resource prefix.
        resourcePrefix = "Instmgr";

        // Set the banner.
        m_sBanner = TEXT.get(resourcePrefix + ".Status.banner");

        MessageTrace2.LogTraceData(6L, this, "constructor", "");
    }

    /**
     * Method creates an instance of the install manager and invokes the startTask
     * method (thus invoking the install processing).
     *
     * @return   true if install was successful.
     */
    public boolean startInstmgr() {
        MessageTrace2.LogTraceData(5L, this, "startInstmgr", "");

        // Invoke the install manager.
        InstallManager instmgr = new InstallManager(installList, m_sBanner, m_saNames, m_InstallSuite);
        boolean bSuccess = instmgr.startTask();
        // Stored as the string "true" or "false" under "InstallManager.success", as listed in the
        // class comment.
        if (bSuccess)
            m_ip.put("InstallManager.success", "true");
        else
            m_ip.put("InstallManager.success", "false");

        // The cancel state is read after startTask returns, so it covers every product.
        bUserCanceled = instmgr.getUserCanceled();

        MessageTrace2.LogTraceData(6L, this, "startInstmgr", "bSuccess=" + bSuccess);
        return bSuccess;
    }

    /**
     * The createList method creates a stack representation of the Products vector.
     * Only the selected products will appear in this stack.
     *
     */
    protected void createList() {
        MessageTrace2.LogTraceData(5L, this, "createList", "");

        // Get the products from the suite.
        Vector prodVector = m_InstallSuite.getProducts();

        // Loop through the products vector to create the stack of objects based upon the selected values.
        for (int x = prodVector.size()-1; x >= 0; x--) {
            // A product is selected only when its "<key>Install" entry in m_ip is exactly "true".
            Product prodCurrent = (Product)prodVector.elementAt(x);
            // Check to see if this product is selected or not
            if (m_ip.get(prodCurrent.getsKey() + "Install").equals("true")) {
                // push the bean onto the stack
                MessageTrace2.LogTraceData(1L, this, "Pushing the following product on the install stack: " + prodCurrent.getsDisplayName(), "");
                // Walking the vector backwards puts the first selected product on top. For
                // example, with A, B and C selected, C, B and A are pushed in that order, so A is
                // installed first.
                pushProduct(prodCurrent);
            }
        }
        MessageTrace2.LogTraceData(6L, this, "createList", "");
    }
}
