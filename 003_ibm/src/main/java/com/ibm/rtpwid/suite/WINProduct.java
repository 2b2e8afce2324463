package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.util.ini.Ini;

import java.io.File;

/**
 * This class extends the Product and implements windows specific 
 * logic for installing products, such as setting up log files and
 * possibly folders or services.
 *
 */

public abstract class WINProduct extends Product
{
   static final String copyright =
"\n\n(C) Copyright Example Corp. 2001.\n(C) Copyright Sample Systems Inc., an Example Company 2001.\n\n";  

   protected WIDWIN win32tools = new WIDWIN();
   protected String sWinTemp = WIDtools.m_ostools.getTempDir();
   /**
    * The file name is appended with no separator, so this path relies on getTempDir() ending with
    * one.
    */
   protected File logFile = new File(sWinTemp + "setup.log");
   
   /**
    * Install the product, and check for a existence of a setup.log
    * file in the temp dir.  If the log exists, delete it before trying
    * the install, that way, if there is one after the install, we can 
    * examine it for results.
    * 
    * @param bCallSilent flag to run the installer silently or not
    */
   public void install (boolean bCallSilent) 
   {
      MessageTrace2.LogTraceData(5, this, "install",
            "Call Silent= " + bCallSilent);
      if (bCallSilent)
      {
         WIDtools.m_ostools.getTempDir();
         // Clearing setup.log first means any setup.log that checkLog() later finds was written by
         // this install. delete() returns false when no file existed, so nothing is logged then.
         if (logFile.delete())
         {
            MessageTrace2.LogTraceData(1, this, "install",
                  "Preexisting setup.log deleted.");
         }
      }
      // The delete has to happen before this call, or a stale log from an earlier run could be
      // judged as this install's result.
      super.install(bCallSilent);
      MessageTrace2.LogTraceData(6, this, "install", "");
   }
   
   /**
    * Check the super, and if it succeeded and was a silent install, run checkLog.
    * 
    * @param bCallSilent install done in silent? (true)
    */
   public boolean verifyInstall (boolean bCallSilent)
   {
      MessageTrace2.LogTraceData(5, this, "verifyInstall", "");
      boolean bSuccessful = super.verifyInstall(bCallSilent);
      // The log is read only after a successful silent install. In every other case the result
      // from super is returned unchanged.
      if (!bSuccessful || !bCallSilent)
      {
         if (bSuccessful)
         {
            MessageTrace2.LogTraceData(6, this, "verifyInstall", "TRUE");
         } else
         {
            MessageTrace2.LogTraceData(6, this, "verifyInstall", "FALSE");
         }
         return bSuccessful;
      } else //verify the log
      {
         // checkLog() can only turn a success into a failure, never the reverse.
         if (!checkLog()) {
            bSuccessful = false;
         }
         if (bSuccessful)
         {
            MessageTrace2.LogTraceData(6, this, "verifyInstall", "TRUE");
         } else
         {
            MessageTrace2.LogTraceData(6, this, "verifyInstall", "FALSE");
         }
         
         return bSuccessful; 
      }
   }
   
   /**
    * Check the log if it existed.
    *
    * @return install successful according to the log
    */
   protected boolean checkLog()
   {
      boolean bReturn = true;
      
      // is this a silent install?
      if (sSilentInstallCmd.indexOf(" -s ") == -1) {
         //Not a silent install
         bReturn = true;
      } else {
         try {
            // The log gets a per-product name, e.g. sKey "Db2" gives "setupDb2.log". This keeps
            // each product's log after the next install deletes setup.log.
            String sLogName = sWinTemp + "setup" + sKey + ".log";
            File logRename = new File(sLogName);
            if (logRename.exists())
            {
               // Any older copy is removed first, because renaming onto an existing file can fail.
               if (!logRename.delete())
               {
                  MessageTrace2.LogTraceData(1, this, "checkLog", 
                        "Error deleting preexisting sLogName=" 
                        + sLogName);
               }
            }
            if (logFile.exists()) //rename and check it
            {
               if (logFile.renameTo(logRename))
               {
               } else
               {
                  MessageTrace2.LogTraceData(1, this, "checkLog", 
                     "Error renaming logfile sLogName=" + sLogName);
                  sLogName = logFile.getPath();
               }
               
               Ini sLog = new Ini(sLogName);
               // Any ResultCode other than the exact string "0" counts as a failed install.
               String rc = sLog.getProperty("ResponseResult", "ResultCode");
               if(!rc.equals("0"))
               {
                  MessageTrace2.LogTraceData(1, this, "checkLog", 
                  "ResponseResult from install log = " + rc);
                  bReturn = false;
               }
            } else
            {
               // For these keys a missing log is accepted as success. Every other product fails
               // verification when its log is absent.
               if (sKey.equals("WebAS") || sKey.equals("Ldap") 
                        || sKey.equals("LdapClient") || sKey.equals("Db2"))
               {
                  /*
                   * Not reporting a missing log for these products.
                   */
               } else
               {
                  MessageTrace2.LogTraceData(1, this, "checkLog", 
                  "Silent install log not found.");
                  bReturn = false;   
               }
            }
         }
         catch (Exception e)
         {
            // log any failure with an INS error message
            MessageTrace2.LogData(4, this, "checkLog", true, "INS1004E", 
                e.getMessage(), e.toString(), false);
            bReturn = false;
         }
      }
      return bReturn;
   }
   
