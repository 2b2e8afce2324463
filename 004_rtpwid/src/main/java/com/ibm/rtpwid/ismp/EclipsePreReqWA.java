/*
 * Detects installed Eclipse-based development products and records each one's label and install
 * directory for the product-selection panel (EclipseWP), which reads them through the static
 * getters. On Windows it checks two HKEY_LOCAL_MACHINE platform keys independently and reads the
 * "label" and "directory" values of every subkey into parallel arrays. On Linux it only checks for
 * one fixed plugins directory. The detection results live in static fields, so execute must run
 * before the panel asks for them; until then the flags are false and the arrays are null.
 */
package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

/**
 Check for the installation of any family of WebSphere Studio.
 Look specifically at:
 -registry settings (win32 only)
 -file system (Linux only)
 The products and install paths found are kept for the selection panel.
 */
public class EclipsePreReqWA extends WizardAction
{
  static final String copyright = "\n\n(C) Copyright IBM Corp. 2002.\n\n";
  /**
   * Both base keys end in a backslash so a subkey name can be appended directly, as in
   * c_sBaseKey4x + verkey.
   */
  private static String c_sBaseKey4x = "SOFTWARE\\eclipse.org\\platforms\\1.0.0\\";
  private static String c_sBaseKey5x = "SOFTWARE\\eclipse.org\\platforms\\2.0.0\\";
  /**
   * These flags are static so other classes can read them without a bean instance; each is set
   * only when its base key exists.
   */
  private static boolean base4x = false;
  private static boolean base5x = false;
  private static boolean eclipseInstalled = false;
  /**
   * Holds "true" or "false" and is the bean property exposed through EclipsePreReqWABeanInfo; it
   * stays null if execute never sets it.
   */
  private String sEclipseInstalled;
  private static int number4x;
  private static int number5x;
  private String version4xFound[];
  private String version5xFound[];
  /**
   * Parallel with productPath4x: index i of each array holds the label and directory read from the
   * same registry subkey.
   */
  private static String productList4x[];
  private static String productPath4x[];
  private static String productList5x[];
  private static String productPath5x[];
  private String verkey = null;
  private String wsLabel = null;
  private String wsPath = null;

  public static boolean getBase4xInstalled()
  {
	  return base4x;
	
  }
  public static void setBase4xInstalled(boolean b4xInst)
  {
	  base4x = b4xInst;
  }
	
  public static boolean getBase5xInstalled()
  {
	  return base5x;
  }
  public static void setBase5xInstalled(boolean b5xInst)
  {
	  base5x = b5xInst;
  }
  public String getSEclipseInstalled()
  {
	  return sEclipseInstalled;

  }
  public void setSEclipseInstalled(String sEclipseInst)
  {
	  sEclipseInstalled = sEclipseInst;
  }
 public static String[] getProductList4x()
 {
	 return productList4x;
 
 }
 public static void setProductList4x(String[] Eclipse4x)
 {
	 productList4x= Eclipse4x;
 
 }
 public static String[] getProductList5x()
 {
	 return productList5x;
 
 }
 public static void setProductList5x(String[] Eclipse5x)
 {
	 
	 productList5x= Eclipse5x;
 
 }
 public static String[] getProductPath4x()
 {
	 return productPath4x;
 
 }
 public static void setProductPath4x(String[] EclipsePath4x)
 {
	 productPath4x = EclipsePath4x;
 
 }
 public static String[] getProductPath5x()
 {
	 return productPath5x;
 
 }
 public static void setProductPath5x(String[] EclipsePath5x)
 {

	 productPath5x = EclipsePath5x;
 
 }
 
