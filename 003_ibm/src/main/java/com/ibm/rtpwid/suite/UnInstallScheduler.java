package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;

import java.util.Vector;

import unnamed.TEXT;

public class UnInstallScheduler extends Scheduler
{
   static final String copyright = "\n\n(C) Copyright Example Corp. 2001.\n(C) Copyright Sample Systems Inc., an Example Company 2001.\n\n";

   public UnInstallScheduler( IMSuite suite )
   {
      // call super constructor
      super( suite );

      MessageTrace2.LogTraceData(5,this,"constructor", "");

      // Get the list of supported product names
      m_saNames = listNames( );

      // Define the resource prefix, used to find the property key name.
      // This name should be a defined resource property file prefix.
      // Used to look-up the Banner name in the Bundle get() method call.
      resourcePrefix = "Uninstmgr";

      // Define the Banner, this a translated phrase followed by
      // the list of program names.
      m_sBanner = TEXT.get( resourcePrefix + ".Status.banner" );

      MessageTrace2.LogTraceData(6,this,"constructor", "");
   }

   public boolean startInstmgr( ) {
      MessageTrace2.LogTraceData(5,this,"startInstmgr", "");

      // The manager works through the stack filled by createList, taking products from its top.
      UnInstallManager instmgr = new UnInstallManager( installList, m_sBanner, m_saNames, m_InstallSuite );

      boolean bSuccess = instmgr.startTask();

      if( bSuccess )
      {
         // The outcome is stored as the string "true" or "false", never left unset.
         m_ip.put( "UnInstallManager.success", "true" );
      }
      else
      {
         // not successful, so set value to 'false'
         m_ip.put( "UnInstallManager.success", "false" );
      }

      // The cancel state is copied only after startTask has returned.
      bUserCanceled = instmgr.getUserCanceled();

      MessageTrace2.LogTraceData(6,this,"startInstmgr", "bSuccess=" + bSuccess);
      return( bSuccess );
   }

   protected void createList() {
      MessageTrace2.LogTraceData(5,this,"createList", "");

      Vector prodVector = m_InstallSuite.getProducts();

      for( int i = 0; i < prodVector.size(); i++ )
      {
         Product prodCurrent = (Product) prodVector.elementAt(i);
         // Only products whose key plus "Uninstall" maps exactly to "true" are queued. They are
         // visited in the suite's order.
         if ( m_ip.get(prodCurrent.getsKey() + "Uninstall").equals("true") )
         {
            pushProduct(prodCurrent);
         }
      }

      MessageTrace2.LogTraceData(6,this,"createList", "");
   }
}
