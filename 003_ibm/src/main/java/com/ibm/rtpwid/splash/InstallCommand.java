package com.ibm.rtpwid.splash;

import com.ibm.rtpwid.util.OSUtil;
import com.ibm.rtpwid.util.ProcessCommand;

import java.util.MissingResourceException;

/**
 * Runs the CD's installer program for the splash's "Installer" (or "ITJ") install mode: the
 * setting installerCmd<OS>, a command in the working directory.
 */
public class InstallCommand
{
   /**
    * Starts the installer; with bWait, returns only once it has ended. Nothing runs when the
    * setting is missing or empty.
    */
   public void runCommand(boolean bWait)
   {
      String sCmd;
      try
      {
         sCmd = InstallSplash.settings.getString("installerCmd" + OSUtil.getOS3LetterName());
      }
      catch (MissingResourceException mre)
      {
         sCmd = "";
      }
      if (sCmd.equals(""))
         return;
      new ProcessCommand(System.getProperty("user.dir") + System.getProperty("file.separator") + sCmd, bWait);
      while (bWait && ProcessCommand.isAlive())
      {
         try
         {
            Thread.sleep(500);
         }
         catch (InterruptedException ie)
         {}
      }
   }
}
