/*
 * Runs configuration of the selected products one at a time and then configures the whole suite.
 * The task stack is shared with the status listener callbacks: startTask calls processNext, which
 * configures the product on top of the stack and fires its result. It then polls m_yProductResult,
 * which statusComplete or statusFailed set, to decide whether to pop that product, retry it, or
 * stop. Flags set by the callbacks (m_bFinished, m_bCompleteSuccess, m_bUserCanceled) end the loop
 * and decide whether the suite-level configure runs.
 */
package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.status.MessageWindow;
import com.ibm.rtpwid.status.StatusEvent;
import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.StringTools;

import java.util.Calendar;
import java.util.Stack;

import unnamed.TEXT;
import unnamed.TwoButtonDialog;

/**
 * Configuration Manager that is responsible for configuring the individual tasks.
 *
 */
public class ConfigManager
	extends Manager implements Runnable {
   static final String copyright =
"Licensed Materials - Property of IBM.  " +
"(C) Copyright IBM Corp. 1998, 2001.  All rights " +
"reserved.  US Government Users Restricted Rights - Use, " +
"duplication, or disclosure restricted by GSA ADP Schedule " +
"Contract with IBM Corp." ;

  /**
   * ConfigManager constructor.
   *
   * @param taskStack        Installation task stack
   * @param sBanner          Banner text
   * @param asDisplayList    Process list
   * @param suite            Suite that is to be installed
   */
  public ConfigManager(Stack taskStack, 
                       String sBanner, 
                       String[] asDisplayList, 
                       IMSuite suite) {
    super(taskStack, sBanner, asDisplayList, suite);
    // Prefix for the text resources this manager looks up, e.g. "Instmgr.Silent.message" in
    // statusFailed.
    this.m_sResPrefix = "Instmgr";

    boolean bSilent;

    bSilent = m_InstallSuite.getInstallSilent();
    MessageTrace2.LogTraceData(6L, 
        this, "constructor",
        "RunSilent=" + bSilent);

  }

  /**
   * This method processes the productlist.
   * @return 		True if completed successfully
   */
  public boolean startTask() {
    String methodName = "startTask";

    MessageTrace2.LogTraceData(5L, this, methodName,
      Calendar.getInstance().getTime().toString());

    // Billboards only start when a first billboard message exists, the suite asks for them and the
    // run is interactive.
    String sMsg = TEXT.get("Billboard.message1");
    if (!sMsg.equals("") && m_InstallSuite.getShowBillboards() && !m_bRunSilent) {
      start();
      // give billboards a chance to get started
      try {
        Thread.sleep(3000);
      } catch (InterruptedException ie)  { }
    }

    // m_bFinished is set only by processNext, statusComplete or statusFailed, so this loop ends
    // when the stack empties, a product fails with quit, or the user cancels.
    while ( !m_bFinished ) {
      // Each new product is first configured silently, without a retry flag; only a retry after a
      // failure switches to interactive mode.
      m_bCallSilent = true;
      m_bRetry = false;
      try {
        // Repeats processNext for the same product until a callback reports success or continue
        // (positive result) or the run finishes.
        while (true) {
          m_yProductResult = 0;
          processNext();

          // Wait for status to let you know that you can go to the next one
          while ( m_yProductResult == 0 ) {
            // Busy-waits in 500 ms steps, because the result arrives through the listener
            // callbacks rather than a return value.
            Thread.yield();
            if (m_bFinished) break;
            try {
              Thread.sleep(500);
            } catch (InterruptedException ie) {};
          }
          if (m_bFinished) break;
          if (m_yProductResult > 0) {
            // The product stays on the stack during configure (processNext only peeks), so it is
            // removed here once it has a positive result.
            m_stackTasks.pop();
            break;
          }
          // Retry the same product, no longer silently
          m_bCallSilent = false;
          // A negative result is the retry choice from statusFailed: the same top product is
          // configured again, this time interactively.
          m_bRetry = true;
        }
      } catch (Exception e) {
        // An exception is logged and the outer loop continues with the same stack, so processNext
        // is reached again unless a callback already set m_bFinished.
        MessageTrace2.LogTraceData(4L, 
          this, methodName,
          "Exception message: " +	e.toString());
	e.printStackTrace();
      }
    }

    // Clears the windows from product configuration before the suite step opens its own
    // please-wait window.
    if (m_windowPleaseWait != null) {
      m_windowPleaseWait.setVisible(false);
      m_windowPleaseWait.dispose();
      m_windowPleaseWait = null;
    }
    if (m_bb != null) {
      stop();
      m_backgroundFrame.removeWindowListener(m_bb);
      m_bb = null;
    }

    // When all done and successful, configure the Suite
    if (m_InstallSuite != null && m_bCompleteSuccess) {
      int yLoc;
      // The please-wait window is shown only in interactive runs; silent runs go straight to the
      // suite configure.
      if (!m_bRunSilent) {
        String sConfigMsg = TEXT.get("Installer.config.message");
        String sProdName = TEXT.get("ProductName");

        m_windowPleaseWait = new MessageWindow(
                                 StringTools.format(sConfigMsg, 
                                 sProdName),false,
                                 m_backgroundFrame);

        yLoc = 0;
        if (m_statusIndicator != null) {
          // Places the window 20 pixels below the status indicator, e.g. indicator at y 100 with
          // height 200 gives y 320; without an indicator it is centered vertically in the frame.
          yLoc = (m_statusIndicator.getLocation().y + 
                  m_statusIndicator.getSize().height +
                  20);
        } else {
          yLoc = (m_backgroundFrame.getSize().height - 
                  m_windowPleaseWait.getSize().height)/2 + 
                 m_backgroundFrame.getLocation().y;
        }

        // Centers horizontally on the frame: a frame 800 wide at x 0 and a window 300 wide give x
        // (800 - 300) / 2 + 0 = 250.
        m_windowPleaseWait.setLocation(
                         (m_backgroundFrame.getSize().width - 
                         m_windowPleaseWait.getSize().width)/2 + 
                         m_backgroundFrame.getLocation().x,
                         yLoc);

        m_windowPleaseWait.setVisible(true);
      }

      MessageTrace2.LogTraceData(1L, this, 
        methodName,
        "***** Configuring the Suite Now... *****");
      m_InstallSuite.configure(this);
      MessageTrace2.LogTraceData(1L, this, 
        methodName,
        "***** Suite Now Configured... *****");

      if (!m_bRunSilent) {
        m_windowPleaseWait.setVisible(false);
        m_windowPleaseWait.dispose();
        m_windowPleaseWait = null;
      }
    } else {
      // Suite configure is skipped when any product failed, even if the user chose to continue
      // past it.
      if (m_InstallSuite == null) {
        MessageTrace2.LogData(4L,
          this, "Suite Configuration Error",
          true, "INS0001E",
            "Could not configure suite because the Suite reference is null...",
          false);
      } else
      if (!m_bCompleteSuccess) {
        MessageTrace2.LogData(4L,
          this, "Suite Configuration Error",
          true, "INS0001E",
            "Could not configure suite because the install did not complete " +
            "successfully...",
          false);
      }
    }

    // Status listeners and the indicator are torn down after the suite step, whichever branch ran.
    removeStatusListeners();
    if (!m_bRunSilent && m_statusIndicator != null) {
      m_statusIndicator.setVisible(false);
      m_backgroundFrame.removeWindowListener(m_statusIndicator);
      m_statusIndicator = null;
    }

    MessageTrace2.LogTraceData(6L, this, 
      "startTask",
      "Return=" + m_bCompleteSuccess);

    return m_bCompleteSuccess;
  }

  /**
   * This method processes the next product.
   */
  protected void processNext() {
    String methodName = "processNext";

    MessageTrace2.LogTraceData(5L,
        this, methodName,
        "Retry=" + m_bRetry);

    // An empty stack is the normal way the loop ends, since startTask pops each product that
    // succeeds.
    if (!m_stackTasks.empty()) {
      try {
        Product nextProduct;
        nextProduct = (Product) m_stackTasks.peek();
        if (nextProduct == null) {
          throw new Exception("Product object is null...");
        }
        MessageTrace2.LogTraceData(1L, 
            this, nextProduct.getsKey(),
          "");
        // Listeners are added only on the first attempt so a retry does not register them twice on
        // the same product.
        if (!m_bRetry) {
          if (!m_bRunSilent && m_statusIndicator != null) 
            nextProduct.addStatusListener(m_statusIndicator);
          nextProduct.addStatusListener(this);
        }
        // On an interactive retry billboards are stopped so the product's own prompts are visible;
        // on silent calls they are restarted if they were stopped.
        if (!m_bRunSilent) {
          if (!m_bCallSilent) {
            if (m_bb != null) { stop(); }
          } else {
            if (m_bb == null && m_InstallSuite.getShowBillboards()) start();
          }
        } //--- End of non-silent handling

        MessageTrace2.LogTraceData(1L,
          this, methodName,
          "Issue "+ nextProduct.getsDisplayName() + ".Configure");
        nextProduct.configure(m_bCallSilent);
        // Products report nothing after configure, so the outcome of verifyConfigure goes to the
        // listeners here: startTask waits for it.
        nextProduct.fireEvent(new StatusEvent(nextProduct, nextProduct.getsDisplayName(),
            nextProduct.verifyConfigure(m_bCallSilent) ? StatusEvent.COMPLETE : StatusEvent.FAILED));
      } catch (Exception e) {
        // Any failure here, including a null stack entry, ends the run as unsuccessful.
        MessageTrace2.LogData(4L,
          this, methodName,
          true, "INS1004E",
          e.getMessage(),
          e.toString(),
          false);
        m_bCompleteSuccess = false;
        m_bFinished = true;
      }
    } else {
      MessageTrace2.LogTraceData(4L, this, 
       "The Task Stack is empty...", "");
      MessageTrace2.LogData(4L,
        this, methodName,
        true, "INS0003I",
        false);
      m_bFinished = true;
    }

    MessageTrace2.LogTraceData(6L,
        this, methodName,
        "m_bFinished=" + m_bFinished);
  }

  /**
   * This method sets the status of the current product.
   *
   * @param se          the current status event
   */
  public void statusComplete(StatusEvent se) {
    String methodName = "statusComplete";
    Product completedProduct;

    MessageTrace2.LogTraceData(5L, this, 
          methodName,
          "se.getTaskName = " + se.getTaskName());

    completedProduct = (Product) se.getSource();

    // The indicator gets both a config status and a completion event whose task name carries the
    // "__config" suffix.
    if (!m_bRunSilent && m_statusIndicator != null) m_statusIndicator.statusConfig(se);

    if (!m_bRunSilent && m_statusIndicator != null) {
      StatusEvent se2 = new StatusEvent(se.getSource(),
                                        se.getTaskName()+"__config",
                                        se.getID());
      m_statusIndicator.statusComplete(se2);
    }

    // Check for a cancelled install
    if (m_bUserCanceled) {
      m_bCompleteSuccess = false;
      m_bFinished = true;
    } else {
      // Tells the polling loop in startTask to pop this product and go on.
      m_yProductResult = 1;
    }

    MessageTrace2.LogTraceData(6L, this, methodName,
      "se.getTaskName = " + se.getTaskName() +
      " " +
      "m_bFinished=" + m_bFinished);
  }

  /**
   * This method fails the current status.
   *
   * @param se          the current status event
   */
  public void statusFailed(StatusEvent se) {
    String methodName = "statusFailed";
    boolean   bQuitNow = false;

    MessageTrace2.LogData(5L,
      this, "statusFailed",
      true, "INS0001E",
      "Install Failed: se.getTaskName=" + se.getTaskName(),
      false);

    Product prodCurrent = (Product) se.getSource();
    // Returns without setting m_yProductResult or m_bFinished.
    if (prodCurrent == null) {
      MessageTrace2.LogData(4L,
          this, "statusFailed",
          true, "INS0001E",
          "The Failed product object is null...",
          false);
      return;
    }

    // An aborted product counts as a user cancel, and the abort is also recorded in m_installp
    // under "AbortInstall".
    if (prodCurrent.isAborted()) {
      m_bUserCanceled = true;
      m_installp.put("AbortInstall", "true");
    }

    // Check for a cancelled install
    if (m_bUserCanceled) {
      m_bCompleteSuccess = false;
      m_bFinished = true;
    } else {
      bQuitNow = prodCurrent.getIsQuitOnFailure();

      // The retry dialog appears only in interactive runs for products that ask to be prompted;
      // otherwise the product's quit-on-failure setting decides alone.
      if (!m_bRunSilent && prodCurrent.getPromptOnFail()) {
         // Ask the user whether to retry
        try {
          String sErrMsg, sButton1, sButton2;

          if (m_bb != null) stop();

          // The second button reads Quit or Continue depending on whether this product's failure
          // must end the run.
          if (bQuitNow) {
            sErrMsg  = TEXT.get(m_sResPrefix + ".Silent.message2");
            sButton1 = TEXT.get("Retry");
            sButton2 = TEXT.get("Quit");
          } else {
            sErrMsg  = TEXT.get(m_sResPrefix + ".Silent.message");
            sButton1 = TEXT.get("Retry");
            sButton2 = TEXT.get("Continue");
          }

          // Empty button labels fall back to the Yes and No texts.
          if (sButton1.equals("")) sButton1 = TEXT.get("Yes");
          if (sButton2.equals("")) sButton2 = TEXT.get("No");

          TwoButtonDialog dlg = new TwoButtonDialog( m_backgroundFrame, 
                                                     sButton1, sButton2,
                                                     true);

          if (dlg != null) {
            dlg.setTitle( TEXT.get(m_sResPrefix + ".Silent.windowTitle") );
            dlg.setMessage(StringTools.format(sErrMsg, se.getTaskName()));
            dlg.toFront();
            show(dlg);
            // An "OK" result (first button) sets -1, so startTask reruns the same product
            // non-silently; for example after a failed silent configure, choosing Retry calls
            // processNext again with m_bRetry true.
            if ( dlg.getResult().equals("OK")) {
              // Retry
              m_yProductResult = -1;
            } else {
              // Cancel, aka "continue"
              if (bQuitNow) {
                // Quitting ends the whole run; continuing pops this product and goes on but keeps
                // the run marked unsuccessful, which skips the suite configure.
                m_bCompleteSuccess = false;
                m_bFinished = true;
              } else {
                m_yProductResult = 1;
                m_bCompleteSuccess = false;
                m_bFinished = false;
                if (m_statusIndicator != null) 
                  m_statusIndicator.statusComplete(se);
              }
            }
          } // dlg != null
        } catch (Exception e) {
          // A failure while showing the dialog ends the run as unsuccessful.
          m_bCompleteSuccess = false;
          m_bFinished = true;
        }
      } else {
        // No option to retry
        // Abort now or continue
        if (bQuitNow) {
          // Without a prompt, quit-on-failure ends the run; otherwise the product is skipped and
          // the run is marked unsuccessful.
          m_bCompleteSuccess = false;
          m_bFinished = true;
        } else {
          m_yProductResult = 1;
          m_bCompleteSuccess = false;
          m_bFinished = false;
        }
      }
    }

    MessageTrace2.LogTraceData(6L, 
        this, methodName,
        "m_bFinished=" + m_bFinished);
  }


}
