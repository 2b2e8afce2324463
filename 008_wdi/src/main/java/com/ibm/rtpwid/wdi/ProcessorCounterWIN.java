/*
 * Counts processors on Windows by reading the NUMBER_OF_PROCESSORS value under the Session Manager
 * Environment registry key, using the Win32 registry service that DGYUtil supplies. Each failure
 * is traced and leaves the result at 0: a missing service, a null value, text that is not a
 * number, a ServiceException or any other exception. A return of 0 therefore means the count is
 * unknown, not that the system has no processors.
 */
package com.ibm.rtpwid.wdi;

import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.ProcessorCounter;
import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class ProcessorCounterWIN extends ProcessorCounter
{
   private static final String copyright =
      "\n\n(C) Copyright Example Company 2002.\n\n";

   /**
    * Replaced on every call to getProcessorCount, so it holds the service obtained most recently.
    */
   private Win32RegistryService m_regservice = null;

   /**
    * Returns the number of processors found on this system.
    * 
    * If it returns 0, you should probably not assume an SMP system.
    */
   public int getProcessorCount()
   {
      System.out.println( "in getProcessorCount()" );
      
      // Starts at 0 so that every path that fails returns 0.
      int iProcs = 0;

      m_regservice = DGYUtil.getWin32RegistryService();

      System.out.println( "1" );
      
      if( m_regservice != null )
      {
         final String subRegKey = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";
         final String regValueName = "NUMBER_OF_PROCESSORS";
         final boolean expand = false;
         
         System.out.println( "2" );

         try
         {
            System.out.println( "3" );

            // Environment variables in the value read from NUMBER_OF_PROCESSORS are not expanded.
            String regValue = m_regservice.getStringValue( 4,
                                                           subRegKey,
                                                           regValueName,
                                                           expand );
            
            // A null value skips parsing, and the count stays 0.
            if( regValue != null )
            {
               try
               {
                  // Integer.parseInt does not trim, so "4" gives 4, but "4 " with a trailing space
                  // throws and leaves 0.
                  iProcs = Integer.parseInt( regValue );
               }
               catch( NumberFormatException nfe )
               {
                  MessageTrace.trace( "ProcessorCounterWIN.getProcessorCount(): NumberFormatException: " + nfe );
               }
            }
         }
         catch( ServiceException se )
         {
            MessageTrace.trace( "ProcessorCounterWIN.getProcessorCount(): ServiceException: " + se );
         }
         catch( Exception anyotherexception )
         {
            MessageTrace.trace( "ProcessorCounterWIN.getProcessorCount(): Exception: " + anyotherexception );
         }
      }
      else
      {
         MessageTrace.trace( "ProcessorCounterWIN.getProcessorCount(): ERROR: regservice is null." );
      }

      return iProcs;
   }
}
