/*
 * Starts the admin server under the application server root, then polls until the server reports
 * active. On non-Windows systems it runs bin/startupServer.sh under that root. On Windows it
 * starts an NT service through win32Service, passing the resolved start arguments. In both cases
 * it then checks the server state every 5 seconds, at most 60 times, and logs a warning or an
 * error, chosen by logErrorOnFailure, if the server never becomes active. build bundles insttk.jar
 * and declares the win32Service that the Windows path looks up.
 */
package com.ibm.rtpwid.ismp;

import unnamed.RunExec;
import com.ibm.rtpwid.util.WASUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * This ProductAction will start the Admin Server for the Application
 * Server root and wait until it is active, for up to 5 minutes.
 */
public class StartAdminServerPA extends ProductAction {

   private String name;
   private Vector startArguments;
   private boolean logErrorOnFailure;
   private String description;

   public StartAdminServerPA() {
      super();

      name = "";
      // Holds the unresolved values. getStartArguments hands out a new array, so resolving at
      // install time leaves this Vector unchanged.
      startArguments = new Vector();
      logErrorOnFailure = false;
      description = "$L(com.ibm.iwcp.install.res.iwcp, Start.WAS)";
   }

   public void build(ProductBuilderSupport builder) {
      try {
         builder.putArchive("insttk.jar", new AllArchiveFilter());
         builder.putRequiredService("win32Service");
      } catch (IOException ioe) {
         System.out.println("Error adding support classes to jar.");
         ioe.printStackTrace();
         // Rethrowing as an unchecked exception ends the build, with the IOException as its cause.
         throw new RuntimeException("Error adding support classes to jar.", ioe);
      }
   }
   public void uninstall(ProductActionSupport support) throws ProductException {
      // nothing to do
   }

   public void install(ProductActionSupport support) throws ProductException {

      // Get the appserver path from the WASUtil method
      WASUtil wutil = new WASUtil();
      String appSvrPath =      wutil.getAppServerRoot( );
      // Determine if the server is running
      boolean serverActive = wutil.isServerActive();
      // Determine the OS...
      String os = System.getProperty("os.name");

      // Any os.name that does not contain "windows" in any letter case takes the script path; for
      // example, "Linux" does. "Windows 2000" lowercases to contain it and takes the service path.
      if( os.toLowerCase().indexOf("windows") == -1 ) 
      {
    	  // Not Windows... its Unix
    	  String command = appSvrPath + File.separator + "bin" +
     						File.separator + "startupServer.sh";
    	  System.out.println("StartAdminServerPA executing command: " + command);
	      RunExec re = new RunExec();
	      // Whether the start worked is judged only by the polling below, which runs after this
	      // call returns.
	      re.exec(command);    	  
      
      } else {      
        try {
        
         Win32Service win32service = (Win32Service)getService("win32Service");

         String[] startArgs = getStartArguments();

         // Resolves variables only in the copied array, so the configured arguments stay
         // unresolved for any later run.
         resolveStrings(startArgs);

         // The service name also passes through resolveString before the start request is made.
         win32service.startNTService(resolveString("IBM WS AdminServer 4.0"), startArgs);

        } catch (ServiceException serviceexception) {
            // A failed service start is only logged, at "err" when logErrorOnFailure is set and
            // "wrn" otherwise. The method still goes on to the polling below.
            String level = (logErrorOnFailure) ? "err" : "wrn";
            logEvent(this, level, serviceexception);
        }
      }
      

      // Determine if the server has started
      serverActive = wutil.isServerActive();

      // If not yet started, wait 5 seconds & try again, for up to 5 minutes.
      for( int polls = 0; !( serverActive) && polls < 60; polls++ ) 
      {
         try 
         {
            // 60 polls of 5000 ms give 300 seconds, the 5 minutes in the message below, plus the
            // time each isServerActive call takes. An interrupted sleep is ignored, and the next
            // check runs at once.
            Thread.sleep( 5000 );
         } catch (Exception e) { }

         serverActive = wutil.isServerActive();
      }
      if( !serverActive ) 
      {
         logEvent(this, (logErrorOnFailure) ? "err" : "wrn", "The admin server did not start within 5 minutes.");
      }

   }

   public String getDescription() {
      return (description);
   }

   public boolean getLogErrorOnFailure() {
      return (logErrorOnFailure);
   }

   public String getName() {
      return (name);
   }

   public String[] getStartArguments() {
      // Copies the Vector into a new array of its current size. With no arguments set, the result
      // is an empty array.
      String[] returnValue = new String[startArguments.size()];

      startArguments.copyInto(returnValue);

      return (returnValue);
   }

   private void resolveStrings(String[] arguments) {
      // Replaces each element in place; a null array is left as it is.
      if (arguments != null) {
         for (int index = 0; index < arguments.length; index++) {
            arguments[index] = resolveString(arguments[index]);
         }
      }

      return;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public void setLogErrorOnFailure(boolean logError) {
      this.logErrorOnFailure = logError;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setStartArguments(String[] serviceArgs) {
      // Clears the old list first, so each call replaces the arguments rather than appending to
      // them.
      startArguments.removeAllElements();

      for (int index = 0; index < serviceArgs.length; index++) {
         startArguments.addElement(serviceArgs[index]);
      }

      return;
   }
}
