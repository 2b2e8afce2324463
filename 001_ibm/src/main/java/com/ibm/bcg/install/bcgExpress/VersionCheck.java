package com.ibm.bcg.install.bcgExpress;

import com.ibm.commerce.depchecker.tools.VpdPropertiesTool;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.text.MessageFormat;

/**
* Version check from the pre-installed software at mentioned drives
**/


public class VersionCheck extends WizardAction
{
	/** Copyright **/
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-E75, 5724-E87. " +
		"(C) Copyright IBM Corp. 2003 " +
		"- All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

	/** Variables for JavaBean **/
	public String oldInstalled = "";
	public String sameInstalled = "";
    private boolean bCheck = false;	
	private String strVpdPath = "";
	
	public VersionCheck() 
	{ }
	
	public String getOldInstalled()
	{	return oldInstalled; }

	public void setOldInstalled(String inOldInstalled)
	{	oldInstalled = inOldInstalled; }

	public String getSameInstalled()
	{	return sameInstalled; }

	public void setSameInstalled(String inSameInstalled)
	{	sameInstalled = inSameInstalled; }
	
	/**
	 * This method is used to locate vpd.properties: in the winnt directory of the user's home drive on Windows,
	 * or in /<user name>/ on other systems.
	 * @return boolean value indicating whether the vpd.properties file exists or not
	 */
	public boolean getVpdPath()
	{
		// Reset first so a previous successful lookup cannot make a failed one report true.
		bCheck = false;
    
		try
		{		 
			String OS = System.getProperty("os.name");
			if (OS != null && OS.startsWith("Windows"))
			{		
			    // Windows installation
			    String wHome = System.getProperty("user.home");
			    StringBuffer sbuf = new StringBuffer(wHome);
				// Keeps the drive letter and colon, e.g. "C:\Users\me" gives "C:". A user.home
				// shorter than two characters throws, is caught below, and the method returns
				// false.
				String drive = sbuf.substring(0,2);
			    
				Object[] args1 = {drive, File.separator, "winnt", "vpd.properties"};
			    // {1} appears twice, so "C:" gives "C:\winnt\vpd.properties".
			    String vpdPath1 = new MessageFormat("{0}{1}{2}{1}{3}").format(args1);
				if(new File(vpdPath1).exists())
				{
			        strVpdPath = vpdPath1;
			        bCheck = true;
				}
			}
			else
			{
			    // Assume anything that isn't Windows is Unix
			    String userName = System.getProperty("user.name");

			    Object[] args = {File.separator, userName, "vpd.properties"};
			    // {0} appears twice, so user.name "root" gives "/root/vpd.properties".
			    String vpdPath = new MessageFormat("{0}{1}{0}{2}").format(args);
			    if (new File(vpdPath).exists())
			    {
				   strVpdPath = vpdPath;
				   bCheck = true;
			    }
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();		
		}
		return bCheck;		
	}//getVpdPath

	 /**
	 * checking for the older version of WBIC installed on the same drive
	 * @param oldvptool VpdPropertiesTool object
	 * @return boolean value indicating true for the older version of WBIC installed on Same drive and false otherwise
	 */
	public boolean isOlderVersionPresent(VpdPropertiesTool oldvptool)
	{
		String oldVersionName = resolveString("$L(com.ibm.bcg.wizard.wbic.ExpressResources,VersionCheck.OlderVersion)");
		// strVpdPath stays empty unless getVpdPath found the file, so getVpdPath must run before
		// this.
		bCheck = VpdPropertiesTool.isInstalled(strVpdPath, oldVersionName);
		
		if(bCheck)
		{
			// The flag is only ever set to "Yes" here, never cleared, so it keeps its earlier
			// value when nothing is found.
			setOldInstalled("Yes");	
		}
		return bCheck;
	}
	
	 /**
	 * checking for the same/current version of WBIC installed on the same drive
	 * @param curvptool VpdPropertiesTool object
	 * @return boolean value indicating true for the same/current version of WBIC installed on Same drive and false otherwise
	 */		
	public boolean isSameVersionPresent(VpdPropertiesTool curvptool)
	{
		String currentVersionName = resolveString("$L(com.ibm.bcg.wizard.wbic.ExpressResources,VersionCheck.CurrentVersion)");
		bCheck = VpdPropertiesTool.isInstalled(strVpdPath, currentVersionName);
		
		if(bCheck)
		{
			setSameInstalled("Yes");	
		}
		return bCheck;
	}
	
    /*
     * This is an overridden method in which we check for vpd.properties file and perform the version check.
     * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
     */
	public void execute(WizardBeanEvent event)
	{
		 try 
		 {		  
			VpdPropertiesTool vptool = new VpdPropertiesTool ();
			bCheck = getVpdPath();
				
				// The results reach the wizard through oldInstalled and sameInstalled; bCheck ends
				// up holding only the current-version result.
				if(bCheck)
				{	
					bCheck = isOlderVersionPresent(vptool);
					bCheck = isSameVersionPresent(vptool);	
				}
		}		
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/*
     * @see com.installshield.wizard.WizardAction#build(com.installshield.wizard.WizardBuilderSupport)
     */
	public void build(WizardBuilderSupport support)
	{
	}
}
