package com.ibm.rtpwid.suite;

import java.util.Stack;

import unnamed.InstallProperties;

/**
 * Base of the install, uninstall and configure schedulers: it stacks the suite's selected products
 * (createList, run by this constructor) for the manager that startInstmgr creates.
 */
public abstract class Scheduler {

    protected IMSuite m_InstallSuite;
    protected InstallProperties m_ip;
    /** The task stack; the product on top is handled first. */
    protected Stack installList = new Stack();
    protected String[] m_saNames;
    protected String m_sBanner;
    protected String resourcePrefix;
    protected boolean bUserCanceled = false;

    /**
     * Fills the task stack at once, so that subclasses can list its names in their constructors.
     */
    public Scheduler(IMSuite suite) {
        m_InstallSuite = suite;
        m_ip = suite.getInstallProperties();
        createList();
    }

    /** Stacks the selected products. */
    protected abstract void createList();

    /** Runs the manager over the stack; true when every task succeeded. */
    public abstract boolean startInstmgr();

    protected void pushProduct(Product product) {
        installList.push(product);
    }

    /**
     * The display names of the stacked products in the order they are handled (top first): the
     * rows of the status window.
     */
    protected String[] listNames() {
        String[] saNames = new String[installList.size()];
        for (int i = 0; i < saNames.length; i++)
            saNames[i] = ((Product)installList.elementAt(saNames.length - 1 - i)).getsDisplayName();
        return saNames;
    }
}
