/*
 * Looks up the software object registered under Uid at the resolved absoluteInstallLocation and
 * writes its version, minus a leading "version.release " label, into the property named by Field
 * on the product bean DefaultsBeanId in /product.xml. build declares the registry and product
 * services that detectInstalledVersion later fetches with getService. Uid, DefaultsBeanId and
 * Field must be set before execute runs. Any ServiceException is printed and ends the lookup
 * without writing.
 */
package com.ibm.bcg.install.util;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

/**
* This action is used to detect the WBIC installed
**/
public class DetectInstalledVersion extends AsynchronousWizardAction {

  /** Copyright **/
  public static final String copyright =
	  "Licensed Material - Property of IBM , 5724-E75, 5724-E87. " +
	  "(C) Copyright IBM Corp. 2003 " +
	  "- All Rights Reserved. " +
	  "US Government Users Restricted Rights - Use, duplication or " +
	  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


  /**
   * Key passed to the registry lookup, together with the install location.
   */
  public String Uid;
  public String getUid() { return Uid; }
  public void setUid(String inputUid) { Uid = inputUid; }

  /**
   * Bean id and property name together select the product bean property that receives the version.
   */
  public String DefaultsBeanId;
  public String getDefaultsBeanId() { return DefaultsBeanId; }
  public void setDefaultsBeanId(String inputbeanid) { DefaultsBeanId = inputbeanid; }

  public String Field;
  public String getField() { return (Field); }
  public void setField(String inputField) { Field = inputField; }

  public String Description;
  public String getDescription() { return Description; }
  public void setDescription(String inputDesc) {    Description = inputDesc; }

  /**
   * Fields start as empty strings, not null.
   */
  public DetectInstalledVersion() {
   Uid = new String();
   DefaultsBeanId = new String();
   Field = new String();
   Description = new String();
  }

  public void build (WizardBuilderSupport support) {
    support.putRequiredService("productService");
    support.putRequiredService("registryService");
  }

  public void execute(WizardBeanEvent event) {
    detectInstalledVersion();
  }

  // Looks up the installed WBIC version through the registry service and stores it in the configured product bean property.
  public void detectInstalledVersion() {
    // If either service cannot be obtained, the method prints the error and returns before any
    // lookup.
    RegistryService registryService = null;
    try
    {
      registryService =
        (RegistryService) getService("registryService");
    }
    catch (ServiceException e) {  System.out.println(e.getMessage()); e.printStackTrace(); return; }

    ProductService productService = null;
    try
    {
      productService =
        (ProductService) getService("productService");
    }
    catch (ServiceException e) {  System.out.println(e.getMessage()); e.printStackTrace(); return;    	}

    // This outer catch covers a ServiceException thrown by getSoftwareObject.
    try {
    	  SoftwareObject object = registryService.getSoftwareObject( getUid(), resolveString("$P(absoluteInstallLocation)"));
    	  SoftwareVersion softwareVersion = object.getKey().getVersion();
    	  String bcgversion = new String();

    	  // A null version is read as no installation at that location; the property is then left
    	  // unchanged.
    	  if (softwareVersion == null) 
    	  {
    		  logEvent( this, "dbg", "Could not find an installation of WBIC on " + resolveString("$P(absoluteInstallLocation)") );
    		  return;
    	  }
    	  else
    	  {
    		  logEvent( this, "dbg", "Found an installation of WBIC on " + resolveString("$P(absoluteInstallLocation)") + " version number - " + softwareVersion.toString() );
    	  }
 
    	  String versionPrefix = "version.release ";
    	 
    	  // For example, "version.release 4.2" becomes "4.2", while "4.2" without the label is
    	  // stored as is.
    	  if (softwareVersion.toString().indexOf(versionPrefix) == -1)
    	  {
    		  bcgversion = softwareVersion.toString();
    	  } 
    	  else 
    	  {
    		  bcgversion = softwareVersion.toString().substring(versionPrefix.length());
    	  }
    	  
		  try
		  {
			  // A failure here is printed but not rethrown, so execute still completes normally.
			  productService.setProductBeanProperty("/product.xml", getDefaultsBeanId(), getField(), bcgversion);
		  }
		  catch (ServiceException e) 
		  { 
			  System.out.println( e.getMessage()); 
			  e.printStackTrace(); 
		  }	  
    }
    catch (ServiceException e) { System.out.println( e.getMessage()); e.printStackTrace(); return;}
 }
}
