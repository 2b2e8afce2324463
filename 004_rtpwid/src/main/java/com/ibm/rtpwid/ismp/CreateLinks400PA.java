/*
 * Reads a control file from the AS/400 IFS at install time and passes its non-comment lines, as
 * one instruction string, to IFSLinkManager with create set. install gets the connection from
 * os400Service, resolves and trims controlFileName, builds the string, runs the manager and stores
 * the manager's symLinks in resolvedLinks. Any failure ends the action quietly, with at most a
 * printed stack trace. uninstall and build do nothing.
 */
package com.ibm.rtpwid.ismp;

import com.ibm.as400.access.AS400;
import com.ibm.rtpwid.os400.IFSLinkManager;
import com.ibm.rtpwid.os400.IfsUtils;
import com.ibm.wizard.platform.as400.remoteCapable;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;

import java.util.Vector;

/**
 * A custom action to create links in the AS/400
 */
public class CreateLinks400PA extends ProductAction implements
	remoteCapable {

    /**
     * install resolves and trims this value and writes the result back, so after a run it holds
     * the resolved path.
     */
    private String controlFileName = "";

    public void setControlFileName(String _controlFileName) {
	controlFileName = _controlFileName;
    }

    public String getControlFileName() {
	return controlFileName;
    }

    /**
     * This has no setter, so the link manager always gets /tmp as its root directory.
     */
    private String relativeDir = "/tmp";

    private boolean uninstallLinks = true;

    public void setUninstallLinks(boolean _uninstallLinks) {
	uninstallLinks = _uninstallLinks;
    }

    public boolean getUninstallLinks() {
	return uninstallLinks;
    }

    /**
     * This is set only after execute succeeds. If install returns early, it keeps whatever value
     * it had before.
     */
    private String[] resolvedLinks = null;

    public void setResolvedLinks(String[] _resolvedLinks) {
	resolvedLinks = _resolvedLinks;
    }

    public String[] getResolvedLinks() {
	return resolvedLinks;
    }

    public void install(ProductActionSupport support) {
	AS400 as400 = null;
	try {
	    // If the service or the AS400 object cannot be obtained, install stops here, before the
	    // control file is read.
	    OS400Service os = (OS400Service) getServices().getService(
		    "os400Service");
	    as400 = os.getAS400();
	} catch (Exception exc) {
	    exc.printStackTrace();
	    return;
	}

	controlFileName = this.resolveString(controlFileName);
	controlFileName = controlFileName.trim();

	try {
	    // open the file from IFS...
	    Vector lines = new Vector();
	    // If the read fails, the action ends without creating anything.
	    if (IfsUtils.readIFSTextFile(as400, controlFileName, lines) == false) {
		return;
	    }
	    String ctlString = ""; // build a string of instructions....
	    for (int i = 0; i < lines.size(); i++) {
		String s = (String) lines.elementAt(i);
		if (s.startsWith("#") == false) { // with # == comment
		    // Each kept line is resolved and prefixed with a newline. For example, the lines "#
		    // note", "a" and "b" become "\na\nb".
		    ctlString += "\n" + resolveString(s);
		}
	    }
	    IFSLinkManager linkMgr = new IFSLinkManager(as400);
	    linkMgr.setRootDir(relativeDir);
	    linkMgr.setCtlString(ctlString);
	    linkMgr.create = true;
	    // If execute fails, resolvedLinks is left untouched.
	    if (linkMgr.execute() == false) {
		return;
	    }
	    String[] stringArray = { "" }; // typed array so toArray returns String[]
	    this.setResolvedLinks((String[]) linkMgr.symLinks
		    .toArray(stringArray));
	} catch (Exception exc) {
	    exc.printStackTrace();
	    return;
	}
    }

    public void uninstall(ProductActionSupport support) {
    }

    public void build(ProductBuilderSupport support) {

    }
}
