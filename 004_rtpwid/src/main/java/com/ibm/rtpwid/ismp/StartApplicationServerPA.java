package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.IOException;

/**
 * A ProductAction to start an AppServer or ServerGroup
 * in one node using wscp.
 */
public class StartApplicationServerPA extends ProductAction {

     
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

   public void install(ProductActionSupport support) throws ProductException {

      // new Boolean(String) is true only for "true" in any case. An empty or any other value means
      // a plain application server.
      boolean bIsServerGroup = new Boolean(resolveString(isServerGroup)).booleanValue();

      WASUtil wutil = new WASUtil();

      String nodeName = wutil.getNodeName();

      // A null name becomes "Default Server", and the field keeps that value afterwards. An empty
      // string is not replaced.
      if (applicationServer == null) applicationServer="Default Server";

      // The name is resolved after defaulting, so the default also passes through resolveString.
      wutil.startApplicationServer(nodeName, resolveString(applicationServer), bIsServerGroup);
   }

   public void uninstall(ProductActionSupport support) throws ProductException {

   }

   /**
    * Adds the support jar to the installer.
    */
   public void build(ProductBuilderSupport builder) {
   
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
