package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

public class GeneratePluginCfgWA extends WizardAction {

	/**
	 * Initiate the WAS plugin config regeneration.
	 */
	public void execute(WizardBeanEvent event) {
	    //set status
	    getState().setStatusDescription(resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit, Regen.status)"));

	    // do the deed!
		WASUtil wutil = new WASUtil();
		String nodeName = wutil.getNodeName();
		wutil.generatePluginCfg(nodeName);
	}
	
	/**
	 * Add support classes and properties to the installer JAR file.
	 */
	public void build(WizardBuilderSupport support)
	{
		super.build(support);

		// Same archive set as GeneratePluginCfgPA. An IOException fails the build.
		try
		{
		    // add supporting jars
			support.putArchive("insttk.jar", new AllArchiveFilter());
			support.putArchive("wscp.jar", new AllArchiveFilter());
		    support.putArchive("jacl.jar", new AllArchiveFilter());
		    support.putArchive("tcljava.jar", new AllArchiveFilter());
		    support.putArchive("csicpi.jar", new AllArchiveFilter());
		}
		catch(IOException ioe)
		{
		    System.out.println("Error adding support classes to jar.");
		    ioe.printStackTrace();
		    throw new RuntimeException("Error adding support classes to jar.", ioe);
		}
	}	
	
}
