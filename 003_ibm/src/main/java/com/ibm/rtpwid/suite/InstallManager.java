package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.status.MessageWindow;
import com.ibm.rtpwid.status.StatusEvent;
import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.StringTools;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Stack;

import unnamed.TEXT;

/**
 * Installs the products on the task stack one at a time, then configures the suite if every
 * product succeeded. Results arrive through the statusComplete and statusFailed callbacks, which
 * set the fields that the wait loop in startTask polls.
 */
public class InstallManager extends Manager implements Runnable {
    
    static final String copyright = "Licensed Materials - Property of Example Corp.  (C) Copyright Example Corp. 1998, 2001.  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Constructor for the InstallManager object.
     */
    public InstallManager( Stack taskStack, String sBanner, String[] asDisplayList, IMSuite suite ) {
        super( taskStack, sBanner, asDisplayList, suite );
        // Prefix for resource keys. For example, statusFailed reads "Instmgr.Silent.message".
        m_sResPrefix = "Instmgr";
        boolean bSilent = m_InstallSuite.getInstallSilent(); // Get run silent flag.
        MessageTrace2.LogTraceData( 6L, this, "constructor", "RunSilent=" + bSilent );
    }
    
    /**
     * Starts the install manager for the task manager.
     *
     * @return   True if the tasks completed successfully.
     */
    public boolean startTask() {
        String methodName = "startTask";
        MessageTrace2.LogTraceData(5L, this, methodName, Calendar.getInstance().getTime().toString());
        String sMsg = TEXT.get("Billboard.message1");
        
        // Billboards start only when a first billboard message exists, the suite asks for
        // billboards, and the run is not silent. The 3-second pause gives them a head start before
        // the first install.
        if ( !sMsg.equals("") && m_InstallSuite.getShowBillboards() && !m_bRunSilent ) {
            start();
            // Give the billboards 3 seconds before the first install starts.
            try {
                Thread.sleep( 3000 );
            } catch (InterruptedException ie) {}
        }
        
        // One product is handled per pass. The loop ends when m_bFinished is set, either by
        // processNext on an empty stack or by a failure, quit or cancel.
        outer:
        while ( !m_bFinished ) {
            boolean bBreak = false;
            // The first attempt at each product runs silent and is not a retry. A negative result
            // switches the next attempt to interactive and marks it as a retry.
            m_bCallSilent = true;
            m_bRetry = false;
            while (true) {
                // Reset before each attempt so that a 1 left over from the previous product does
                // not end the wait at once.
                m_yProductResult = 0; // Re-initialize
                processNext();
                // Wait until the product reports a result or the install is finished.
                while (m_yProductResult == 0) {
                    Thread.yield();
                    if (m_bFinished) {
                        bBreak = true;
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ie) {}
                }
                // m_bFinished is checked before the result. So when a callback sets a result of 1
                // and also sets m_bFinished, the product is not popped and the install stops.
                if ((m_bFinished) || (bBreak)) {
                    break outer;
                }
                // Only a positive result pops the product. A negative result (Retry in
                // statusFailed) leaves it on top, so processNext installs it again non-silently.
                if (m_yProductResult > 0) {
                    m_stackTasks.pop(); // Remove product from stack.
                    break;
                } else { // result < 0 (0 will never get us out of this loop)
                    m_bCallSilent = false;
                    m_bRetry = true;
                }
            }
        }
        
        if (m_windowPleaseWait != null) {
            m_windowPleaseWait.setVisible(false);
            m_windowPleaseWait.dispose();
            m_windowPleaseWait = null;
        }
        
        // Stops the billboards and detaches them from the background frame before the suite is
        // configured.
        if ( m_bb != null) {
            stop();   // Stops running the billboard thread.
            m_backgroundFrame.removeWindowListener(m_bb);
            m_bb = null; // Allows for initialization of billboards
        }
        
        // Now that we have installed all of the required products we can configure the suite.
        if (!getInstallOnly()) {
            if ( ( m_InstallSuite != null )  &&  ( m_bCompleteSuccess == true ) ) {
                
                // Let the user know we're configuring the suite.
                if ( !m_bRunSilent ) {
                    String sConfigMsg = TEXT.get("Installer.config.message");
                    String sProdName = TEXT.get("ProductName");
                    int yLoc = 0;
                    
                    m_windowPleaseWait = new MessageWindow( StringTools.format(sConfigMsg, sProdName), false, m_backgroundFrame );
                    
                    if (m_statusIndicator != null) {
                        // The window goes 20 px below the status indicator. For example, an
                        // indicator at y=100 with height 200 gives yLoc 320. Without an indicator,
                        // the window is centred vertically in the background frame.
                        yLoc = m_statusIndicator.getLocation().y + m_statusIndicator.getSize().height + 20;
                    } else {
                        yLoc = (m_backgroundFrame.getSize().height - m_windowPleaseWait.getSize().height)/2 +
                             m_backgroundFrame.getLocation().y;
                    }
                    
                    // Centres the window horizontally. For example, a frame at x=0 with width 800
                    // and a window of width 300 gives x=250.
                    m_windowPleaseWait.setLocation( (m_backgroundFrame.getSize().width - m_windowPleaseWait.getSize().width)/2 +
                    m_backgroundFrame.getLocation().x, yLoc);
                    m_windowPleaseWait.setVisible( true );
                }
                
                MessageTrace2.LogTraceData(1L, this, methodName, "***** Configuring the Suite Now... *****");
                m_InstallSuite.configure( this );
                MessageTrace2.LogTraceData(1L, this, methodName, "***** Suite Now Configured... *****");
                
                // The window is created only when not silent, so this guard matches that creation.
                if (!m_bRunSilent) {
                    m_windowPleaseWait.setVisible(false);
                    m_windowPleaseWait.dispose();
                    m_windowPleaseWait = null;
                }
            } else {
                if (m_InstallSuite == null)
                    MessageTrace2.LogData(4L, this, methodName, true, "INS0001E", "Could not configure suite because the Suite reference is null...", false);
                if (m_bCompleteSuccess == false)
                    MessageTrace2.LogData(4L, this, methodName, true, "INS0001E", "Could not configure suite because the install did not complete successfully...", false);
            }
        } else {
            MessageTrace2.LogData(1L, this, methodName, true, "INS0001E", "No Suite config because install only flag has been set...", false);
        }
        
        removeStatusListeners();
        // Dispose of the status indicator object since we are done with it.
        if (!m_bRunSilent && (m_statusIndicator != null)) {
            m_statusIndicator.setVisible(false);
            m_backgroundFrame.removeWindowListener( m_statusIndicator );
            m_statusIndicator = null;
        }
        
        // m_bCompleteSuccess reflects the last write to it. A quit, a cancel or an exception sets
        // it false, and continuing past a failed product sets it true.
        MessageTrace2.LogTraceData(6L, this, "startTask", "Return=" + m_bCompleteSuccess);
        return m_bCompleteSuccess;
    }
    
