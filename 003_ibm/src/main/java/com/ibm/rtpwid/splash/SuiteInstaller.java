package com.ibm.rtpwid.splash;

import com.ibm.rtpwid.suite.ConfigScheduler;
import com.ibm.rtpwid.suite.IMSuite;
import com.ibm.rtpwid.suite.InstallScheduler;
import com.ibm.rtpwid.suite.LineItem;
import com.ibm.rtpwid.suite.Product;
import com.ibm.rtpwid.suite.Scheduler;
import com.ibm.rtpwid.suite.UnInstallScheduler;
import com.ibm.rtpwid.suite.WIDtools;
import com.ibm.rtpwid.suite.WidSuite;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.StringTools;

import java.io.File;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JFrame;

import unnamed.InstallProperties;
import unnamed.MainFrame;
import unnamed.MessageBox;
import unnamed.TEXT;

/**
 * The install process that the splash setting installProcess names: on a thread of its own it
 * starts logging, builds the WidSuite over a background frame, writes the install values from the
 * settings (SplashSettings, or a system property of the same name), checks prerequisites and space,
 * runs the install, uninstall or configure scheduler (setting suiteAction) and ends the program:
 * exit code 0 when the scheduler succeeded, 1 otherwise.
 */
public class SuiteInstaller implements WidInstaller, Runnable
{
   private JFrame m_frame;

   public void setFrame(JFrame frame)
   {
      m_frame = frame;
   }

   public void install()
   {
      new Thread(this, "SuiteInstaller").start();
   }

   public void run()
   {
      // Both loggers write the logs instmt.prp names: rotated once, then opened on first use.
      new MessageTrace(true);
      new MessageTrace2();

      String sAction = setting("suiteAction");
      int iType = sAction.equalsIgnoreCase("uninstall") ? IMSuite.UNINSTALL
                : sAction.equalsIgnoreCase("configure") ? IMSuite.CONFIGURE : IMSuite.INSTALL;
      InstallProperties ip = new InstallProperties();
      MainFrame background = new MainFrame(TEXT.get("ProductName"));
      m_frame.setVisible(false);
      background.setVisible(true);
      WidSuite suite = new WidSuite(ip, background, iType);
      suite.setShowBillboards(!setting("showBillboards").equalsIgnoreCase("false"));

      ip.put("AutomateInstalls", setting("AutomateInstalls"));
      ip.put("Db2UserId", setting("Db2UserId"));
      ip.put("Db2Password", setting("Db2Password"));
      String sRoot = WIDtools.getInstallRoot();
      for (int i = 1; suite.listKeyFiles(i) != null; i++)
      {
         String sVol = setting("Volume" + i + "Location");
         ip.put("Volume" + i + "Location", sVol.equals("") ? sRoot : new File(sRoot).toPath().resolve(sVol).toString());
      }
      String[] asKeys = suite.getLineItemKeys();
      for (int i = 0; i < asKeys.length; i++)
         select(suite.getLineItem(asKeys[i]), ("," + setting("selectedLineItems") + ",").indexOf("," + asKeys[i] + ",") >= 0, ip);

      // <key>Install is "false" for every product; the selected line items (or their prereqs)
      // then set theirs, and uninstall takes the same products.
      suite.resetPrereqs();
      String sError = null;
      if (iType == IMSuite.UNINSTALL)
      {
         for (int i = 0; i < asKeys.length; i++)
            suite.getLineItem(asKeys[i]).setInstallStates(ip);
      }
      else
      {
         String sMissing = suite.checkPrereqs();
         if (sMissing != null)
            sError = StringTools.format(TEXT.get("Prereq.missing.message"), sMissing);
      }
      long lSpace = 0;
      Vector vProducts = suite.getProducts();
      for (int i = 0; i < vProducts.size(); i++)
      {
         String sKey = ((Product)vProducts.elementAt(i)).getsKey();
         ip.put(sKey + "Uninstall", ip.get(sKey + "Install"));
         if (iType == IMSuite.INSTALL && ip.get(sKey + "Install").equals("true"))
            lSpace += suite.getSpaceReqs()[i];
      }
      long lFree = new File(WIDtools.m_ostools.getTempDir()).getUsableSpace() / (1024 * 1024);
      if (sError == null && lSpace > lFree)
         sError = StringTools.format(TEXT.get("Space.message"), Long.toString(lSpace), Long.toString(lFree));
      MessageTrace2.LogTraceData(1L, this, "run", suite.toString());

      boolean bSuccess = false;
      if (sError != null)
      {
         MessageBox mb = new MessageBox(background, TEXT.get("ProductName"), true);
         mb.setMessage(sError);
         mb.doModal();
      }
      else
      {
         Scheduler scheduler = (iType == IMSuite.UNINSTALL) ? (Scheduler)new UnInstallScheduler(suite)
                             : (iType == IMSuite.CONFIGURE) ? (Scheduler)new ConfigScheduler(suite) : new InstallScheduler(suite);
         bSuccess = scheduler.startInstmgr();
      }
      System.out.println(sAction + " finished, success=" + bSuccess);
      MessageTrace2.LogTraceData(1L, this, "run", sAction + " finished, success=" + bSuccess);
      background.dispose();
      m_frame.dispose();
      System.exit(bSuccess ? 0 : 1);
   }

   /** Sets <key>Selected for the line item and, the same, for its subcomponents. */
   private void select(LineItem li, boolean bSelected, InstallProperties ip)
   {
      ip.put(li.getKey() + "Selected", bSelected ? "true" : "false");
      for (Enumeration e = li.getSubcomponents().elements(); e.hasMoreElements(); )
         select((LineItem)e.nextElement(), bSelected, ip);
   }

   /** The system property of that name, else the SplashSettings value, else "". */
   private static String setting(String sKey)
   {
      try
      {
         return System.getProperty(sKey, InstallSplash.settings.getString(sKey));
      }
      catch (MissingResourceException mre)
      {
         return System.getProperty(sKey, "");
      }
   }
}