      public void execute(WizardBeanEvent event) 
      {
	    // The OS check is a substring match, so any "Windows ..." name takes this branch; an OS
	    // other than Windows or Linux leaves all state unchanged.
	    if (System.getProperty("os.name").indexOf("Windows") != -1)
	    {
	    	// Create the registry service variable
			Win32RegistryService regserv = null;         
			     
			try
			{
				// This lookup relies on build() having declared "win32RegistryService" as a
				// required service.
				regserv = (Win32RegistryService) getService("win32RegistryService");
				
				// root key 4 is HKEY_LOCAL_MACHINE
				base4x = regserv.keyExists(4, c_sBaseKey4x);
				base5x = regserv.keyExists(4, c_sBaseKey5x);
				if((base4x == true))
				{
					eclipseInstalled = true;
					setSEclipseInstalled(new Boolean(eclipseInstalled).toString());
					setBase4xInstalled(base4x);
                    MessageTrace.trace("EclipseProperties, MSG, WebSphere Studio v4.x base key has been located");
					MessageTrace.trace("EclipseProperties, MSG, EclipseInstalled = true ");
					// The arrays are sized from this count, and the loop indexes version4xFound up
					// to it, so it relies on getSubkeyNames returning at least that many names.
					number4x = regserv.countSubKeys(4, c_sBaseKey4x);
					System.out.println(number4x);
					if(number4x != 0)
					{
						productList4x = new String[number4x];
						productPath4x = new String[number4x];
						version4xFound = regserv.getSubkeyNames(4, c_sBaseKey4x);
							for(int i = 0; i < number4x; i++){
								verkey = version4xFound[i];
								// For a subkey named v, the values "label" and "directory" are
								// read from the key c_sBaseKey4x + v.
								productList4x[i] =regserv.getStringValue(4, c_sBaseKey4x + verkey, "label", false);
								productPath4x[i] = regserv.getStringValue(4, c_sBaseKey4x + verkey,"directory",false);
								MessageTrace.trace("EclipseProperties, MSG, Version Found = " + productList4x[i] + "Path Found = " + productPath4x[i]);
								
							}
						setProductList4x(productList4x);
					}
				}
				// The 5.x key is checked even when 4.x was found, so both flags can be true; the
				// panel then joins the two lists, 4.x entries first.
				if((base5x == true))
				{
					eclipseInstalled = true;
					setSEclipseInstalled(new Boolean(eclipseInstalled).toString());
					setBase5xInstalled(base5x);
					MessageTrace.trace("EclipseProperties, MSG, WebSphere Studio v5.x base key has been located");
					MessageTrace.trace("EclipseProperties, MSG, eclipseInstalled = true ");					
					number5x = regserv.countSubKeys(4, c_sBaseKey5x);							
					if(number5x != 0)
					{
						productList5x = new String[number5x];
						productPath5x = new String[number5x];
						version5xFound = regserv.getSubkeyNames(4, c_sBaseKey5x);
							for(int i = 0;i < number5x; i++){
								verkey = version5xFound[i];								
								productList5x[i] =regserv.getStringValue(4, c_sBaseKey5x + verkey, "label", false);
								productPath5x[i] = regserv.getStringValue(4, c_sBaseKey5x + verkey,"directory",false);
								MessageTrace.trace("EclipseProperties, MSG, Version Found = " + productList5x[i] + "Path Found = " + productPath5x[i]);
								
							}
							setProductList5x(productList5x);
							setProductPath5x(productPath5x);						
					}
				}
				// The flag string becomes "false" only when neither base key exists.
				if ((base4x == false) && (base5x == false))
				{
					eclipseInstalled = false;
					setSEclipseInstalled(new Boolean(eclipseInstalled).toString());
					MessageTrace.trace("EclipseProperties, DEBUG, eclipseInstalled is equal to " + eclipseInstalled);
					MessageTrace.trace("EclipseProperties, DEBUG, WebSphere Developer was not located on target system");
					
				}
			}
		
		catch(ServiceException se)
		{
			// A registry failure skips the rest of the detection, so fields already filled keep
			// their values and the failure is only traced.
			MessageTrace.trace("EclipseProperties, DEBUG, " + se.getMessage());
		}
	  }// end check for windows platform
	    
	  else if (System.getProperty("os.name").equalsIgnoreCase("Linux"))
	  {   	 		
		  // Only the existence of this directory is checked; a hit is recorded as one 4.x entry
		  // whose path is the directory's parent, /opt/wsappdev.
		  String eclipseInstallCheckPath = "/opt/wsappdev/plugins";
		  logEvent(this, "dbg", "Checking for WSAD install directory " + eclipseInstallCheckPath);
		  File eclipseInstallDir = new File(eclipseInstallCheckPath);
		  if (eclipseInstallDir.exists())
		  {
			  this.logEvent(this, "dbg", "Found eclipse install directory " + eclipseInstallCheckPath);
		      eclipseInstalled = true;
			  setSEclipseInstalled(new Boolean(eclipseInstalled).toString());
			  setBase4xInstalled(true); 			  
			  productList4x = new String[1]; 
			  productList4x[0] = "IBM WebSphere Studio Application Developer 4.0.x";
			  productPath4x = new String[1];			  
			  productPath4x[0] = "/opt/wsappdev";
		  }
		  else
		  {
			  eclipseInstalled = false;
			  setSEclipseInstalled(new Boolean(eclipseInstalled).toString());
			  this.logEvent(this, "dbg", "Did not find eclipse install directory " + eclipseInstallCheckPath);
		  }		  
	   }// end check for Linux platform
	}
    	//	 end execute

	/* 
	* Adds the services this bean needs to the list of required services.
	* The superclass' build method is called first to keep the default behavior.
	*/
	
	public void build(WizardBuilderSupport support) 
	  {
		 	// The superclass build runs first so the default build steps still happen before these
		 	// services are added.
		 	super.build(support);
	    
		 	// add a required service
		    support.putRequiredService("win32RegistryService");
			support.putRequiredService("fileService");
			support.putRequiredService("logService");
			support.putRequiredService("systemUtilService");
		  }	
	  
}