    /**
     * Installs the product on top of the task stack, or marks the install
     * as finished when the stack is empty.
     */
    protected void processNext() {
        String methodName = "processNext";
        MessageTrace2.LogTraceData(5L, this, methodName, "Retry=" + m_bRetry);
        
        // Install the product on top of the stack.
        if (!m_stackTasks.empty()) {
            
            try {
                
                // Peek, not pop: startTask removes the product only after a positive result, so a
                // retry still finds it on top.
                Product nextProduct = (Product) m_stackTasks.peek();
                String productName = nextProduct.getsDisplayName();
                MessageTrace2.LogTraceData(1L, this, "Preparing to install product: " + productName, "");

                // Add the listeners only on the first attempt.
                if (!m_bRetry) {
                    if(!m_bRunSilent && m_statusIndicator != null)
                        nextProduct.addStatusListener(m_statusIndicator);
                    nextProduct.addStatusListener( this );
                }
                
                // Stop the billboards on a retry, otherwise make sure they are running.
                if(!m_bRunSilent) {
                    // A retry runs non-silently and may prompt, so the billboards are stopped. A
                    // first attempt restarts them only if m_bb is null.
                    if (!m_bCallSilent ) {
                        if (m_bb != null ) {
                            stop();
                        }
                    } else {
                        if (m_bb == null && m_InstallSuite.getShowBillboards() ) {
                            start();
                        }
                    }
                }
                
                //check for volume path
                String sNewVol = checkVolume(nextProduct);
                // "volume_not_found" ends the whole install as failed rather than skipping this
                // product. A found path is kept in m_sVolPath.
                if (!sNewVol.equals(VolumeFinder.NOTFOUND)) {
                    m_sVolPath = sNewVol;
                    nextProduct.setVolumePath(m_sVolPath);
                    
                    MessageTrace2.LogTraceData(1L, this, methodName, "Invoke preinstall method for product: " + productName);
                    // preInstall always runs before install, with the same silent flag.
                    nextProduct.preInstall(m_bCallSilent);
                    
                    // Invoke the product install method.
                    MessageTrace2.LogTraceData(1L, this, methodName, "Invoke Install method for product: " + productName);
                    nextProduct.install( m_bCallSilent );
                }
                else {
                    m_bCompleteSuccess = false;
                    m_bFinished        = true;
                }
                
            } catch (Exception e) {
                // Any exception while preparing or installing ends the whole install as failed.
                // The stack trace goes to the log.
                m_bCompleteSuccess = false;    // Failed
                m_bFinished        = true; // We are now finished
                
                // Log exception!
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                
                e.printStackTrace(pw);
                String sErrMsg = sw.toString();
                MessageTrace2.LogData(4L, this, "Exception caught in processNext Method...", true, "INS1004E", "Error", sErrMsg, false);
                
                // Close our buffers
                try {
                    pw.flush(); pw.close();
                    sw.flush(); sw.close();
                } catch( Exception ex ) {}
            }
        } else {
            // An empty stack is the normal end. It sets m_bFinished so startTask leaves its loop.
            MessageTrace2.LogTraceData(1L, this, methodName, "Final product has been installed.");
            m_bFinished = true;
        }
        MessageTrace2.LogTraceData(6L, this, methodName, "m_bFinished=" + m_bFinished);
    }
    