   /**
    * Return the uninstall command read from the registry.  
    *
    * @param keyName the product key to search for
    * @param bCallSilent run the command in silent mode
    */
   protected String getUninstallCmd(String keyName, boolean bCallSilent)
   {
      MessageTrace2.LogTraceData(5, this, 
         "WinProduct - getUninstallCmd", "");
      String cmd;
      int pos;
      
      // keyName is taken relative to the standard Windows Uninstall key. For example, "Foo"
      // becomes ...\CurrentVersion\Uninstall\Foo.
      keyName = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" 
            + keyName;
      if(bCallSilent)
      {      
         // For a silent uninstall, QuietUninstallString is returned as is when present.
         cmd = win32tools.ccode.jGetRegistryStringValue(1, 
         keyName, "QuietUninstallString");
         if(cmd != null)
         {
            return cmd;
         }
      }

      cmd = win32tools.ccode.jGetRegistryStringValue(1, 
         keyName, "UninstallString");
      // The match is case-insensitive and uses the first ".isu". For example, "setup.exe
      // -fC:\app\Uninst.isu" becomes "setup.exe -fC:\app\Uninst.isu -a".
      if((cmd != null) && bCallSilent)
      {  
         //edit cmd for IS
         if ((pos = cmd.toLowerCase().indexOf(".isu")) >= 0) {
            pos = pos + 4;
            cmd = cmd.substring(0, pos) + " -a" + cmd.substring(pos);
         }
      }
      else if((cmd == null) && !bCallSilent)
      {
         // A non-silent uninstall falls back to the quiet command only when UninstallString is
         // absent. If neither value exists, null is returned.
         cmd = win32tools.ccode.jGetRegistryStringValue(1, 
            keyName, "QuietUninstallString");
      }
      MessageTrace2.LogTraceData(6, this, 
         "WinProduct - getUninstallCmd", "Return: " + cmd);
      return cmd;
   }
   /**
    * Try to remove a service according to the service name given
    *
    * @param name the name of the service to be removed
    */
   protected boolean removeService(String name)
   {
      final String methodName = "removeService";
      MessageTrace2.LogTraceData(5, this, methodName, "("+name+")");
      int rc = win32tools.ccode.jRemoveServiceByName(name);
      // Only return codes 1 and -18 count as success. Any other code is logged as warning INS0002W
      // and false is returned.
      boolean ok = (rc == 1 || rc == -18);
      if(!ok){
         MessageTrace2.LogData(2, this, methodName, true, "INS0002W",
                               methodName + "(" + name + ")", new Integer(rc), false);
      }
      MessageTrace2.LogTraceData(6, this, methodName, "ok="+ok);
      return ok;
   }
   
   /**
    * Try to stop a service according to the service name given
    *
    * @param name the name of the service to be stopped
    */
   protected boolean stopService(String name)
   {
      final String methodName = "stopService";
      MessageTrace2.LogTraceData(5, this, methodName, "("+name+")");
      int rc = win32tools.ccode.jStopServiceByName(name);
      // Same rule as removeService: only 1 and -18 are accepted.
      boolean ok = (rc == 1 || rc == -18);
      if(!ok){
         MessageTrace2.LogData(2, this, methodName, true, "INS0002W",
                               methodName + "(" + name + ")", new Integer(rc), false);
      }
      MessageTrace2.LogTraceData(6, this, methodName, "ok="+ok);
      return ok;
   }
   
   
}
