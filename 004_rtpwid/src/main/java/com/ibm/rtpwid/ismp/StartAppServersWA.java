package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/**
 * A WizardAction to start one or many AppServers or ServerGroups
 * in one node using wscp.
 */
public class StartAppServersWA extends WizardAction {

   /**
    * The list of AppServers to start.
    */
   private String[] applicationServers = new String[0];
   /**
    * The list of AppServers to start.
    */
   public String[] getApplicationServers() {
      return applicationServers;
   }
   /**
    * The list of AppServers to start.
    */
   public void setApplicationServers(String[] svrs) {
      applicationServers = svrs;
   }


   /**
    * A String to tell if the Application Servers
    * are really ServerGroups.
    */
   private String isServerGroup = "";
   /**
    * A String to tell if the Application Servers
    * are really ServerGroups.
    */
   public String getIsServerGroup() {
      return isServerGroup;
   }
   /**
    * A String to tell if the Application Servers
    * are really ServerGroups.
    */
   public void setIsServerGroup(String s) {
      isServerGroup = s;
   }

   /**
    * Attempts to start the application servers.
    */
   public void execute(WizardBeanEvent wbe) {

      getState().setStatusDescription(
         resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit, Starting.status)"));

      // new Boolean(String) is true only for "true" in any case. Empty, "yes" or any other text
      // means false, so the names are treated as plain application servers.
      boolean bAppServerIsGroup = new Boolean(resolveString(isServerGroup)).booleanValue();

      WASUtil wutil = new WASUtil();

      // The node name is read once, and the group flag applies to every entry.
      String nodeName = wutil.getNodeName();
      String sAppServer="Default Server";

      // Each name is resolved just before use. With an empty list the loop never runs and nothing
      // is started.
      for (int i = 0; i < applicationServers.length; i++) {
         sAppServer = resolveString(applicationServers[i]);
         wutil.startApplicationServer(nodeName, sAppServer, bAppServerIsGroup);
      }
   }
   
   /**
    * Adds the support jar to the installer.
    */
   public void build(WizardBuilderSupport builder) {
   
      // A failure to add an archive is printed and stops the build.
      super.build(builder);
      try {
         builder.putArchive("insttk.jar", new AllArchiveFilter());
         builder.putArchive("wscp.jar", new AllArchiveFilter());
         builder.putArchive("jacl.jar", new AllArchiveFilter());
         builder.putArchive("tcljava.jar", new AllArchiveFilter());
         builder.putArchive("csicpi.jar", new AllArchiveFilter());
      } catch (IOException ioe) {
         System.out.println("Error adding support classes to jar.");
         ioe.printStackTrace();
         throw new RuntimeException("Error adding support classes to jar.", ioe);
      }
   }

}
