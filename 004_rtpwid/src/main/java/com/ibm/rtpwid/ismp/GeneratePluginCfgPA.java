package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.IOException;

public class GeneratePluginCfgPA extends ProductAction {
	// ---------------- param variables -------------------
	// install property
	private boolean installProperty = false;
	public boolean isInstallProperty() {
		return installProperty;
	}
	public void setInstallProperty(boolean val) {
		installProperty = val;
	}
	
	// uninstall property
	private boolean uninstallProperty = false;
	public boolean isUninstallProperty() {
		return uninstallProperty;
	}
	public void setUninstallProperty(boolean val) {
		uninstallProperty = val;
	}
	// end ---------------- param variables -------------------
	

	public void install(ProductActionSupport support) throws ProductException {
		// Runs only when the flag is set, so one action can be configured to regenerate on
		// install, on uninstall, or both.
		if(installProperty) {
			regenPluginCfg();
		}
	}
	
	public void uninstall(ProductActionSupport support) throws ProductException {
		if(uninstallProperty) {
			regenPluginCfg();
		}
	}
	
	public void build(ProductBuilderSupport support) {
		super.build(support);

		// These archives are packed with the installer so the WASUtil calls work at install time.
		// An IOException fails the build.
		try {
			// add supporting jars
			support.putArchive("insttk.jar", new AllArchiveFilter());
			support.putArchive("wscp.jar", new AllArchiveFilter());
			support.putArchive("jacl.jar", new AllArchiveFilter());
			support.putArchive("tcljava.jar", new AllArchiveFilter());
			support.putArchive("csicpi.jar", new AllArchiveFilter());
		}
		catch(IOException ioe) {
			System.out.println("Error adding support classes to jar.");
			ioe.printStackTrace();
			throw new RuntimeException("Error adding support classes to jar.", ioe);
		}
	}
	
	// Generate the plugin config file for the current node.
	private void regenPluginCfg() {
		// Regenerates the plugin configuration for the node name that WASUtil reports.
		WASUtil wutil = new WASUtil();
		String nodeName = wutil.getNodeName();
		
		// generate plugin
		wutil.generatePluginCfg(nodeName);
	}

}
