/*
 * Abstract base for one installable product of a suite: it holds the product's settings, runs its
 * install or uninstall command line through a CommandProcessor, and reports the outcome to
 * registered StatusListeners as StatusEvents. The install and uninstall methods register this
 * object as the ProcessListener, so processEnded or processFailed receives the result.
 * processEnded tells the two commands apart by comparing the finished command with
 * m_sCurrentInstallCmd, then checks the result through the subclass's isInstalled. m_installp must
 * be set through setSuiteRef or setInstallProperties before setInstall or a successful
 * verifyInstall, since both write to it.
 */
package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.status.StatusEvent;
import com.ibm.rtpwid.status.StatusListener;
import com.ibm.rtpwid.util.CommandProcessor;
import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.ProcessEvent;
import com.ibm.rtpwid.util.ProcessListener;
import com.ibm.rtpwid.util.StringOperator;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import unnamed.InstallProperties;

public abstract class Product implements ProcessListener
{
    static final String copyright = "\n\n" +
"(C) Copyright Example Ltd. 2001." +
"\n" +
"(C) Copyright Sample Works LLC, an Example Ltd. company 2001.\n" +
"\n";

    protected String sKey;
    protected boolean bPromptOnFailure = true;
    protected String sDisplayName;
    protected String sVersion;
    
    protected String sVolumePath;
    protected String sInstallCmd;
    protected String sSilentInstallCmd;
    protected String m_sCurrentInstallCmd = "";
    
    protected String sResponseFile;
    protected boolean isInstallAbortedOnFailure = true;
    protected int    m_iVolNumber = 1;
    protected String sTargetDir;
    protected String sInstDir;

    protected InstallProperties m_installp = null;
    protected boolean m_bCallSilent = true;
    protected IMSuite m_suite;

    /**
     * Separator of the running platform, appended by setVolumePath so the volume path always ends
     * with it.
     */
    protected String fs = System.getProperty("file.separator");

    /**
     * The volume path starts as the install root from WIDtools; it is assigned directly here, so
     * it gets no trailing separator unless setVolumePath is called later.
     */
    public Product() {
      super();
      sInstDir = WIDtools.getInstallRoot();
      sVolumePath = sInstDir;
    }

    public void setVolumePath(String sVolumePath) {
      MessageTrace2.LogTraceData(5, this,
                                 getsDisplayName() +
                                   " Volume Path being set to: " + sVolumePath,
                                 "");
      // For example "/cdrom" becomes "/cdrom/" on a platform whose separator is "/", while
      // "/cdrom/" is kept as is; null is stored unchanged.
      if (sVolumePath != null && !sVolumePath.endsWith(fs)) {
        sVolumePath = sVolumePath + fs;
      }
      this.sVolumePath = sVolumePath;
    }

    public void setSuiteRef(IMSuite mysuite) {
      m_suite = mysuite;
      // A null suite leaves any properties already set through setInstallProperties in place.
      if (m_suite != null) {
        m_installp = m_suite.getInstallProperties();
      }
    }

    public void setInstallProperties(InstallProperties installp) {
      m_installp = installp;
    }

    public void setVersion(String sVersionIn) {
      this.sVersion = sVersionIn;
    }

    public void setKey(String key) {
      this.sKey = key;
    }

    public void setVolumeNumber(int iVol) {
        m_iVolNumber = iVol;
    }

    public void setDisplayName(String string)
    {
        sDisplayName = string;
    }

    public void setIsQuitOnFailure(boolean bAbort)
    {
        isInstallAbortedOnFailure = bAbort;
    }

    public void setPromptOnFail(boolean bPrompt) {
        bPromptOnFailure = bPrompt;
    }

    public String getsKey()
    {
        return sKey;
    }

    public String getsDisplayName()
    {
        return sDisplayName;   
    }

    public String getsVersion()
    {
        return sVersion;   
    }

    public int getVolumeNumber()
    {
        return m_iVolNumber;
    }

    public String getsVolumePath()
    {
        return sVolumePath;   
    }

    public String getsInstallCmd()
    {
        return sInstallCmd;   
    }

    public String getsSilentInstallCmd()
    {
        return sSilentInstallCmd;   
    }

    public String getsResponseFile()
    {
        return sResponseFile;   
    }

    public String getsTargetDir()
    {
        return sTargetDir;   
    }

    public boolean getIsQuitOnFailure()
    {
        return isInstallAbortedOnFailure;
    }

    public boolean getPromptOnFail()
    {
        return bPromptOnFailure;
    }

    public String toString() {
        String s = "Product:";
        s += "\n  key=" + sKey + ", "+
             "displayName=" + sDisplayName + ", "+
             "version=" + sVersion + ", "+
             "volumePath=" + sVolumePath + ", " +
             "installCmd=" + sInstallCmd + ", " +
             "silentInstallCmd=" + sSilentInstallCmd + ", " +
             "targetDir=" + sTargetDir;
        return s;
    }