    /**
     * Configures a product once its install has completed and updates the status indicator.
     *
     * @param se         Instance of the StatusEvent.
     */
    public void statusComplete( StatusEvent se ) {
        // Called when a product install finishes. It configures the product unless install-only is
        // set, then updates the indicator. Finally it sets a result of 1 so startTask pops the
        // product, or it ends the install if the user cancelled.
        String methodName = "statusComplete";
        MessageTrace2.LogTraceData(13L, this, "statusComplete", "se.getTaskName = " + se.getTaskName());
        
        // Get the task that this status listener was designed to listen to.
        Product product = (Product) se.getSource();
        
        if ( !getInstallOnly() ) {
            // Call the appropiate configure method.
            if (product != null)
                MessageTrace2.LogTraceData(1L, this, "statusComplete", "Issue " + product.getsDisplayName() + ".configure");
            
            if ( !m_bRunSilent && (m_statusIndicator != null) )
                m_statusIndicator.statusConfig( se );
            
            try {
                // If configure throws, the install is marked finished and failed. Because
                // startTask checks m_bFinished first, the result of 1 set below does not pop the
                // product.
                product.configure( m_bCallSilent );
            } catch (Exception exception) {
                
                if (product != null)
                    MessageTrace2.LogTraceData(4L, this, "statusComplete", "Exception thrown trying to configure the following product: " + product.getsDisplayName());
                else {
                    MessageTrace2.LogTraceData(4L, this, "statusComplete", "Exception thrown trying to configure an unknown product object. Reason: Product object is null.");
                    exception.printStackTrace();
                }
                
                m_bCompleteSuccess = false;
                m_bFinished        = true;
            }
        } else
            MessageTrace2.LogTraceData(1L, this, "statusComplete", "No Product configuration done because install only flag has been set...");
        
        if ( !m_bRunSilent && (m_statusIndicator != null) ) {
            // Once this product has been installed, we can update the status indicator (i.e. filled in lights).
            StatusEvent configEvent = new StatusEvent(se.getSource(), se.getTaskName() + "__config", se.getID());
            if (getInstallOnly()) {
                m_statusIndicator.statusConfig(se);
                m_statusIndicator.statusComplete(configEvent);
            } else
                m_statusIndicator.statusComplete(configEvent);
        }
        
        // A cancel overrides the result and ends the install as failed.
        if (m_bUserCanceled) {
            m_bCompleteSuccess = false;    // Failed
            m_bFinished        = true; // We are now finished
        } else
            m_yProductResult = 1;
        
        MessageTrace2.LogTraceData(13L, this, "statusComplete", "se.getTaskName = " + se.getTaskName() + " m_bFinished=" + m_bFinished);
    }
    
