/*
 * Turns on an accessibility engine in an install wizard when a system property asks for it. When
 * the wizard is built, build registers LaunchAccessCommandLine as a startup bean. If the
 * wdiserver.accessibility option is given, that bean sets wdiserver.access.on to "1". Later,
 * execute reads the property, which defaults to "0", and creates the shared static AccessEngine
 * only when the value is "1". suspendAE and resumeAE act on that static engine, so they rely on
 * execute having created it first.
 */
package com.ibm.rtpwid.wdi;

import com.ibm.sns.svk.AccessEngine;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

import javax.swing.JFrame;

/**	  
WizardAction which instantiates the AccessEngine class
**/
public class InstantiateAccessEngine extends WizardAction {
  static AccessEngine accessEngine;
  private static String accessNoYes = "";
  static Class launchAccessCommandLineClass;

  public String getAccessNoYes() {
    return accessNoYes;
  }
  public void setAccessNoYes(String newValue) {
    accessNoYes = newValue;
  }
  
  public void execute(WizardBeanEvent event) {
  	  logEvent(this, "dbg", "Enter execute method");
      // The value is kept in a static field, so getAccessNoYes on any instance reports the last
      // value read.
      setAccessNoYes(System.getProperty("wdiserver.access.on", "0"));
	 String AccYesNo = getAccessNoYes();
	 if (AccYesNo.equals("1")) {
	 	 logEvent(this, "dbg", "Accessibility enabled");
	 	 accessEngine = new AccessEngine();
		 JFrame temp = new JFrame();
		 temp.show();
		 temp.hide();
		 temp.dispose();
	 }
	 else
	 	 logEvent(this, "dbg", "Accessibility not enabled");

  	logEvent(this, "dbg", "Exit execute method");
  }
  
 public static void suspendAE(){
 	accessEngine.close();
}

 public static void resumeAE(){
    accessEngine.resume();
 }
 
 public void build(WizardBuilderSupport support) {
		super.build(support);
		try {

			// The Class is cached in the static field so the lookup runs once, and putClass adds
			// the class by name to the built wizard so the startup bean can be loaded at run time.
			support.putClass((launchAccessCommandLineClass == null ? (launchAccessCommandLineClass = InstantiateAccessEngine.loadClass("com.ibm.rtpwid.wdi.LaunchAccessCommandLine")) : launchAccessCommandLineClass).getName());
			
			support.getWizard().addStartupBean(new LaunchAccessCommandLine());
			
		} catch(IOException e) {
			e.printStackTrace ();
			throw new RuntimeException("Error adding support classes to jar.", e);
		}
 }
 	/**
 	 * A ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, so callers need
 	 * no catch.
 	 */
 	static Class loadClass(String szClassName) {
		try {
			return Class.forName ( szClassName );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError ( e.getMessage() );
		}
	}

}
