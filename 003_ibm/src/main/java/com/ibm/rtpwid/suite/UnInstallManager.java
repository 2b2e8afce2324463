/*
 * Uninstalls the products on a task stack one at a time and then unconfigures the suite.
 * processNext peeks at the top product, registers listeners the first time, and calls unconfigure
 * and then uninstall. startTask polls m_yProductResult, which statusComplete and statusFailed set
 * from the product's status events. A positive result pops the product and moves to the next one,
 * and an empty stack ends the run. A product that reports itself aborted turns into a user cancel
 * that stops everything. Neither handler here sets a negative result, so statusFailed moves past a
 * failed product just as statusComplete does.
 */
package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.status.StatusEvent;
import com.ibm.rtpwid.util.MessageTrace2;

import java.util.Calendar;
import java.util.Stack;

import unnamed.TEXT;

/**
 * UnInstallManager performs unconfigure and uninstall methods for
 * each of the products it manages.
 **/

public class UnInstallManager extends Manager
implements Runnable
{
   static final String copyright = "Licensed Materials - Property of Example.  (C) Copyright Example Corp. 1998, 2001.  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   public UnInstallManager( Stack taskStack, String sBanner, String[] asDisplayList, IMSuite suite )
   {
      super( taskStack, sBanner, asDisplayList, suite );

      //set this to the task specific resource prefix
      m_sResPrefix = "Uninstmgr";

      // The silent flag is read here only to trace it.
      boolean bSilent = m_InstallSuite.getInstallSilent();

      MessageTrace2.LogTraceData(6,this,"constructor", "RunSilent=" + bSilent );
   }

   /**
    * Blocks the calling thread until m_bFinished is set, then hides the wait window and the status
    * indicator, and returns m_bCompleteSuccess.
    */
   public boolean startTask()
   {
      String methodName = "startTask";

      MessageTrace2.LogTraceData(5,this, methodName, Calendar.getInstance().getTime().toString() );

      TEXT.get("Billboard.message1");

      // Each pass of the outer loop starts a product in silent, non-retry mode. The inner loop
      // runs the same product again in retry mode while its result is negative.
      while( ! m_bFinished  )
      {
         m_bCallSilent = true;
         m_bRetry = false;
         while( ! m_bFinished )
         {
            // Reset before processNext, so a result left over from the previous product is not
            // taken as this one's. A handler that fires during processNext has already set the
            // value, so the wait below is skipped.
            m_yProductResult = 0;  // Zero means not complete
            processNext();

            // twiddle thumbs while waiting for status events
            while( m_yProductResult == 0 )
            {
               // Polls every half second. The loop also exits on m_bFinished, which is set by a
               // cancel, by an empty stack or by an exception in processNext.
               Thread.yield();
               if( m_bFinished ) break;
               try
               {
                  Thread.sleep(500);  // delay 1/2 second
               }
               catch( InterruptedException ie ){}

            } // while( m_yProductResult == 0 )

            if( m_bFinished ) break;

            if( m_yProductResult > 0 ) // found next product
            {
               // The product is popped only after a positive result, so the next peek in
               // processNext finds the following product.
               m_stackTasks.pop();
               break;

            } // if( m_yProductResult > 0 )

            // current product failed, Retry
            if( m_yProductResult < 0 )
            {
               // set the flags to call this task in Retry mode
               m_bCallSilent = false;
               // On retry, processNext skips adding listeners again and calls the product in
               // non-silent mode.
               m_bRetry = true;

            } // if( m_yProductResult < 0 )

         } // while( ! m_bFinished )

      } // while( ! m_bFinished )

      // Runs once, after the loops end for any reason.
      if( m_windowPleaseWait != null )
      {
         m_windowPleaseWait.setVisible( false );
         m_windowPleaseWait.dispose();
         m_windowPleaseWait = null;

      } // if( m_windowPleaseWait != null )

      removeStatusListeners();
      if( ! m_bRunSilent )
         if( m_statusIndicator != null )
         {
            m_statusIndicator.setVisible(false);
            m_backgroundFrame.removeWindowListener(m_statusIndicator);
            m_statusIndicator = null;
         }

      MessageTrace2.LogTraceData(6,this,"startTask", "Return=" + m_bCompleteSuccess + "   " + Calendar.getInstance().getTime().toString() );

      return( m_bCompleteSuccess );
   }

   protected void processNext()
   {
      String methodName = "processNext";
      Product nextProduct;

      MessageTrace2.LogTraceData(5,this, methodName, "Retry=" + m_bRetry);

      if( ! m_stackTasks.empty() )
      {
         try
         {
            // peek, not pop: the product stays on the stack until startTask sees a positive
            // result, so a retry reaches the same product again.
            nextProduct = (Product) m_stackTasks.peek();

            // add listeners only once, not for each Retry pass
            if( ! m_bRetry )
            {
               // Adding listeners only on the first pass prevents duplicate status events when a
               // product is retried.
               if( ! m_bRunSilent )
                  if( m_statusIndicator != null )
                     nextProduct.addStatusListener( m_statusIndicator );

               // assign myself as a listener
               nextProduct.addStatusListener(this);
            }

            MessageTrace2.LogTraceData(1,this, methodName, "Issue nextProduct.unconfigure" );

            // Unconfigure runs before uninstall. Any exception from either call ends the whole run
            // as a failure.
            nextProduct.unconfigure( m_bCallSilent );

	    MessageTrace2.LogTraceData(1,this, methodName, "Issue nextProduct.uninstall" );

            nextProduct.uninstall( m_bCallSilent );
         }
         catch( Exception e )
         {
            MessageTrace2.LogData(4,this, methodName, true, "INS1004E", e.getMessage(), e.toString(), false );

            m_bCompleteSuccess = false;
            m_bFinished = true;
         }
      }
      else
      {
         // The stack is empty, so the suite itself is unconfigured after the last product.
         // m_bCompleteSuccess is left unchanged.
         MessageTrace2.LogData(1,this, methodName, true, "INS0001I", "Final product has been uninstalled.", false );

         if (m_InstallSuite != null)
         {
	    m_InstallSuite.unconfigure();
         }
	 else {
	    MessageTrace2.LogData(4,this, "processNext", true, "INS0001E", "Could not configure suite.", false );
	 }

         m_bFinished = true;
      }

      MessageTrace2.LogTraceData(6,this, methodName, "m_bFinished=" + m_bFinished);
   }

   public void statusComplete( StatusEvent se )
   {
      String methodName = "statusComplete";

      MessageTrace2.LogTraceData(5,this, "statusComplete", "se.getTaskName = " + se.getTaskName());

      // The source is cast to Product, so events must come from products.
      Product completedProduct = (Product) se.getSource();

      // A cancel ends the run as a failure; otherwise a result of 1 lets startTask pop this
      // product.
      if( m_bUserCanceled )
      {
         // set return value to report a cancel
         m_bCompleteSuccess = false;
         m_bFinished = true;
      }
      else
      {
         // set the return results for the previous product
         m_yProductResult = 1;       // 1 means Positive completion
      }

      if( ! m_bRunSilent )
         if( m_statusIndicator != null )
         {
            // report the config step as complete
            StatusEvent completeEvent = new StatusEvent( se.getSource(), se.getTaskName() + "__config", se.getID() );

            m_statusIndicator.statusConfig( se );
            m_statusIndicator.statusComplete( completeEvent );
         }
      MessageTrace2.LogTraceData(6,this, "statusComplete", "se.getTaskName = " + se.getTaskName() + " m_bFinished=" + m_bFinished);
   }

   public void statusFailed( StatusEvent se )
   {
      String methodName = "statusFailed";
      Product prodCurrent;

      MessageTrace2.LogData(5,this, "statusFailed", true, "INS0001E", "Install Failed: se.getTaskName=" + se.getTaskName(), false );

      prodCurrent = (Product) se.getSource();

      // An aborted product is treated as a user cancel, and "AbortInstall" is recorded in
      // m_installp.
      if( prodCurrent.isAborted() )
      {
         m_bUserCanceled = true;
	      m_installp.put("AbortInstall", "true");
      }

      if( m_bUserCanceled )
      {
         // set return value to report a cancel
         m_bCompleteSuccess = false;
         m_bFinished = true;
      }
      else
      {
         // move on to the next product
         m_yProductResult = 1;
      }

      MessageTrace2.LogTraceData(6,this, "statusFailed", "m_bFinished=" + m_bFinished);
   }

}