    public void setInstall(boolean bInstall) {
      MessageTrace2.LogTraceData(13, this,
                                 "setInstall",
                                 "bInstall=" + bInstall + "; sKey=" + sKey
                                );
      // Writes the property "<key>Install" (for key "Ldap", "LdapInstall") as "true" or "false"; a
      // NullPointerException follows if no install properties were set.
      if (bInstall) {
        MessageTrace2.LogTraceData(1, this,
                                   "setInstall",
                                   "Install TRUE"
                                  );
        m_installp.put(sKey + "Install", "true");
      }
      else {
        MessageTrace2.LogTraceData(1, this,
                                   "setInstall",
                                   "Install FALSE"
                                  );
        m_installp.put(sKey + "Install", "false");
      }
    }

    /**
     * Builds the install command (silent or interactive) for the
     * volume path and runs it through a command processor; the
     * result is reported back in processEnded or processFailed.
     */

    public void install(boolean bCallSilent) {
      MessageTrace2.LogTraceData(5, this,
                                 "Install method for product: " +
                                   getsDisplayName(), "");
      // Kept so that processEnded can pass the same mode on to verifyInstall or verifyUninstall.
      m_bCallSilent = bCallSilent;
      StringOperator strop = new StringOperator();
      // Fills the "%s" token of the chosen template with the volume path; the result is stored
      // because processEnded identifies the install run by comparing against this exact string.
      if (bCallSilent) {
        m_sCurrentInstallCmd = strop.replaceToken(sSilentInstallCmd, "%s",
                                                sVolumePath);
      }
      else {
        m_sCurrentInstallCmd = strop.replaceToken(sInstallCmd, "%s",
                                                sVolumePath);
      }
      MessageTrace2.LogTraceData(1, this,
                                 "install",
                                 "    executing: " + m_sCurrentInstallCmd);
      // In silent mode the response file is written before the command starts; a failure is only
      // logged and the install still runs.
      if (bCallSilent) {
        try {
          MessageTrace2.LogTraceData(13, this, "Calling createResponseFile()" +
                                     " for product: " + getsDisplayName(), "");
          createResponseFile(sResponseFile);
        }
        catch (Exception e) {
          MessageTrace2.LogTraceData(4, this, "Failed createResponseFile()" +
                                     " method for product: " + getsDisplayName(), "");
        }
      }
      else {
        // In interactive mode, only the product keyed "Ldap" has an existing response file
        // removed; if the delete fails, INS0010E is logged and the install goes ahead anyway.
        if (sKey.equals("Ldap")) {
          File rspFile = new File(sResponseFile);
          if (rspFile.exists()) {
            if (!rspFile.delete()) {
              MessageTrace2.LogData(4, this,
                                    "install", true,
                                    "INS0010E", true);
            }
          }
        }
      }
      // The listener is added before start so that the end or failure of the process reaches
      // processEnded or processFailed; install itself fires no INPROGRESS event, which preInstall
      // does.
      CommandProcessor cmdProcessor =
          new CommandProcessor(m_sCurrentInstallCmd, true);
      cmdProcessor.addProcessListener(this);
      cmdProcessor.start();
      MessageTrace2.LogTraceData(6, this,
                                 "install",
                                 "");
    }

    /**
     * Runs the uninstall command of this product, or reports
     * failure to the listeners when there is none.
     */

    public void uninstall(boolean bCallSilent) {
        MessageTrace2.LogTraceData(5, this, "uninstall(bSilent=" +
                                   bCallSilent + ")", "");

        m_bCallSilent = bCallSilent;
        // A null command from the subclass means there is no way to uninstall, so FAILED is fired
        // at once and no process is started.
        String sCmd = getUninstallCmd(bCallSilent);
        if (sCmd != null) {
            MessageTrace2.LogTraceData(1, this,
                                       "       executing: " + sCmd, "");
            // Listeners see INPROGRESS before the process starts; m_sCurrentInstallCmd is not
            // changed, so processEnded treats this run as an uninstall only because its command
            // differs from the last install command.
            StatusEvent sEvent = new StatusEvent(this, sDisplayName, StatusEvent.INPROGRESS);
            fireEvent(sEvent);
            // do the command processor stuff
            CommandProcessor cmdProcessor =
                new CommandProcessor(sCmd, true);
            cmdProcessor.addProcessListener(this);
            cmdProcessor.start();
        }
        else {
            MessageTrace2.LogData(4, this,
                                  "uninstall", true,
                                  "INS0009E",sDisplayName, true);
            StatusEvent sEvent = new StatusEvent(this, sDisplayName, StatusEvent.FAILED);
            fireEvent(sEvent);
        }

        MessageTrace2.LogTraceData(6, this,
                                   "uninstall",
        "");
    }

    /**
     * Listeners in registration order; addElement does not check for duplicates, so a listener
     * added twice is called twice, and removeElement drops only its first occurrence.
     */
    protected Vector statusListeners = new Vector();

    /**
    *
    * @param sListener StatusListener
    */
   public void addStatusListener(StatusListener sListener){
       statusListeners.addElement(sListener);
   }

   /**
    *
    * @param sListener StatusListener
    */
   public void removeStatusListener(StatusListener sListener){
       statusListeners.removeElement(sListener);
   }

