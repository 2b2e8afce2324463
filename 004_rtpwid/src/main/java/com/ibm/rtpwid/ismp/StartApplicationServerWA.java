package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/**
 * A WizardAction to start an AppServer or ServerGroup
 * in one node using wscp.
 */
public class StartApplicationServerWA extends WizardAction {

   /**
    * The AppServer to start
    */
   private String applicationServer = null;
   public void setApplicationServer(String svr) {
      applicationServer = svr;
   }
   public String getApplicationServer() {
      return applicationServer;
   }

   /**
    * A String to tell if the Application Server
    * is really a ServerGroup.
    */
   private String isServerGroup = "";
   public String getIsServerGroup() {
      return isServerGroup;
   }
   public void setIsServerGroup(String s) {
      isServerGroup = s;
   }

   public void execute(WizardBeanEvent wbe) {

      // new Boolean(String) is true only for "true" in any case. An empty or any other value means
      // a plain application server.
      boolean bIsServerGroup = new Boolean(resolveString(isServerGroup)).booleanValue();

      WASUtil wutil = new WASUtil();

      String nodeName = wutil.getNodeName();

      // A null name becomes "Default Server", and the field keeps it for later runs. An empty
      // string is not replaced.
      if (applicationServer == null) applicationServer="Default Server";

      // The name is resolved after defaulting, so the default also passes through resolveString.
      wutil.startApplicationServer(nodeName, resolveString(applicationServer), bIsServerGroup);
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