    /**
     * Handles a failed product install: the user may retry the product,
     * continue with the next one or quit the install.
     *
     * @param se         Instance of the StatusEvent.
     */
    public void statusFailed( StatusEvent se ) {
        // Called when a product install fails. It chooses among retry (result -1), continue
        // (result 1, success true) and quit (finished, success false).
        String methodName = "statusFailed";
        MessageTrace2.LogData(5L, this, "statusFailed", true, "INS0001E", "Install Failed (see log): " + se.getTaskName(), false);
        
        Product prodCurrent = (Product)se.getSource();
        // An aborted product counts as a user cancel and is recorded as "AbortInstall" in
        // m_installp.
        if (prodCurrent.isAborted()) {
            m_bUserCanceled = true;
            m_installp.put("AbortInstall", "true");
        }
        
        // Don't do anything if the user selected to quit the install.
        if (m_bUserCanceled) {
            m_bCompleteSuccess = false;    // Failed
            m_bFinished        = true; // We are now finished
        } else {
            
            boolean bQuitNow = prodCurrent.getIsQuitOnFailure();
            
            if ( !m_bRunSilent ) {
                
                // Without a prompt, getIsQuitOnFailure alone decides between quit and continue.
                if (!prodCurrent.getPromptOnFail()) {   // Don't prompt, just return based upon bQuitNow
                    if (bQuitNow) {
                        m_bCompleteSuccess = false;    // Failed
                        m_bFinished        = true; // We are now finished
                    } else {
                        m_yProductResult = 1; // We are finished with this product
                        // Continuing past a failure sets success back to true, so the suite can
                        // still be configured afterwards.
                        m_bCompleteSuccess = true;
                        m_bFinished = false;
                    }
                    
                } else {
                    
                    try {
                        
                        // Stop the billboard animations if they happen to be running.
                        if ( m_bb != null )
                            stop();
                        
                        String sErrMsg = "";
                        String sButton1 = "";
                        String sButton2 = "";
                        String sWinTitle = "";
                        
                        // Let's bring up a message window to see what they want to do now that the install failed.
                        // Select which error message we are going to display (depending on what the quitNow flag is).
                        if (m_sOsName.equals("WIN") || m_sOsName.equals("OS2")) {
                            
                            if (bQuitNow) {
                                sErrMsg = TEXT.get(m_sResPrefix + ".Silent.message2");
                                sButton1 = TEXT.get("Retry");
                                sButton2 = TEXT.get("Quit");
                            } else {
                                sErrMsg = TEXT.get(m_sResPrefix + ".Silent.message");
                                sButton1 = TEXT.get("Retry");
                                sButton2 = TEXT.get("Continue");
                            }
                            // Empty button labels fall back to the "Yes" and "No" texts.
                            if (sButton1.equals("")) sButton1 = TEXT.get("Yes");
                            if (sButton2.equals("")) sButton2 = TEXT.get("No");
                            
                            sWinTitle = TEXT.get(m_sResPrefix + ".Silent.windowTitle");
                            sErrMsg = StringTools.format(sErrMsg, se.getTaskName());
                            SwingErrorDialog dlg = new SwingErrorDialog( m_backgroundFrame, sWinTitle, sErrMsg, sButton1, sButton2, true);
                            
                            int xLoc = 0;
                            int yLoc = 0;
                            
                            // Set the location of the error dialog.
                            if (m_statusIndicator != null) {
                                // The dialog goes 70 px right of the indicator's left edge and 20
                                // px below its bottom. Without an indicator, it goes at the
                                // frame's centre point.
                                xLoc = m_statusIndicator.getLocation().x + 70;
                                yLoc = m_statusIndicator.getLocation().y + m_statusIndicator.getSize().height + 20;
                            } else {
                                xLoc = m_backgroundFrame.getLocation().x + (m_backgroundFrame.getSize().width/2); // Center the dialog
                                yLoc = m_backgroundFrame.getLocation().y + (m_backgroundFrame.getSize().height/2);
                            }

                            int iResult = dlg.showDialog( xLoc, yLoc );
                            
                            // Button 0 is Retry. A result of -1 keeps the product on the stack for
                            // another non-silent attempt.
                            if (iResult == SwingErrorDialog.BUTTON0) {
                                m_yProductResult = -1; // Retry
                            } else {
                                if (bQuitNow) {
                                    m_bCompleteSuccess = false;    // Failed
                                    m_bFinished        = true; // We are now finished
                                } else {
                                    m_yProductResult = 1; // We are finished with this product
                                    m_bCompleteSuccess = true;
                                    m_bFinished = false;
                                    if (m_statusIndicator != null)
                                        m_statusIndicator.statusComplete(se);
                                }
                            }
                            
                        } else {    // Process UNIX message.
                            
                            if (bQuitNow) {
                                sErrMsg = TEXT.get(m_sResPrefix + ".Silent.UnixMessage");
                                sButton1 = TEXT.get("Quit");
                                
                                sWinTitle = TEXT.get(m_sResPrefix + ".Silent.windowTitle");
                                
                                // Format the message
                                sErrMsg = StringTools.format(sErrMsg, se.getTaskName());
                                
                                SwingErrorDialog dlg = new SwingErrorDialog( m_backgroundFrame, sWinTitle, sErrMsg, sButton1, true);
                                
                                int xLoc = 0;
                                int yLoc = 0;
                                
                                if (m_statusIndicator != null) {
                                    xLoc = m_statusIndicator.getLocation().x + 70;
                                    yLoc = m_statusIndicator.getLocation().y + m_statusIndicator.getSize().height + 20;
                                } else {
                                    xLoc = m_backgroundFrame.getLocation().x + (m_backgroundFrame.getSize().width/2); // Center the dialog
                                    yLoc = m_backgroundFrame.getLocation().y + (m_backgroundFrame.getSize().height/2);
                                }

                                dlg.showDialog( xLoc, yLoc );
                                
                                // The result is 1, but m_bFinished is also true, so startTask ends
                                // without popping the product.
                                m_yProductResult = 1;
                                m_bCompleteSuccess = false;    // Failed
                                m_bFinished        = true; // We are now finished
                                if (m_statusIndicator != null)
                                    m_statusIndicator.statusComplete(se);
                            } else {
                                m_yProductResult = 1; // We are finished with this product
                                m_bCompleteSuccess = true;
                                m_bFinished = false;
                                if (m_statusIndicator != null)
                                    m_statusIndicator.statusComplete(se);
                            }
                        }
                    } catch (Exception e) {
                        // Any error while prompting ends the install as failed.
                        m_bCompleteSuccess = false;
                        m_bFinished        = true;
                    }
                }
            } else {  // Running silent: stop if the quitNow flag is set, otherwise continue with the next product.
                // Silent runs never prompt, so getIsQuitOnFailure alone decides.
                if ( bQuitNow ) {
                    m_bCompleteSuccess = false;
                    m_bFinished        = true;
                } else {
                    m_yProductResult   = 1;
                    m_bCompleteSuccess = true;
                    m_bFinished        = false;
                }
            }
        }
        MessageTrace2.LogTraceData(6L, this, "statusFailed", "m_bFinished=" + m_bFinished);
    }
}