   /**
    * Fires event to be sent to the listeners
    */
   public void fireEvent(StatusEvent sEvent){
       Vector list;
       // Dispatch runs over a copy, so a listener that adds or removes listeners from inside its
       // callback does not change this loop.
       list = (Vector)statusListeners.clone();
       for ( int i = 0; i < list.size(); i++ ){
           StatusListener tempListener = (StatusListener)list.elementAt( i );
           // IDs other than INPROGRESS, COMPLETE and FAILED reach no listener.
           switch(sEvent.getID()){
               case StatusEvent.INPROGRESS:
                   tempListener.statusInProgress( sEvent );
                   break;
               case StatusEvent.COMPLETE:
                   tempListener.statusComplete( sEvent );
                   break;
               case StatusEvent.FAILED:
                   tempListener.statusFailed( sEvent );
                   break;
               default:
                   break;
           }
       }
   }


    // implement the process listener callback methods

    public void processLaunched(ProcessEvent pe) {
    }

    public void processEnded(ProcessEvent pe) {
      MessageTrace2.LogTraceData(5, this, "processEnded",
                                 "");
      String sLogMsg = "";
      CommandProcessor cp = (CommandProcessor) pe.getSource();
      boolean bSuccessful;
      // Before any install has run, m_sCurrentInstallCmd is "", so a finished command is checked
      // as an uninstall.
      if (cp.getCommand().equals(m_sCurrentInstallCmd)) {
        // install command was current
        bSuccessful = verifyInstall(m_bCallSilent);
        MessageTrace2.LogTraceData(1, this, "processEnded",
                                   "verifyInstall=" + bSuccessful);
        sLogMsg = "install";
      }
      else {
        // uninstall command is current
        bSuccessful = verifyUninstall(m_bCallSilent);
        MessageTrace2.LogTraceData(1, this, "processEnded",
                                   "verifyUninstall=" + bSuccessful);
        sLogMsg = "uninstall";
      }

      // Used only for the exit trace.
      String sSuccessful = "false";
      if (bSuccessful) {
        MessageTrace2.LogTraceData(1, this, sDisplayName,
                                   sLogMsg + "ed successfully");
        StatusEvent sEvent = new StatusEvent(this, sDisplayName, StatusEvent.COMPLETE);
        fireEvent(sEvent);
        sSuccessful = "true";
      }
      else {
        MessageTrace2.LogTraceData(1, this, sDisplayName,
                                   sLogMsg + " unsuccessful");
        StatusEvent sEvent = new StatusEvent(this, sDisplayName, StatusEvent.FAILED);
        fireEvent(sEvent);
      }

      MessageTrace2.LogTraceData(6, this, "processEnded", sSuccessful);
    }

    public void processFailed(ProcessEvent pe) {
      MessageTrace2.LogTraceData(5, this,
                                 "processFailed",
                                 "");
      // FAILED is fired whichever command was running; unlike processEnded, no verification is
      // done.
      StatusEvent sEvent = new StatusEvent(this, sDisplayName, StatusEvent.FAILED);
      fireEvent(sEvent);
      MessageTrace2.LogTraceData(6, this,
                                 "processFailed",
                                 "");
    }

    // Define common methods for any product.

    public abstract boolean isInstalled();

    public abstract void createResponseFile(String sFileName)
        throws IOException;

    public abstract void configure(boolean bCallSilent);

    public abstract void unconfigure(boolean bCallSilent);

    public abstract String getUninstallCmd(boolean bCallSilent);

    public abstract String getInstallDirectory();

      /**
        * Called by the framework to return if the product is
        * configured. This method may not be defined by every
        * product.
        */

    public boolean isConfigured() {
      // The default answers true, so verifyConfigure succeeds unless a subclass overrides this.
      return true;
    }

    /**
     * Sets "<key>.installed" to "true" only when isInstalled succeeds; on failure nothing is
     * written, so an older "true" entry stays. The key has a dot, unlike the "<key>Install" key of
     * setInstall.
     */
    public boolean verifyInstall(boolean bCallSilent) {
      m_bCallSilent = bCallSilent;
      boolean bSuccessful = isInstalled();
      if (bSuccessful) {
        m_installp.put(sKey + ".installed", "true");
      }
      return bSuccessful;
    }

    public boolean verifyConfigure(boolean bCallSilent) {
      m_bCallSilent = bCallSilent;
      return isConfigured();
    }

    public boolean verifyUninstall(boolean bCallSilent) {
      m_bCallSilent = bCallSilent;
      // Uninstall counts as successful exactly when isInstalled now answers false.
      return !isInstalled();
    }

    /**
     * Always returns true after telling listeners that work is in progress.
     */
    public boolean preInstall(boolean bCallSilent) {
      m_bCallSilent = bCallSilent;
      // fire the event back to framework when you are done
      StatusEvent sEvent = new StatusEvent(this, sDisplayName, StatusEvent.INPROGRESS);
      fireEvent(sEvent);
      return true;
    }

    /**
     * Gets the folder name containing the product
     *
     * @return null by default.
     */
    public String getFolderName()
    {
        // Defaults to null.
        return null;
    }

    public boolean isAborted()
    {
        // The default always reports not aborted.
        return false;
    }

}
